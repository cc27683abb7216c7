package app.model;

/**
 * Posted to open course management.
 */
public class CourseManagerEvent {
}
