package app.core.timetable.model;

/**
 * Posted when a study session has started.
 */
public class StudyStartedEvent {
}
