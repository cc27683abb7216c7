package app.model;

/**
 * Asks the main screen to start a timetable import.
 */
public class ImportEvent {
}
