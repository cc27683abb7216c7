/*
 * MessageListener whose two callbacks only dismiss the dialog they receive, so either button just
 * closes it.
 */
package app.res.listener;

import app.dialog.MessageDialog;

/**
 * Used when no listener is set: either button just closes the dialog.
 */
public class DefaultMessageListener implements MessageListener {

	@Override
	public void onConfirm(MessageDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onCancel(MessageDialog dialog) {
		dialog.dismiss();
	}
}
