package app.model;

/**
 * Posted after the current schedule was changed.
 */
public class ScheduleChangedEvent {
}
