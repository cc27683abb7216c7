package app.model;

/**
 * Posted when the home page data has loaded.
 */
public class HomeDataLoadedEvent {
}
