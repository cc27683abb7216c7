/*
 * Shows a popup of actions for one schedule: rename, delete, set as current and share. Rows that
 * do not fit the schedule are greyed out, and each tap checks its rule again. The constructor
 * configures the window and the dimming first, and then bindViews looks up the rows, colours them
 * from the schedule's applied flag and name, and wires the handlers. Server actions go through
 * TimetableApi with a BaseResultCallback and post ScheduleChangedEvent only on success, so
 * listeners can reload. Share posts ShareScheduleEvent instead.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.BaseResultCallback;
import app.api.TimetableApi;
import app.dialog.InputDialog;
import app.res.listener.InputDialogListener;
import app.model.ScheduleChangedEvent;
import app.model.ShareScheduleEvent;
import app.util.Toaster;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.toolkit.widget.view.ColorFilterImageView;
import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 课表管理，编辑菜单弹窗
 */
public class ScheduleMenuPopup extends PopupWindow {
    public final View rootView;
    /**
     * Held by reference from the caller, so the rename handler's setName is visible to the caller.
     */
    public ScheduleName schedule;

    public Activity activity;

    /**
     * Recoloured grey in bindViews to show actions that do not fit this schedule. The rows stay
     * clickable, so the handlers repeat the checks.
     */
    public ColorFilterImageView currentIcon, editIcon, applyIcon, defaultIcon;
    public TextView nameText, currentLabel, editLabel, applyLabel, defaultLabel;
    public View editRow, deleteRow, applyRow, shareRow;

    /**
     * setupPopup runs before bindViews. bindViews reads schedule and activity, which are assigned
     * first.
     */
    public ScheduleMenuPopup(Activity context, ScheduleName schedule) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_schedule_dialog, null, false);
        this.schedule = schedule;
        this.activity = context;
        setupPopup();
        bindViews();
    }

    /**
     * Dims or restores the whole activity window and adds the dim-behind flag on each call.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public final void setupPopup() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != activity) {
                    setWindowAlpha(activity, 1f);
                }
            }
        });
        setAnimationStyle(R.style.PopupWindowAnimation);
        // The zero-alpha colour keeps the background transparent while still giving PopupWindow
        // the background it needs to close on outside touches.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The dim starts at construction, and the dismiss listener above resets it to 1.
        setWindowAlpha(activity, 0.5f);
    }

    public final void bindViews() {
        nameText = rootView.findViewById(R.id.tv_name);
        editRow = rootView.findViewById(R.id.layout_edit);
        deleteRow = rootView.findViewById(R.id.layout_delete);
        applyRow = rootView.findViewById(R.id.layout_apply_space);
        shareRow = rootView.findViewById(R.id.layout_share);
        currentIcon = rootView.findViewById(R.id.img_current);
        currentLabel = rootView.findViewById(R.id.tv_current);
        editIcon = rootView.findViewById(R.id.img_edit);
        editLabel = rootView.findViewById(R.id.tv_edit);
        applyIcon = rootView.findViewById(R.id.img_apply_space);
        applyLabel = rootView.findViewById(R.id.tv_apply_space);
        defaultIcon = rootView.findViewById(R.id.img_default);
        defaultLabel = rootView.findViewById(R.id.tv_default);

        // An applied schedule greys edit and apply, and any other schedule greys the current
        // marker. The name check below is independent. An applied schedule named 默认课表 ends with
        // edit, apply and default greyed and current normal, while an unapplied one ends with
        // current, edit and default greyed.
        if (schedule.isApply()) {
            editIcon.setColorFilter(activity.getResources().getColor(R.color.material_gray_400));
            editLabel.setTextColor(activity.getResources().getColor(R.color.material_gray_400));

            applyIcon.setColorFilter(activity.getResources().getColor(R.color.material_gray_400));
            applyLabel.setTextColor(activity.getResources().getColor(R.color.material_gray_400));
        } else {
            currentIcon.setColorFilter(activity.getResources().getColor(R.color.material_gray_400));
            currentLabel.setTextColor(activity.getResources().getColor(R.color.material_gray_400));
        }

        // The default schedule is recognised only by this literal name, here and in the handlers.
        if ("默认课表".equals(schedule.getName())) {
            editIcon.setColorFilter(activity.getResources().getColor(R.color.material_gray_400));
            editLabel.setTextColor(activity.getResources().getColor(R.color.material_gray_400));

            defaultIcon.setColorFilter(activity.getResources().getColor(R.color.material_gray_400));
            defaultLabel.setTextColor(activity.getResources().getColor(R.color.material_gray_400));
        }
        nameText.setText(schedule.getName());

        rootView.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        editRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks renaming the default schedule. Greying the edit row for an applied
                // schedule does not block its rename.
                if ("默认课表".equals(ScheduleMenuPopup.this.schedule.getName())) {
                    Toaster.showToast(activity, "默认课表不允许修改名称!");
                    return;
                }
                // Dismissing first restores the window alpha before the input dialog opens.
                dismiss();
                InputDialog dialog = new InputDialog(activity);
                dialog.setTitle("编辑课表");
                dialog.setInputText(schedule.getName());
                dialog.setShowCancel(true);
                dialog.setListener(new InputDialogListener() {
                    @Override
                    public void onConfirm(InputDialog inputDialog, String result, boolean isInput) {
                        // An empty result or the reserved name returns early, so the schedule
                        // object keeps its old name and no request is sent.
                        if (TextUtils.isEmpty(result) || "默认课表".equals(result)) {
                            Toaster.showToast(activity, "课表名称不允许为空，且不允许是「默认课表」");
                            return;
                        }
                        // The local object is renamed before the server call; ScheduleChangedEvent
                        // is posted only on success.
                        schedule.setName(result);
                        // The whole schedule, already carrying the new name, is sent along with
                        // its space id.
                        TimetableApi.renameSpace(activity, schedule.getSpaceId(), schedule, new BaseResultCallback(activity) {
                            @Override
                            public void handleSuccess(BaseResult baseResult) {
                                super.handleSuccess(baseResult);
                                EventBus.getDefault().post(new ScheduleChangedEvent());
                            }
                        });
                    }

                    @Override
                    public void onCancel(InputDialog inputDialog) {

                    }
                });

                dialog.build();
                dialog.show();
            }
        });

        deleteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The applied check comes first, so an applied default schedule gets the
                // switch-first message rather than the default message.
                if (schedule.isApply()) {
                    Toaster.showToast(activity, "不允许删除当前课表，请先切换课表！");
                    return;
                }
                if (schedule.getName().equals("默认课表")) {
                    Toaster.showToast(activity, "默认课表，不允许删除");
                    return;
                }
                dismiss();
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("删除课表[" + schedule.getName() + "]");
                dialog.setMessage("是否确认删除该课表？删除后该课表下的所有课程将会被清除");
                // Deletion happens only on the positive button. The negative button has a null
                // listener and simply closes the dialog.
                dialog.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The deletion is by space id, and the success toast and
                        // ScheduleChangedEvent come only through handleSuccess.
                        TimetableApi.deleteTimetable(activity, schedule.getSpaceId(), new BaseResultCallback(activity) {
                            @Override
                            public void handleSuccess(BaseResult baseResult) {
                                super.handleSuccess(baseResult);
                                Toaster.showToast(activity, "删除成功");
                                EventBus.getDefault().post(new ScheduleChangedEvent());
                            }
                        });
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.create().show();
            }
        });
        applyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The applied schedule cannot be applied again; the change event follows only a
                // successful applySpace.
                if (schedule.isApply()) {
                    Toaster.showToast(activity, "已是当前课表！");
                    return;
                }
                dismiss();
                TimetableApi.applySpace(activity, schedule.getSpaceId(), new BaseResultCallback(activity) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        Toaster.showToast(activity, "设置当前课表成功！");
                        EventBus.getDefault().post(new ScheduleChangedEvent());
                    }
                });
            }
        });
        shareRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the applied schedule can be shared. The share itself is left to whichever
                // subscriber handles ShareScheduleEvent.
                if (!schedule.isApply()) {
                    Toaster.showToast(activity, "仅允许分享当前课表，请先切换课表！");
                    return;
                }
                dismiss();
                EventBus.getDefault().post(new ShareScheduleEvent());
            }
        });
    }
}
