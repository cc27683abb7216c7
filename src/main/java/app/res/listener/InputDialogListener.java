/*
 * Callback contract for InputDialog: confirm gets the entered text and the state of the check
 * flag.
 */
package app.res.listener;

import app.dialog.InputDialog;

/**
 * Clicks on the buttons of an InputDialog; the dialog is already dismissed when these run.
 */
public interface InputDialogListener {

	void onConfirm(InputDialog dialog, String inputString, boolean isCheck);

	void onCancel(InputDialog dialog);
}
