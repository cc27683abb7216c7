package app.model;

/**
 * Asks the study room list to reload from the first page.
 */
public class RoomRefreshEvent {
}
