/*
 * Renames a ScheduleName row stored through LitePal. onCreate prefills the field with the current
 * name and reads the row id. save checks the new name, loads the row, rejects a name another row
 * already uses, then saves and posts UpdateScheduleEvent so that schedule lists reload.
 */
package com.cynofen.hputimetable.activity.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.ScheduleName;

import app.main.StatusBarHelper;
import app.model.UpdateScheduleEvent;
import app.util.IntentModels;
import app.util.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Renames a locally stored timetable space. The model carries "extra_name" (the current name) and
 * "extra_id" (its row id).
 */
public class ModifyScheduleNameActivity extends AppCompatActivity {

    public EditText nameEdit;
    public int scheduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_schedule_name);
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.modify_status));
        nameEdit = findViewById(R.id.et_schedule_name);
        nameEdit.setText(IntentModels.getStringModelField(this, "extra_name", ""));
        Object id = IntentModels.getModelField(this, "extra_id", 0);
        // A missing or non-Integer id becomes 0.
        scheduleId = id instanceof Integer ? (Integer) id : 0;
        findViewById(R.id.modify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.modify_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public final void save() {
        String name = nameEdit.getText().toString().trim();
        // The reserved default name is refused even when it is the current one.
        if (TextUtils.isEmpty(name) || "默认课表".equals(name)) {
            Toaster.showToast(this, "课表名称不允许为空，且不允许是「默认课表」");
            return;
        }
        ScheduleName schedule = DataSupport.find(ScheduleName.class, scheduleId);
        // With no row to rename the page closes instead of staying open.
        if (schedule == null) {
            Toaster.showToast(this, "课表不存在");
            finish();
            return;
        }
        // The match is exact, through the SQL condition on name.
        ScheduleName same = DataSupport.where("name=?", name).findFirst(ScheduleName.class);
        // A match on this same row is allowed, so saving the name unchanged succeeds.
        if (same != null && same.getId() != scheduleId) {
            Toaster.showToast(this, "已存在同名课表");
            return;
        }
        schedule.setName(name);
        // The entity was loaded from the database, so save updates its existing row.
        schedule.save();
        EventBus.getDefault().post(new UpdateScheduleEvent());
        Toaster.showToast(this, "修改成功");
        finish();
    }
}
