/*
 * Declares a configuration type built from an int value, optionally with a boolean flag.
 */
package app.model;

public class TimetableConfig {
    public TimetableConfig(int value) {}

    public TimetableConfig(int value, boolean flag) {}
}
