/*
 * Shows the remote-mode status of the couple timetable, keyed on model.connRemote. When unbound it
 * shows a bind button, and when bound it shows the partner's user name and an unbind button. Every
 * action opens QinglvHomeActivity and then closes the popup, and unbinding passes the extra unbind
 * set to true. The host activity is dimmed from construction until dismiss.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.QinglvHomeActivity;
import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;
import com.cynofen.hputimetable.api.model.UserInfoModel;

import app.util.Navigator;

public class RemoteBindPopup extends PopupWindow {
    public final View contentView;

    public Activity activity;

    /**
     * Read only in bindContent; a null model leaves every button without a listener.
     */
    public QinglvTimetableInfoModel model;

    /**
     * Holds the top close icon; bindContent later declares a local of the same name for the
     * confirm button, which shadows this field there.
     */
    public TextView closeButton;


    public RemoteBindPopup(Activity context, QinglvTimetableInfoModel model) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_qinglv_remote, null);
        this.activity = context;
        this.model = model;
        bindContent(contentView);
        setupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public final void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    setWindowAlpha(activity, 1f);
                }
            }
        });

        setAnimationStyle(R.style.anim_popup);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));

        // Dimming starts here, at construction; onDismiss restores alpha 1 only when activity is
        // non-null.
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * Sets texts and visibilities from connRemote, then wires all four buttons whatever the state,
     * though only one of choose and clear is visible.
     */
    public final void bindContent(View contentView) {
        if (model == null) {
            return;
        }

        TextView titleView;
        TextView desView;

        TextView chooseView;
        TextView clearRemoteView;

        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = contentView.findViewById(R.id.title_view);
        desView = contentView.findViewById(R.id.des_view);
        chooseView = contentView.findViewById(R.id.button_choose);
        clearRemoteView = contentView.findViewById(R.id.button_clear);

        if (!model.connRemote) {
            //未绑定则显示绑定按钮，隐藏解绑按钮
            titleView.setText("请绑定");
            desView.setText("情侣课表远程模式，绑定情侣可以实时展示对方课表哟～");
            chooseView.setVisibility(View.VISIBLE);
            clearRemoteView.setVisibility(View.GONE);
        }else{
            //绑定则显示解绑按钮
            UserInfoModel userInfoModel = model.remoteUser;
            // With no remoteUser the title keeps the text the layout gives it.
            if (userInfoModel != null) {
                titleView.setText(userInfoModel.userName);
            }
            desView.setText("情侣课表远程模式，正在展示的是对方实时课表哦～");
            chooseView.setVisibility(View.GONE);
            clearRemoteView.setVisibility(View.VISIBLE);
        }

        //去绑定
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(activity, QinglvHomeActivity.class);
                dismiss();
            }
        });

        //解除绑定
        clearRemoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as the bind button, plus the unbind extra; the popup closes after
                // the activity is started.
                Intent intent = new Intent(activity, QinglvHomeActivity.class);
                intent.putExtra("unbind", true);
                activity.startActivity(intent);
                dismiss();
            }
        });

        //确定窗口
        View closeButton = contentView.findViewById(R.id.button_close);
        // The confirm button opens the same screen as the bind button, whichever state is shown.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(activity, QinglvHomeActivity.class);
                dismiss();
            }
        });
    }
}
