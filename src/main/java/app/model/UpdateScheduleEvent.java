package app.model;

/**
 * Posted after schedules were added, renamed, deleted or switched.
 */
public class UpdateScheduleEvent {
}
