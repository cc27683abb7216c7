package app.model;

/**
 * Asks the home page to reload its data.
 */
public class HomeReloadEvent {
}
