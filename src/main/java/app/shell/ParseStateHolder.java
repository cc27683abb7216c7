/*
 * Keeps a static list of ParseResult values and an active flag, both shared by all callers. reset
 * sets the flag to false and the list to null, so readers of getResults must handle a null list.
 */
package app.shell;

import com.cynofen.adapterlib.core.ParseResult;

import java.util.List;

public class ParseStateHolder {
    public static List<ParseResult> results;
    public static boolean active;

    public static void reset() {
        setActive(false);
        setDelay(0L);
        setResults(null);
    }

    public static List<ParseResult> getResults() {
        return results;
    }

    public static boolean isActive() {
        return active;
    }

    public static void setResults(List<ParseResult> v) {
        results = v;
    }

    public static void setActive(boolean v) {
        active = v;
    }

    public static void setDelay(long v) {
    }
}
