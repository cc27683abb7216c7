/*
 * Lets the user pick a start and end time for every section of the current space and saves them as
 * one JSON array of "start-end" strings. onCreate fills the parallel starts and ends lists from
 * the stored schedule, pads them to the section count, and builds one row per section. Each row's
 * time pickers write back into the same index of those lists. save joins each pair and submits the
 * JSON as the scheduleTime setting. Only after the server accepts it does save update the cached
 * space config, notify listeners and widgets, and close.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;

import app.callback.StringCallback;
import app.main.StatusBarHelper;
import app.main.TimetableUtil;
import app.main.WidgetUpdater;
import app.model.TimetableChangedEvent;
import app.shell.util.GsonUtil;
import app.timetable.cache.DataCallback;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Start and end time of each section of the current space, saved as its scheduleTime: a JSON
 * array of "HH:mm-HH:mm", one per section.
 */
public class SetTimeActivity extends AppCompatActivity {

    public LinearLayout container;
    /**
     * starts and ends are parallel: index i holds the time for section i+1, and an empty string
     * means not yet set.
     */
    public List<String> starts = new ArrayList<>();
    public List<String> ends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_time);
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.set_time_status));
        container = findViewById(R.id.set_time_container);
        findViewById(R.id.set_time_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.set_time_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // The lists may come back shorter than the section count, or empty, when no schedule was
        // saved.
        TimetableUtil.parseScheduleTimes(this, starts, ends);
        int count = TimetableRepository.getSpaceConfig(this).getMaxCount();
        // A section count of zero or below falls back to 12.
        if (count <= 0) count = 12;
        while (starts.size() < count) starts.add("");
        while (ends.size() < count) ends.add("");
        // The padding above keeps addRow's get(index) in range; for example, 10 stored entries and
        // 12 sections leave sections 11 and 12 unset. Entries beyond the count stay in the lists
        // and are still saved.
        for (int i = 0; i < count; i++) {
            addRow(i);
        }
    }

    /**
     * The listeners capture index, so a picked time goes straight into starts or ends at that
     * index and the label is redrawn. Rows are appended, so they must be added in index order.
     */
    public final void addRow(final int index) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_set_time, container, false);
        ((TextView) row.findViewById(R.id.tv_section)).setText("第" + (index + 1) + "节");
        final TextView startView = row.findViewById(R.id.tv_section_start);
        final TextView endView = row.findViewById(R.id.tv_section_end);
        showTime(startView, starts.get(index));
        showTime(endView, ends.get(index));
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the currently stored value, which is empty for an unset
                // section.
                TimetableUtil.showTimePicker(SetTimeActivity.this, "第" + (index + 1) + "节开始时间", starts.get(index), new StringCallback() {
                    @Override
                    public void onResult(String time) {
                        starts.set(index, time);
                        showTime(startView, time);
                    }
                });
            }
        });
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimetableUtil.showTimePicker(SetTimeActivity.this, "第" + (index + 1) + "节结束时间", ends.get(index), new StringCallback() {
                    @Override
                    public void onResult(String time) {
                        ends.set(index, time);
                        showTime(endView, time);
                    }
                });
            }
        });
        container.addView(row);
    }

    /**
     * An empty or null time shows the unset placeholder rather than a blank label.
     */
    public static void showTime(TextView view, String time) {
        view.setText(TextUtils.isEmpty(time) ? "未设置" : time);
    }

    /**
     * Stops at the first section missing either time and names it by its 1-based number, with
     * nothing sent; a start of "08:00" with an empty end in section 3 gives the prompt for section
     * 3.
     */
    public final void save() {
        final List<String> times = new ArrayList<>();
        for (int i = 0; i < starts.size(); i++) {
            if (TextUtils.isEmpty(starts.get(i)) || TextUtils.isEmpty(ends.get(i))) {
                Toaster.showToast(this, "请设置第" + (i + 1) + "节的开始和结束时间");
                return;
            }
            // For example, "08:00" and "08:45" become "08:00-08:45".
            times.add(starts.get(i) + "-" + ends.get(i));
        }
        final String json = GsonUtil.getGson().toJson(times);
        TimetableRepository.submitSetting(this, "scheduleTime", json, new DataCallback<BaseResult>() {
            @Override
            public void onResult(boolean isSuccess, boolean isCache, BaseResult data) {
                // On failure nothing local changes and the page stays open for another try.
                if (!isSuccess) return;
                // The cache is written only after the server accepts, so the local config matches
                // it; the event and the widget update then redraw with the new times.
                SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(SetTimeActivity.this);
                spaceConfig.setScheduleTime(json);
                TimetableCache.saveSpaceConfig(SetTimeActivity.this, spaceConfig);
                EventBus.getDefault().post(new TimetableChangedEvent());
                WidgetUpdater.sendWidgetUpdate(SetTimeActivity.this);
                Toaster.showToast(SetTimeActivity.this, "保存成功");
                finish();
            }
        });
    }
}
