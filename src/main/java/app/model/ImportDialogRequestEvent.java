package app.model;

/**
 * Asks the home page to show the import dialog.
 */
public class ImportDialogRequestEvent {
}
