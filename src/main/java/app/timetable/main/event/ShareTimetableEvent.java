package app.timetable.main.event;

/**
 * Asks the schedule page to share the timetable.
 */
public class ShareTimetableEvent {
}
