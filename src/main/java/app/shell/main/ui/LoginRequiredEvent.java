package app.shell.main.ui;

/**
 * Posted when an action needs the user to log in.
 */
public class LoginRequiredEvent {
}
