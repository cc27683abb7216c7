package app.model;

/**
 * Posted after courses of the timetable were changed.
 */
public class TimetableChangedEvent {
}
