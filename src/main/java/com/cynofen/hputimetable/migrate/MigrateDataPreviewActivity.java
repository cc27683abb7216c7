package com.cynofen.hputimetable.migrate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.TodoModel;

import app.util.Toaster;
import app.course.CourseUtil;
import app.migrate.MigrateCallback;
import app.migrate.MigrateHelper;
import app.main.ActivityStyler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 检查迁移数据
 */
public class MigrateDataPreviewActivity extends AppCompatActivity {

    public LinearLayout spaceHeaderLayout, spaceSectionLayout;
    public LinearLayout spaceListLayout, todoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_activity2);
        ActivityStyler.applyWindowStyle(this);
        ActivityStyler.applyStatusBarStyle(this);
        loadMigrateData();
    }

    /**
     * 加载迁移数据，进行展示
     */
    public final void loadMigrateData() {
        // Views are bound before the build starts, because the success callback uses these fields
        // at once.
        spaceListLayout = this.findViewById(R.id.space_list_layout);
        spaceHeaderLayout = this.findViewById(R.id.space_header_layout);
        spaceSectionLayout = this.findViewById(R.id.space_section_layout);
        todoLayout = this.findViewById(R.id.todo_layout);

        MigrateHelper.buildModel(self(), new MigrateCallback() {
            @Override
            public void onSuccess(MigrateModel model) {
                // A null model returns without a message, leaving the layout as inflated.
                if(model==null) return;
                List<MigrateSpaceModel> spaceModels = model.getSpaceModels();
                List<ScheduleName> spaceList = new ArrayList<>();
                for (MigrateSpaceModel migrateSpaceModel : spaceModels) {
                    spaceList.add(migrateSpaceModel.getSpaceModel());
                }
                showSpaceList(spaceModels);
                showSummary(model);
            }

            @Override
            public void onError(String message) {
                Toaster.showToast(self(),"出现错误!");
            }
        });
    }

    /**
     * 如果课表数据为空，隐藏课表数据查看
     */
    public final void showSpaceList(List<MigrateSpaceModel> spaceList) {
        // With no spaces, both the header and the section are hidden and no rows are added.
        if (spaceList == null || spaceList.isEmpty()) {
            spaceHeaderLayout.setVisibility(View.GONE);
            spaceSectionLayout.setVisibility(View.GONE);
            return;
        }
        spaceHeaderLayout.setVisibility(View.VISIBLE);
        spaceSectionLayout.setVisibility(View.VISIBLE);

        // Clears earlier rows so that a repeated call does not show duplicates.
        spaceListLayout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(self());
        // Formats creation times as month-day plus hours and minutes, for example "03-01 08:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        for (int i = 0; i < spaceList.size(); i++) {
            MigrateSpaceModel migrateSpaceModel = spaceList.get(i);
            List<TimetableModel> timetableModels = migrateSpaceModel.getTimetableModels();
            ScheduleName space = migrateSpaceModel.getSpaceModel();
            // Spaces without a ScheduleName get no row, so there can be fewer rows than list
            // entries.
            if (space == null) {
                continue;
            }
            View view = layoutInflater.inflate(R.layout.item_space_preview_layout, null, false);
            TextView nameView = view.findViewById(R.id.title);
            TextView timeView = view.findViewById(R.id.time);
            TextView countView = view.findViewById(R.id.course_count);

            // The applied space is marked with a "(当前)" prefix before its name; any other space
            // shows its name alone.
            nameView.setText((migrateSpaceModel.isApply() ? "(当前)" : "") + space.getName());
            // A time of zero or less is treated as unknown and leaves the layout's default text.
            if (space.getTime() > 0) {
                timeView.setText("创建于 " + simpleDateFormat.format(new Date(space.getTime())));
            }
            // For example, three timetable models show "3门课", while a null or empty list shows
            // "无课程".
            countView.setText(timetableModels != null && timetableModels.size() > 0
                    ? timetableModels.size() + "门课" : "无课程");
            spaceListLayout.addView(view);
        }
    }


    /**
     * 展示本地配置信息
     */
    public final void showSummary(MigrateModel model) {
        List<MigrateSpaceModel> migrateSpaceModels = model.getSpaceModels();

        // Config comes from the first space only; with no spaces the defaults are shown.
        SpaceConfigModel spaceConfigModel = migrateSpaceModels.isEmpty() ? new SpaceConfigModel() : migrateSpaceModels.get(0).getSpaceConfigModel();
        AppConfigModel appConfigModel = model.getAppConfigModel();

        ScheduleName connTimetable = null;
        // The loop does not stop at the first match, so if several spaces are flagged as linked,
        // the last one is shown.
        for (MigrateSpaceModel migrateSpaceModel : model.getSpaceModels()) {
            if (migrateSpaceModel.isConn()) {
                connTimetable = migrateSpaceModel.getSpaceModel();
            }
        }

        TextView startTimeView = this.findViewById(R.id.startTime);
        TextView weekView = this.findViewById(R.id.week);
        TextView maxWeekView = this.findViewById(R.id.maxWeekNum);
        TextView scheduleView = this.findViewById(R.id.schedule);
        TextView defaultTabView = this.findViewById(R.id.defaultTab);
        AppCompatCheckBox hideWeekendView = this.findViewById(R.id.hideWeekend);
        AppCompatCheckBox hideNotCurWeekView = this.findViewById(R.id.hideNotCurWeek);
        TextView connTimetableView = this.findViewById(R.id.connTimetable);
        TextView todoView = this.findViewById(R.id.txt_todo);

        // An empty start time shows "未设置" and falls back to week 1; otherwise
        // CourseUtil.calculateWeek derives the current week from it.
        startTimeView.setText(TextUtils.isEmpty(spaceConfigModel.getStartTime()) ? "未设置" : spaceConfigModel.getStartTime());
        if (!TextUtils.isEmpty(spaceConfigModel.getStartTime())) {
            String startTime = spaceConfigModel.getStartTime();
            int cur = CourseUtil.calculateWeek(startTime);
            weekView.setText("第" + cur + "周");
        } else {
            weekView.setText("第1周");
        }
        maxWeekView.setText(String.valueOf(spaceConfigModel.getMaxCount()));
        // Only whether a schedule time exists is shown, not its value.
        scheduleView.setText(TextUtils.isEmpty(spaceConfigModel.getScheduleTime()) ? "未设置" : "已设置");
        // Tab index 0 shows "首页"; any other index shows "课表".
        defaultTabView.setText(appConfigModel.getDefaultTabIndex() == 0 ? "首页" : "课表");

        hideWeekendView.setChecked(appConfigModel.isHideweekends());
        hideNotCurWeekView.setChecked(appConfigModel.isHideNotCur());

        connTimetableView.setText(connTimetable != null ? connTimetable.getName() : "未关联");

        List<TodoModel> todoModels = model.getTodoModels();
        todoLayout.setVisibility(todoModels != null && !todoModels.isEmpty() ? View.VISIBLE : View.GONE);
        if (todoModels != null) {
            StringBuilder builder = new StringBuilder();
            for (TodoModel todoModel : todoModels) {
                builder.append(todoModel.getTitle()).append("\n");
            }
            todoView.setText(builder.toString());
        }
    }

    public final Context self() {
        return this;
    }

}
