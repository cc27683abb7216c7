package app.model;

/**
 * Asks the schedule page to share the current schedule.
 */
public class ShareScheduleEvent {
}
