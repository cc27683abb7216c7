/*
 * Single-method contract: an implementer returns the CourseItem the grid draws.
 */
package app.course;

/**
 * Anything that can be shown as a course on the grid.
 */
public interface ScheduleProvider {

    CourseItem getSchedule();
}
