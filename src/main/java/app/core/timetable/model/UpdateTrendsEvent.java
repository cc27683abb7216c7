package app.core.timetable.model;

/**
 * Posted after a trend was published.
 */
public class UpdateTrendsEvent {
}
