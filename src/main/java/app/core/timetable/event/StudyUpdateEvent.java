package app.core.timetable.event;

/**
 * Posted after a study session changed.
 */
public class StudyUpdateEvent {
}
