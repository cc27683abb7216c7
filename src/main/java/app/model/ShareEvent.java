package app.model;

/**
 * Asks the main screen to share the app.
 */
public class ShareEvent {
}
