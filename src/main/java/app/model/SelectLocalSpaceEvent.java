package app.model;

/**
 * Posted after a local space was selected.
 */
public class SelectLocalSpaceEvent {
}
