package app.shell;

/**
 * Posted when a timetable has been published to the market, so the market list reloads.
 */
public class UpdateCustomEvent {
}
