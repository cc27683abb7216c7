/*
 * Lists the courses passed in a DataModel, with the selected index first and the rest in their
 * original order. Each entry that is a CourseItem becomes a card with name, room, teacher, weeks
 * and time; other entries are skipped. The edit link shows only when editing is allowed and the
 * course carries an Integer id. It packs the course into a DataModel, hands over to
 * AddTimetableActivity in edit mode, and closes this page.
 */
package com.cynofen.hputimetable.activity.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;

import app.course.CourseItem;
import app.main.StatusBarHelper;
import app.model2.DataModel;
import app.util.IntentModels;
import app.util.Navigator;

import java.util.List;

/**
 * Shows the courses of a DataModel's "timetable" list (CourseItem), the one at "item" first.
 * A course with a server id can be opened for editing unless "modifyEnable" is false.
 */
public class TimetableDetailActivity extends AppCompatActivity {

    /**
     * One character per weekday, looked up at day - 1.
     */
    public static final String DAYS = "一二三四五六日";

    public LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_detail);
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.detail_status_view));
        findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        container = findViewById(R.id.detail_container);

        DataModel model = IntentModels.getModel(this);
        // With no list there is nothing to show, and the return keeps the rest of onCreate from
        // running.
        if (model == null || !(model.get("timetable") instanceof List)) {
            finish();
            return;
        }
        List<?> list = (List<?>) model.get("timetable");
        // A missing item means index 0. For a list of four with item 2 the order is 2, 0, 1, 3. An
        // out-of-range index adds nothing first, and the loop then adds every entry.
        int first = model.get("item") instanceof Integer ? (Integer) model.get("item") : 0;
        // Only an explicit Boolean.FALSE disables editing; a missing or other value leaves it on.
        boolean modifyEnable = !Boolean.FALSE.equals(model.get("modifyEnable"));
        if (first >= 0 && first < list.size()) {
            addCourse(list.get(first), modifyEnable);
        }
        for (int i = 0; i < list.size(); i++) {
            if (i != first) addCourse(list.get(i), modifyEnable);
        }
    }

    public final void addCourse(Object value, boolean modifyEnable) {
        if (!(value instanceof CourseItem)) return;
        final CourseItem item = (CourseItem) value;
        View view = LayoutInflater.from(this).inflate(R.layout.item_timetable_detail, container, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_room)).setText(item.getRoom() == null ? "" : item.getRoom());
        ((TextView) view.findViewById(R.id.tv_teacher)).setText(item.getTeacher() == null ? "" : item.getTeacher());
        ((TextView) view.findViewById(R.id.tv_weeks)).setText(AddTimetableActivity.weeksText(item.getWeekList()));
        // A day outside 1 to 7 gives an empty prefix instead of an index error.
        String day = item.getDay() >= 1 && item.getDay() <= 7 ? "周" + DAYS.charAt(item.getDay() - 1) : "";
        ((TextView) view.findViewById(R.id.tv_time)).setText(day + " 第" + item.getStart() + "-" + (item.getStart() + item.getStep() - 1) + "节");
        View edit = view.findViewById(R.id.tv_edit);
        // The id must be an Integer because AddTimetableActivity enters edit mode only for an
        // Integer id.
        if (modifyEnable && item.getExtras() != null && item.getExtras().get("id") instanceof Integer) {
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editCourse(item);
                }
            });
        } else {
            edit.setVisibility(View.GONE);
        }
        container.addView(view);
    }

    /**
     * Fills the keys AddTimetableActivity reads for edit mode. The weeks are joined as "1,2,3",
     * the form its parser is given.
     */
    public final void editCourse(CourseItem item) {
        StringBuilder weeks = new StringBuilder();
        if (item.getWeekList() != null) {
            for (int i = 0; i < item.getWeekList().size(); i++) {
                if (i > 0) weeks.append(",");
                weeks.append(item.getWeekList().get(i));
            }
        }
        DataModel model = new DataModel();
        model.put("id", item.getExtras().get("id"));
        model.put("type", 2);
        model.putString("name", item.getName());
        model.putString("room", item.getRoom());
        model.putString("teacher", item.getTeacher());
        model.put("start", item.getStart());
        model.put("day", item.getDay());
        model.put("step", item.getStep());
        model.putString("weeks", weeks.toString());
        Navigator.startActivityWithModel(this, AddTimetableActivity.class, model);
        // Closing here means this list, which would not reflect the edit, is not returned to.
        finish();
    }
}
