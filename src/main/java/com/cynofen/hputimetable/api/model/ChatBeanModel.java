/*
 * Mutable state of one chat bubble: the constructor sets the three flags and the text, while index
 * and actions start at 0 and null for the caller to fill.
 */
package com.cynofen.hputimetable.api.model;

import java.util.List;

/**
 * One chat bubble. While thinking is set the bubble shows the loading text; index is how far the
 * answer has been typed out; actions are tappable example questions.
 */
public class ChatBeanModel {
    public boolean thinking;
    public boolean displayFull;
    public boolean isEnd;
    public String result;
    public int index;
    public List<String> actions;

    public ChatBeanModel(boolean thinking, boolean displayFull, boolean isEnd, String result) {
        this.thinking = thinking;
        this.displayFull = displayFull;
        this.isEnd = isEnd;
        this.result = result;
    }
}
