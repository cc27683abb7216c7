/*
 * Shows a small loading box whose label comes from loadingText. Build inflates the layout, sets
 * the label and stores the dialog. Show resizes the window to 160 by 160 dp after showing it.
 * ShowStyled does the same resize and also turns the label white and gives the window a
 * transparent background. Create is a shortcut that builds the dialog with a preset label but does
 * not show it.
 */
package app.dialog;

import app.input.util.ScreenUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import app.res.Ids;
import app.res.Layouts;

public class LoadingDialog extends BaseDialog {
    public String loadingText = "加载中...";
    public TextView textView;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Returns the built dialog without showing it, so the caller still has to call show or
     * showStyled.
     */
    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setLoadingText("正在处理").build();
        return dialog;
    }

    public LoadingDialog build() {
        Context context = getContext();
        AlertDialog.Builder ab = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        View v = LayoutInflater.from(context).inflate(Layouts.alert_load_layout, null, false);
        textView = v.findViewById(Ids.id_loaddata_text);
        // The label is applied here at build time, and setLoadingText updates it later through the
        // stored textView.
        textView.setText(loadingText);

        ab.setView(v);

        AlertDialog dialog = ab.create();
        dialog.setCanceledOnTouchOutside(false);

        setDialog(dialog);
        return this;
    }

    /**
     * Unlike show, this has no null check, so build must run first or textView and getDialog are
     * null.
     */
    public LoadingDialog showStyled() {
        super.show();
        textView.setTextColor(Color.WHITE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.dpToPx(getContext(), 160.0F);
        lp.height = ScreenUtils.dpToPx(getContext(), 160.0F);
        // The size is set after super.show, once the window is showing.
        window.setAttributes(lp);
        // fully transparent background
        window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        return this;
    }

    public LoadingDialog setLoadingText(String text) {
        this.loadingText = text;
        // Before build, only the field changes, and build later applies the new text.
        if(textView != null)
            textView.setText(text);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // When build has not run, super.show has already done nothing and no window exists to
        // resize.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.dpToPx(getContext(), 160.0F);
        lp.height = ScreenUtils.dpToPx(getContext(), 160.0F);
        window.setAttributes(lp);
    }
}
