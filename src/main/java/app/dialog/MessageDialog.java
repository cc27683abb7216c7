/*
 * Builds a title-and-message alert. The constructor decides whether the button row is hidden, the
 * fields and setContent supply the text, and build inflates the layout, wires confirm and cancel
 * to the listener and stores the dialog through setDialog. Unlike InputDialog, the click handlers
 * here do not dismiss the dialog, so closing it is left to the listener. A DefaultMessageListener
 * is put in when no listener was set before build.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.res.Ids;
import app.res.Layouts;
import app.res.listener.DefaultMessageListener;
import app.res.listener.MessageListener;

public class MessageDialog extends BaseDialog {
    public MessageListener listener;
    /**
     * Title is read only in build, so changing it afterwards does not reach the view, while
     * content can still be changed through setContent.
     */
    public String title = "提示", content = "";
    public boolean showCancel = false;
    public TextView contentView = null;
    public boolean hideButtons = false;

    /**
     * HideButtons is fixed here and applied in build, which hides confirm and cancel together with
     * their container.
     */
    public MessageDialog(Context context, boolean hideButtons) {
        super(context);
        this.hideButtons = hideButtons;
    }

    public MessageDialog build() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());

        View v = LayoutInflater.from(getContext()).inflate(Layouts.alert_simplemassage_layout, null, false);
        LinearLayout id_simplealert_confirm = v.findViewById(Ids.id_simplealert_confirm);
        LinearLayout id_simplealert_cancel = v.findViewById(Ids.id_simplealert_cancel);
        LinearLayout id_simplealert_buttoncontainer = v.findViewById(Ids.id_simplealert_buttoncontainer);
        TextView id_simplealert_title = v.findViewById(Ids.id_simplealert_title);
        TextView id_simplealert_content = v.findViewById(Ids.id_simplealert_content);

        id_simplealert_title.setText(title);
        id_simplealert_content.setText(content);
        if(hideButtons)
            id_simplealert_buttoncontainer.setVisibility(View.GONE);

        ab.setView(v);

        // The content view is kept so that setContent can change the text after build.
        this.contentView = id_simplealert_content;

        AlertDialog dialog = ab.create();
        dialog.setCanceledOnTouchOutside(false);
        if(listener == null)
            listener = new DefaultMessageListener();

        id_simplealert_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the button is clicked, so assigning a new
                // listener after build still takes effect.
                listener.onConfirm(MessageDialog.this);
            }
        });
        id_simplealert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(MessageDialog.this);
            }
        });
        // Cancel is only made visible when showCancel is true at build time, and no setter changes
        // it afterwards.
        if(showCancel) {
            id_simplealert_cancel.setVisibility(View.VISIBLE);
        }
        setDialog(dialog);
        return this;
    }

    /**
     * Before build this only stores the text, and build then shows it.
     */
    public MessageDialog setContent(String content) {
        this.content = content;
        if(this.contentView != null)
            this.contentView.setText(content);
        return this;
    }

    /**
     * Returns the listener currently in the field, which may be the default one put in by build.
     */
    public static MessageListener getListener(MessageDialog dialog) {
        return dialog.listener;
    }
}
