/*
 * Edits a course as a name, a teacher and a list of Slot rows, each holding room, weeks, weekday,
 * first section and section count. onCreate picks the target space and, for an edit, preloads one
 * slot from the DataModel. addSlot builds rows, the two dialogs change a slot's fields, and
 * refreshSlot redraws its labels. save turns every slot into a TimetableModel and sends either one
 * modify call for an edit or one batch for an add. onSaved updates the cache only when the target
 * is the current space, then broadcasts and closes.
 */
package com.cynofen.hputimetable.activity.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.UpdateTimetableResultModel;

import app.api.ObjResultCallback;
import app.main.StatusBarHelper;
import app.main.TimetableUtil;
import app.main.WidgetUpdater;
import app.api.TimetableApi;
import app.model.TimetableChangedEvent;
import app.model.UpdateScheduleEvent;
import app.model2.DataModel;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;
import app.timetable.grid.WeekNumberAdapter;
import app.util.IntentModels;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds courses or edits one. A course has a name, a teacher and one or more time slots (room,
 * weeks, weekday and sections); each slot is saved as its own course. With a DataModel holding
 * "id" it edits that course (one slot); with "spaceId" it adds to that space, otherwise to the
 * current one.
 */
public class AddTimetableActivity extends AppCompatActivity {

    /**
     * Weekday 1 to 7 maps to index 0 to 6; it is also the day picker's displayed values, so it
     * must keep exactly seven entries.
     */
    public static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public EditText nameEditText;
    public EditText teacherEditText;
    public LinearLayout containerLayout;
    public CardView addDuringCardView;
    public TextView saveBtn;
    public TextView titleText;
    public TextView cvText;
    public View statusView;

    /** The course being edited; 0 when adding. */
    public int editId = 0;
    /**
     * onSaved compares this with the current space to decide whether the local cache should
     * change.
     */
    public int spaceId = 0;
    /**
     * Kept in step with the rows in containerLayout; it never becomes empty, because the delete
     * handler keeps at least one slot.
     */
    public List<Slot> slots = new ArrayList<>();

    /**
     * One time slot row and its values.
     */
    public static class Slot {
        public View view;
        public EditText roomEdit;
        public TextView weeksText;
        public TextView timeText;
        /**
         * Week numbers, ascending when set by addSlot or the weeks dialog.
         */
        public List<Integer> weeks = new ArrayList<>();
        public int day = 1;
        /**
         * 1-based first section; with step the last section is start + step - 1, so start 3 and
         * step 2 cover sections 3 to 4.
         */
        public int start = 1;
        public int step = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_timetable);
        ButterKnife.bind(this);
        StatusBarHelper.applyStatusBarPadding(this, statusView);

        DataModel model = IntentModels.getModel(this);
        // A missing or non-Integer spaceId falls back to the current space.
        if (model != null && model.get("spaceId") instanceof Integer) {
            spaceId = (Integer) model.get("spaceId");
        } else {
            spaceId = TimetableRepository.getSpaceId(this);
        }
        // Only an Integer id switches to edit mode. Missing day, start or step fall back through
        // intOf to 1, 1 and 2, the same defaults as a new Slot.
        if (model != null && model.get("id") instanceof Integer) {
            editId = (Integer) model.get("id");
            titleText.setText("修改课程");
            nameEditText.setText((String) model.get("name"));
            teacherEditText.setText((String) model.get("teacher"));
            Slot slot = addSlot();
            slot.roomEdit.setText((String) model.get("room"));
            // The weeks string is a comma list such as "1,2,3,5", as built by
            // TimetableDetailActivity.editCourse.
            slot.weeks = TimetableUtil.parseWeeks((String) model.get("weeks"));
            slot.day = intOf(model.get("day"), 1);
            slot.start = intOf(model.get("start"), 1);
            slot.step = intOf(model.get("step"), 2);
            // addSlot already drew the default labels, so they are redrawn with the loaded values.
            refreshSlot(slot);
            // An edit changes one course, so no further slot can be added.
            addDuringCardView.setVisibility(View.GONE);
        } else {
            titleText.setText("添加课程");
            addSlot();
        }
        cvText.setText("添加时间段");
    }

    /**
     * Returns the value only when it is an Integer; null, a Long or a String give the default.
     */
    public static int intOf(Object value, int defaultValue) {
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * Same as addSlot, discarding the returned slot.
     */
    public void addItemView() {
        addSlot();
    }

    /**
     * A new slot starts as weeks 1 to 16, weekday 1, sections 1 to 2. The listeners capture the
     * Slot object, not a position, so removing other rows never shifts them.
     */
    public final Slot addSlot() {
        final Slot slot = new Slot();
        for (int i = 1; i <= 16; i++) {
            slot.weeks.add(i);
        }
        slot.view = LayoutInflater.from(this).inflate(R.layout.item_add_course_time, containerLayout, false);
        slot.roomEdit = slot.view.findViewById(R.id.et_room);
        slot.weeksText = slot.view.findViewById(R.id.tv_weeks);
        slot.timeText = slot.view.findViewById(R.id.tv_time);
        slot.weeksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeeksDialog(slot);
            }
        });
        slot.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(slot);
            }
        });
        slot.view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing to delete the last slot means save always has at least one model, so
                // models.get(0) in edit mode exists.
                if (slots.size() <= 1) {
                    Toaster.showToast(AddTimetableActivity.this, "至少保留一个时间段");
                    return;
                }
                // The slot leaves the list and the container together, keeping them in step.
                slots.remove(slot);
                containerLayout.removeView(slot.view);
            }
        });
        slots.add(slot);
        containerLayout.addView(slot.view);
        refreshSlot(slot);
        return slot;
    }

    /**
     * The day must be 1 to 7 or the DAYS lookup throws.
     */
    public final void refreshSlot(Slot slot) {
        slot.weeksText.setText(weeksText(slot.weeks));
        slot.timeText.setText(DAYS[slot.day - 1] + " 第" + slot.start + "-" + (slot.start + slot.step - 1) + "节");
    }

    /**
     * Weeks as runs, so [1, 2, 3, 5] reads "第1-3,5周".
     */
    public static String weeksText(List<Integer> weeks) {
        if (weeks == null || weeks.isEmpty()) {
            return "未选择周数";
        }
        StringBuilder sb = new StringBuilder("第");
        // i marks the start of a run and j advances while each next week is one more. Tracing [1,
        // 2, 3, 5]: i=0 takes j to 2 and writes 1-3, then i=3 writes ",5". An unsorted list just
        // yields more, shorter runs.
        int i = 0;
        while (i < weeks.size()) {
            int j = i;
            // The + 1 makes the right side an int, so the Integer on the left is unboxed and
            // values are compared, not references.
            while (j + 1 < weeks.size() && weeks.get(j + 1) == weeks.get(j) + 1) {
                j++;
            }
            if (i > 0) sb.append(",");
            sb.append(weeks.get(i));
            if (j > i) sb.append("-").append(weeks.get(j));
            i = j + 1;
        }
        return sb.append("周").toString();
    }

    /**
     * Offers weeks 1 to 25 in a five-column grid; selections index i stands for week i+1. The
     * adapter gets this same list, and OK reads whatever it holds when pressed. Weeks above 25
     * already in the slot are dropped on OK, and Cancel leaves the slot unchanged.
     */
    public final void showWeeksDialog(final Slot slot) {
        final List<Boolean> selections = new ArrayList<>();
        for (int week = 1; week <= 25; week++) {
            selections.add(slot.weeks.contains(week));
        }
        GridView gridView = new GridView(this);
        gridView.setNumColumns(5);
        gridView.setAdapter(new WeekNumberAdapter(this, selections));
        new AlertDialog.Builder(this)
                .setTitle("选择上课周数")
                .setView(gridView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Integer> weeks = new ArrayList<>();
                        for (int i = 0; i < selections.size(); i++) {
                            // Building by index gives an ascending list, which weeksText needs for
                            // runs; an empty choice is allowed here and caught in save.
                            if (selections.get(i)) weeks.add(i + 1);
                        }
                        slot.weeks = weeks;
                        refreshSlot(slot);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The start and end pickers are capped at the space's section count, 12 when that is zero or
     * below. Preset values are clamped, so a slot stored past the current count still opens.
     */
    public final void showTimeDialog(final Slot slot) {
        int maxCount = TimetableRepository.getSpaceConfig(this).getMaxCount();
        if (maxCount <= 0) maxCount = 12;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker dayPicker = new NumberPicker(this);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(7);
        dayPicker.setDisplayedValues(DAYS);
        dayPicker.setValue(slot.day);
        final NumberPicker startPicker = new NumberPicker(this);
        startPicker.setMinValue(1);
        startPicker.setMaxValue(maxCount);
        startPicker.setValue(Math.min(slot.start, maxCount));
        final NumberPicker endPicker = new NumberPicker(this);
        endPicker.setMinValue(1);
        endPicker.setMaxValue(maxCount);
        // The end picker starts at the slot's last section, start + step - 1.
        endPicker.setValue(Math.min(slot.start + slot.step - 1, maxCount));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(dayPicker, lp);
        // Each picker gets its own copy of lp rather than sharing one params object.
        layout.addView(startPicker, new LinearLayout.LayoutParams(lp));
        layout.addView(endPicker, new LinearLayout.LayoutParams(lp));
        new AlertDialog.Builder(this)
                .setTitle("选择上课时间(星期/开始节/结束节)")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picks in either order work; a start of 5 and an end of 3 give start 3
                        // and step 3, which is sections 3 to 5.
                        int start = Math.min(startPicker.getValue(), endPicker.getValue());
                        int end = Math.max(startPicker.getValue(), endPicker.getValue());
                        slot.day = dayPicker.getValue();
                        slot.start = start;
                        slot.step = end - start + 1;
                        refreshSlot(slot);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Weeks are joined by commas, so [1, 2, 3, 5] becomes "1,2,3,5". The room is trimmed, and
     * every slot gets the same name and teacher.
     */
    public final TimetableModel buildModel(String name, String teacher, Slot slot) {
        StringBuilder weeks = new StringBuilder();
        for (int i = 0; i < slot.weeks.size(); i++) {
            if (i > 0) weeks.append(",");
            weeks.append(slot.weeks.get(i));
        }
        TimetableModel model = new TimetableModel();
        model.setName(name);
        model.setTeacher(teacher);
        model.setRoom(slot.roomEdit.getText().toString().trim());
        model.setWeeks(weeks.toString());
        model.setDay(slot.day);
        model.setStart(slot.start);
        model.setStep(slot.step);
        return model;
    }

    /**
     * Requires a name and at least one week in every slot; the first failure stops with a prompt
     * and nothing is sent.
     */
    public void save() {
        String name = nameEditText.getText().toString().trim();
        String teacher = teacherEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toaster.showToast(this, "课程名称不能为空");
            return;
        }
        List<TimetableModel> models = new ArrayList<>();
        for (Slot slot : slots) {
            if (slot.weeks.isEmpty()) {
                Toaster.showToast(this, "请选择上课周数");
                return;
            }
            models.add(buildModel(name, teacher, slot));
        }
        // Disabled to block a second submit while the request is out. It is re-enabled only on
        // error, because success closes the page.
        saveBtn.setEnabled(false);
        ObjResultCallback<UpdateTimetableResultModel> callback = new ObjResultCallback<UpdateTimetableResultModel>(this) {
            @Override
            public void onData(UpdateTimetableResultModel data) {
                super.onData(data);
                onSaved(data);
            }

            @Override
            public void onError(boolean hasNet, String msg) {
                super.onError(hasNet, msg);
                saveBtn.setEnabled(true);
            }
        };
        if (editId != 0) {
            // Edit mode starts with one slot and hides the add control, so only the first model is
            // sent.
            TimetableApi.modifyCourse(this, editId, models.get(0), callback);
        } else {
            TimetableApi.updateTimetable(this, spaceId, models, callback);
        }
    }

    /**
     * Puts the server's copy into the cache when it belongs to the current space, then tells the
     * grid, cards and widgets.
     */
    public final void onSaved(UpdateTimetableResultModel data) {
        // The cache holds only the current space, so a save to another space leaves it alone. A
        // null result skips the cache but still broadcasts and closes.
        if (data != null && spaceId == TimetableRepository.getSpaceId(this)) {
            if (data.getUpdateTimetable() != null) {
                TimetableCache.updateTimetable(this, data.getUpdateTimetable());
            }
            if (data.getInsertTimetables() != null) {
                TimetableCache.addTimetables(this, data.getInsertTimetables());
            }
            EventBus.getDefault().post(new TimetableChangedEvent());
        }
        // Sent in every case, so space lists and widgets refresh even when the cache was not
        // touched.
        EventBus.getDefault().post(new UpdateScheduleEvent());
        WidgetUpdater.sendWidgetUpdate(this);
        Toaster.showToast(this, "保存成功");
        finish();
    }

    public void goBack() {
        finish();
    }
}
