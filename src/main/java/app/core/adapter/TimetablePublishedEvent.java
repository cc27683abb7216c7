package app.core.adapter;

/**
 * Posted after a custom timetable was published.
 */
public class TimetablePublishedEvent {
}
