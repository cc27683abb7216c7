/*
 * Shows the local-mode status of the couple timetable and lets the user choose or clear the linked
 * timetable. bindContent picks title, description and the visible button from model.connLocal.
 * Choosing and confirming post SelectLocalSpaceEvent and close. Clearing calls the settings API
 * and, on success, marks the model unlinked, rebinds the same view and posts a NamedValue event.
 * The host activity is dimmed from construction until dismiss.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;

import app.api.BaseResultCallback;
import app.api.TimetableApi;
import app.model.NamedValue;
import app.model.SelectLocalSpaceEvent;
import app.util.Toaster;

import org.greenrobot.eventbus.EventBus;

public class LocalSpacePopup extends PopupWindow {
    public final View contentView;

    public Activity activity;

    /**
     * The same object the caller passed in, so setting connLocal to false in clearLocalSpace is
     * seen by any other holder of it.
     */
    public QinglvTimetableInfoModel model;

    /**
     * Holds the top close icon, whose tap only dismisses.
     */
    public TextView clearButton;


    public LocalSpacePopup(Activity context, QinglvTimetableInfoModel model) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_qinglv_confirm, null);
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

    /**
     * Sends 0 for config_conn_space; a failure goes only to the base callback, leaving the model
     * and view unchanged.
     */
    public final void clearLocalSpace() {
        TimetableApi.updateSetting(activity, "config_conn_space", String.valueOf(0), new BaseResultCallback(activity) {
            @Override
            public void handleFailure(boolean error, String strError) {
                super.handleFailure(error, strError);
            }

            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                Toaster.showToast(activity, "清除成功！");
                // connLocal is cleared before rebinding so bindContent switches to the unlinked
                // layout, with the choose button shown and the clear button hidden.
                model.connLocal = false;
                bindContent(contentView);
                EventBus.getDefault().post(new NamedValue("qinglv"));
            }
        });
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

        // Dims the host as soon as the popup is built; the dismiss listener above restores it.
        setWindowAlpha(activity, 0.5f);
    }

    /**
     * A null model returns before any listener is set, so no button responds, not even close. A
     * second call, as after clearing, just replaces each listener, since setOnClickListener keeps
     * only one.
     */
    public final void bindContent(View contentView) {
        if (model == null) {
            return;
        }

        TextView titleView;
        TextView desView;

        TextView chooseView;
        TextView clearLocalSpaceView;

        clearButton = contentView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = contentView.findViewById(R.id.title_view);
        desView = contentView.findViewById(R.id.des_view);
        chooseView = contentView.findViewById(R.id.button_choose);
        clearLocalSpaceView = contentView.findViewById(R.id.button_clear);

        if (!model.connLocal) {
            //未绑定则显示绑定按钮，隐藏解绑按钮
            titleView.setText("请选择");
            desView.setText("情侣课表本地模式，可以关联本人课表进行展示哟～");
            chooseView.setVisibility(View.VISIBLE);
            clearLocalSpaceView.setVisibility(View.GONE);
        }else{
            //绑定则显示解绑按钮
            titleView.setText(model.localSpaceModel.getName());
            desView.setText("情侣课表本地模式，正在展示当前关联课表内容哦～");
            chooseView.setVisibility(View.GONE);
            clearLocalSpaceView.setVisibility(View.VISIBLE);
        }

        //去绑定
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectLocalSpaceEvent());
                dismiss();
            }
        });

        //解除绑定
        clearLocalSpaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLocalSpace();
            }
        });

        //确定窗口
        View closeButton = contentView.findViewById(R.id.button_close);
        // The confirm button acts like the choose button in both states: it posts the selection
        // event and closes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectLocalSpaceEvent());
                dismiss();
            }
        });
    }
}
