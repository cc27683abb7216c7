package app.timetable.main.event;

/**
 * Asks the schedule page to reload the timetable.
 */
public class UpdateTimetableEvent {
}
