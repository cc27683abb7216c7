/*
 * Event that carries the name of a picked major.
 */
package app.core.shell.event;

/**
 * Posted when a major was picked.
 */
public class MajorSelectedEvent {
    public String major;

    public MajorSelectedEvent(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }
}
