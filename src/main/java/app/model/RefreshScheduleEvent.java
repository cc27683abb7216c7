package app.model;

/**
 * Asks the schedule page to refresh.
 */
public class RefreshScheduleEvent {
}
