package app.core.timetable.event;

/**
 * Posted when a payment has finished.
 */
public class PayFinishEvent {
}
