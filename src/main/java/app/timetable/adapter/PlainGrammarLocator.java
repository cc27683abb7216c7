/*
 * Locator that knows no languages: grammar answers null for every name and languages is empty, so
 * Prism4j finds no grammar and the highlighter leaves code unmarked.
 */
package app.timetable.adapter;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

import java.util.Collections;
import java.util.Set;

/**
 * Grammar lookup for the code highlighting of ChatAdapter. No language grammar is bundled, so every
 * code block is shown as plain monospace text.
 */
public class PlainGrammarLocator implements GrammarLocator {

    @Override
    public Prism4j.Grammar grammar(Prism4j prism4j, String language) {
        return null;
    }

    @Override
    public Set<String> languages() {
        return Collections.emptySet();
    }
}
