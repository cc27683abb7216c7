/*
 * Builds a text-entry alert from an inflated layout. Callers set the title, starting text, hint,
 * checkbox label and listener through the chained setters, then call build. Build finds the views,
 * wires the confirm and cancel rows and stores the AlertDialog through setDialog, ready for show.
 * The title, text and cancel-visibility setters also update the views after build has run, but the
 * hint and checkbox text only take effect if they are set before build. Both buttons dismiss the
 * dialog first and then pass the outcome to the listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.res.Ids;
import app.res.Layouts;
import app.res.listener.InputDialogListener;

public class InputDialog extends BaseDialog {
    public InputDialogListener listener;
    /**
     * These defaults are read only inside build, so changing the fields directly after build does
     * not reach the views.
     */
    public String title = "提示", message = "", hint = "";
    public boolean showCancel = false;
    /**
     * Stays null until build runs, so setInputText and getInput see no EditText before then.
     */
    public EditText input = null;
    public TextView titleView = null;
    public LinearLayout cancelButton = null;
    public boolean hideButtons = false;
    public String checkText = null;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog build() {
        final AlertDialog.Builder ab = new AlertDialog.Builder(getContext());

        View v = LayoutInflater.from(getContext()).inflate(Layouts.alert_inputalert_layout, null, false);
        LinearLayout confirm = v.findViewById(Ids.id_simplealert_confirm);
        LinearLayout cancel = v.findViewById(Ids.id_simplealert_cancel);
        LinearLayout buttonContainer = v.findViewById(Ids.id_simplealert_buttoncontainer);
        TextView titleView = v.findViewById(Ids.id_simplealert_title);
        LinearLayout ll = v.findViewById(Ids.ll_set_cur);
        final CheckBox cb = v.findViewById(Ids.checkbox);
        TextView tvCheck = v.findViewById(Ids.tv_check);
        this.input = v.findViewById(Ids.et_input);

        titleView.setText(title);
        // A null message becomes empty here because setSelection below needs its length.
        if(message == null)
            message = "";
        if(!TextUtils.isEmpty(hint))
            input.setHint(hint);
        input.setText(message);
        // Puts the cursor after the last character, so with the text "abc" it sits at position 3.
        input.setSelection(message.length());

        if(hideButtons)
            buttonContainer.setVisibility(View.GONE);
        // The checkbox row is made visible only here, and only when checkText is non-empty.
        if(!TextUtils.isEmpty(checkText)) {
            ll.setVisibility(View.VISIBLE);
            tvCheck.setText(checkText);
        }

        ab.setView(v);

        this.titleView = titleView;
        this.cancelButton = cancel;

        // A tap anywhere on the row flips the checkbox, not just a tap on the box itself.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb.setChecked(!cb.isChecked());
            }
        });

        AlertDialog dialog = ab.create();
        dialog.setCanceledOnTouchOutside(false);
        // If no listener was set, the fallback only dismisses the dialog.
        if(listener == null) {
            listener = new InputDialogListener() {
                @Override
                public void onCancel(InputDialog dialog) {
                    InputDialog.this.dismiss();
                }

                @Override
                public void onConfirm(InputDialog dialog, String inputString, boolean isCheck) {
                    InputDialog.this.dismiss();
                }
            };
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads the listener field when the button is clicked, so a listener
                // passed to setListener after build still receives the result.
                dismiss();
                listener.onConfirm(InputDialog.this, input.getText().toString(), cb.isChecked());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onCancel(InputDialog.this);
            }
        });
        // The cancel row is only ever made visible, never hidden. Calling setShowCancel(false)
        // after build leaves a cancel row that is already showing in place.
        if(showCancel) {
            cancel.setVisibility(View.VISIBLE);
        }
        setDialog(dialog);
        return this;
    }

    public InputDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        if(showCancel) {
            if(cancelButton != null)
                cancelButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public InputDialog setCheckText(String checkText) {
        this.checkText = checkText;
        return this;
    }

    public InputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog setListener(InputDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This replaces the EditText text but, unlike build, does not move the cursor to the end.
     */
    public InputDialog setInputText(String message) {
        this.message = message;

        if(input != null)
            this.input.setText(message);
        return this;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        if(this.titleView != null)
            this.titleView.setText(title);
        return this;
    }

    /**
     * Static accessors return the current field values, so getInput gives null before build.
     */
    public static EditText getInput(InputDialog dialog) {
        return dialog.input;
    }

    public static InputDialogListener getListener(InputDialog dialog) {
        return dialog.listener;
    }
}
