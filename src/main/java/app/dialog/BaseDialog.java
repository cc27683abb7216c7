/*
 * Holds a Context and an optional AlertDialog for subclasses, and passes dismiss, hide and show on
 * to that dialog only once one has been set.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class BaseDialog {
    public Context context;
    /**
     * Stays null until setDialog is called, and dismiss, hide and show do nothing while it is
     * null.
     */
    public AlertDialog dialog;

    public BaseDialog(Context context){
        this.context = context;
    }

    public void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public Context getContext(){
        return context;
    }

    public void hide(){
        if(dialog != null)
            dialog.hide();
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show(){
        if(dialog != null)
            dialog.show();
    }
}
