/*
 * Two-button callback contract for MessageDialog; each callback receives the dialog itself.
 */
package app.res.listener;

import app.dialog.MessageDialog;

/**
 * Clicks on the buttons of a MessageDialog; the listener closes the dialog itself.
 */
public interface MessageListener {

	void onConfirm(MessageDialog dialog);

	void onCancel(MessageDialog dialog);
}
