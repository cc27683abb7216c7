package app.core.timetable.event;

/**
 * Posted after another schedule became the current one.
 */
public class SwitchScheduleEvent {
}
