package app.model;

/**
 * Posted after the class start times were changed.
 */
public class StartTimeChangedEvent {
}
