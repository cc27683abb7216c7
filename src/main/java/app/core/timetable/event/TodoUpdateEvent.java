package app.core.timetable.event;

/**
 * Posted after a to-do was added or changed.
 */
public class TodoUpdateEvent {
}
