/*
 * Lists the user's timetable spaces as rows in a plain LinearLayout and rebuilds them whenever the
 * list is reloaded. loadSchedules asks TimetableRepository for the names, moves applied entries to
 * the front and passes the list to showSchedules. A reload runs on creation, after a successful
 * create and whenever a ScheduleChangedEvent arrives. Each row opens a ScheduleMenuPopup for its
 * space. The create dialog checks the name, inserts the space through TimetableApi and, if asked,
 * posts a SwitchScheduleEvent.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.InsertModel;
import com.cynofen.hputimetable.api.model.ScheduleName;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.SwitchScheduleEvent;
import app.dialog.InputDialog;
import app.main.StatusBarHelper;
import app.model.ScheduleChangedEvent;
import app.res.listener.InputDialogListener;
import app.timetable.cache.ScheduleListCallback;
import app.timetable.cache.TimetableRepository;
import app.timetable.grid.ui.ScheduleMenuPopup;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's timetable spaces, the current one first. A tap opens the space menu (rename, delete,
 * set current, share); a new space can be created.
 */
public class MultiTimetableManagerActivity extends AppCompatActivity {

    /**
     * Holds one row per space; showSchedules clears it before adding rows.
     */
    public LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_timetable_manager);
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.multi_status));
        container = findViewById(R.id.multi_container);
        findViewById(R.id.multi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.multi_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as this activity.
        EventBus.getDefault().register(this);
        loadSchedules();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void loadSchedules() {
        TimetableRepository.fetchScheduleNames(this, new ScheduleListCallback() {
            @Override
            public void onScheduleListResult(boolean isSuccess, boolean isCache, List<ScheduleName> scheduleNames) {
                // Results that arrive while the activity is finishing are ignored.
                if (isFinishing()) return;
                List<ScheduleName> list = new ArrayList<>();
                // isSuccess and isCache are not checked, so a null list renders as an empty screen
                // with all rows removed.
                if (scheduleNames != null) {
                    for (ScheduleName name : scheduleNames) {
                        if (name == null) continue;
                        // Applied spaces go to index 0. A, B (applied), C becomes B, A, C; if
                        // several are applied, the last one seen ends up first.
                        if (name.isApply()) list.add(0, name);
                        else list.add(name);
                    }
                }
                showSchedules(list);
            }
        });
    }

    public final void showSchedules(List<ScheduleName> list) {
        // Full rebuild each time, so repeated loads never duplicate rows.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ScheduleName schedule : list) {
            // Inflated with the container as parent for its layout params but not attached;
            // addView below attaches it.
            View row = inflater.inflate(R.layout.item_multi_timetable, container, false);
            ((TextView) row.findViewById(R.id.tv_schedule_name)).setText(schedule.getName());
            // The tag shows only on the applied space.
            row.findViewById(R.id.tv_schedule_tag).setVisibility(schedule.isApply() ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup receives the tapped row's ScheduleName, captured as a final, and
                    // opens at the bottom of the screen.
                    new ScheduleMenuPopup(MultiTimetableManagerActivity.this, schedule)
                            .showAtLocation(container, Gravity.BOTTOM, 0, 0);
                }
            });
            container.addView(row);
        }
    }

    public final void showCreateDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.setTitle("新建课表");
        inputDialog.setHint("课表名称");
        inputDialog.setCheckText("设置为当前课表");
        inputDialog.setShowCancel(true);
        inputDialog.setListener(new InputDialogListener() {
            @Override
            public void onConfirm(InputDialog dialog, String result, final boolean isChecked) {
                // An empty name or the reserved default name is rejected with a toast before any
                // request is sent.
                if (TextUtils.isEmpty(result) || "默认课表".equals(result)) {
                    Toaster.showToast(MultiTimetableManagerActivity.this, "课表名称不允许为空，且不允许是「默认课表」");
                    return;
                }
                ScheduleName data = new ScheduleName();
                data.setName(result);
                // isChecked goes to insertSpace and is reused on success to decide whether to post
                // a SwitchScheduleEvent.
                TimetableApi.insertSpace(MultiTimetableManagerActivity.this, data, isChecked, new ObjResultCallback<InsertModel>(MultiTimetableManagerActivity.this) {
                    @Override
                    public void onData(InsertModel insertModel) {
                        // super.onData runs first, so ObjResultCallback's own handling of the
                        // result is kept.
                        super.onData(insertModel);
                        Toaster.showToast(MultiTimetableManagerActivity.this, "新建课表成功！");
                        if (isChecked) {
                            EventBus.getDefault().post(new SwitchScheduleEvent());
                        }
                        // Reload so the new space appears in the list.
                        loadSchedules();
                    }
                });
            }

            @Override
            public void onCancel(InputDialog dialog) {
            }
        });
        inputDialog.build();
        inputDialog.show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread; any schedule change reloads the whole
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ScheduleChangedEvent event) {
        loadSchedules();
    }
}
