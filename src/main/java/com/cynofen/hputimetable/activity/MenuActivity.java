/*
 * Shows the timetable settings screen and applies each change in place. Switches write to the app
 * config or to boolean preferences. Dialogs submit values through TimetableRepository and, only on
 * success, copy them into the cached space config. After each save, refreshTexts re-reads the
 * stored values so the summary labels match, and a TimetableChangedEvent, a StartTimeChangedEvent
 * or a widget update notifies the rest of the app. Calendar export gathers the term start, section
 * times and courses on the main thread, then inserts events and reminders on a worker thread;
 * clearing deletes by the marker description that export writes.
 */
package com.cynofen.hputimetable.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;

import app.callback.StringIntCallback;
import app.core.main.helper.UpdateChecker;
import app.course.CourseItem;
import app.course.CourseUtil;
import app.main.AppHelper;
import app.main.BoolPreferences;
import app.main.StatusBarHelper;
import app.main.TimetableUtil;
import app.main.WidgetUpdater;
import app.model.StartTimeChangedEvent;
import app.model.TimetableChangedEvent;
import app.timetable.cache.DataCallback;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;
import app.util.IntStringPrefs;
import app.util.Navigator;
import app.util.Toaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings of the timetable: display switches, sections per day, term start and current week,
 * section times, theme, calendar export and the widget background.
 */
public class MenuActivity extends AppCompatActivity {

    /** Marks the events this screen writes to the system calendar, so clearing finds them. */
    public static final String CALENDAR_TAG = "怪兽课表";
    /**
     * Labels for the theme picker. The tapped position is what gets stored under key_theme, so the
     * order of this array fixes what each stored number means.
     */
    public static final String[] THEMES = {"经典红", "默认蓝", "清新绿", "典雅紫", "咖啡棕", "青碧", "靛蓝", "活力橙", "主题八", "主题九"};
    /**
     * Reminder choices in minutes before an event. 0 means no reminder, and export adds a reminder
     * row only when the stored value is above 0.
     */
    public static final int[] REMINDERS = {0, 5, 10, 15, 30, 60};

    public AppCompatCheckBox hideNotCurSwitch;
    public AppCompatCheckBox hideWeekendsSwitch;
    public AppCompatCheckBox hideWeeksSwitch;
    public AppCompatCheckBox hideDateSwitch;
    public AppCompatCheckBox alpha1Switch;
    public TextView startTimeText;
    public TextView timeSetTipText;
    public TextView maxCountText;
    public View statusView;
    public ImageView backImage;
    public TextView reminderTipTextView;
    public TextView tvSpace;
    public TextView tvCurWeek;

    /** True while the switches are set from the stored values, so no change is sent back. */
    public boolean initializing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        StatusBarHelper.applyStatusBarPadding(this, statusView);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The flag spans exactly the five setChecked calls. refreshTexts only sets labels, so it
        // runs after the flag is cleared.
        initializing = true;
        // The first two switches come from the app config model and the other three from boolean
        // preferences; their handlers write back to the same two stores.
        AppConfigModel appConfig = TimetableRepository.getAppConfig(this);
        hideNotCurSwitch.setChecked(appConfig.isHideNotCur());
        hideWeekendsSwitch.setChecked(appConfig.isHideweekends());
        hideWeeksSwitch.setChecked(BoolPreferences.getBooleanPref(this, "hide_weeks"));
        hideDateSwitch.setChecked(BoolPreferences.getBooleanPref(this, "hide_date"));
        alpha1Switch.setChecked(BoolPreferences.getBooleanPref(this, "CONFIG_ALPHA1"));
        initializing = false;
        refreshTexts();
    }

    /**
     * Re-reads every summary label from storage. It is called at the end of onCreate and after
     * each saved change, so labels always show stored values rather than what was picked in a
     * dialog.
     */
    public final void refreshTexts() {
        SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(this);
        String startTime = spaceConfig.getStartTime();
        // An empty start time shows the not-set label. Otherwise only the text before the first
        // space is shown, which is the date part of the stored "yyyy-MM-dd HH:mm:ss" value.
        startTimeText.setText(TextUtils.isEmpty(startTime) ? "未设置" : startTime.split(" ")[0]);
        // Only whether section times exist is shown, not their content.
        timeSetTipText.setText(TextUtils.isEmpty(spaceConfig.getScheduleTime()) ? "未设置" : "已设置");
        maxCountText.setText(spaceConfig.getMaxCount() + "节");
        // 0 is both the default and the no-reminder choice, so an unset preference reads as no
        // reminder.
        int reminder = IntStringPrefs.getInt(this, "int_calender_reminder", 0);
        reminderTipTextView.setText(reminder == 0 ? "不提醒" : "提前" + reminder + "分钟");
        ScheduleName scheduleName = TimetableRepository.getScheduleName(this);
        // With no named schedule, the default timetable name is shown.
        tvSpace.setText(scheduleName != null ? scheduleName.getName() : "默认课表");
        tvCurWeek.setText("第" + TimetableRepository.getCurrentWeek(this) + "周");
    }

    public void onHideNotCurSwitchClicked(boolean checked) {
        if (initializing) return;
        // Stored as "1" or "0" under hide_notcur. Unlike the preference switches, these two
        // app-config switches post no event.
        TimetableRepository.updateAppConfig(this, "hide_notcur", checked ? "1" : "0");
    }

    public void onHideWeekendsSwitchClicked(boolean checked) {
        if (initializing) return;
        TimetableRepository.updateAppConfig(this, "hide_weekends", checked ? "1" : "0");
    }

    public void onCheckedHideWeeksSwitchClicked(boolean checked) {
        if (initializing) return;
        // Saved as a boolean preference; then a TimetableChangedEvent lets subscribers redraw.
        BoolPreferences.setBooleanPref(this, "hide_weeks", checked);
        EventBus.getDefault().post(new TimetableChangedEvent());
    }

    public void onCheckedHideDateSwitchClicked(boolean checked) {
        if (initializing) return;
        BoolPreferences.setBooleanPref(this, "hide_date", checked);
        EventBus.getDefault().post(new TimetableChangedEvent());
    }

    public void onAlpha1SwitchClicked(boolean checked) {
        if (initializing) return;
        // This flag triggers only a widget update, not a timetable event.
        BoolPreferences.setBooleanPref(this, "CONFIG_ALPHA1", checked);
        WidgetUpdater.sendWidgetUpdate(this);
    }

    public void onSetMaxCountClicked() {
        // The picker limits the count to 1 through 20 and starts at the stored count.
        final NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(1);
        picker.setMaxValue(20);
        picker.setValue(TimetableRepository.getSpaceConfig(this).getMaxCount());
        new AlertDialog.Builder(this)
                .setTitle("每天课程节数")
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read when confirm is pressed and kept final so the asynchronous callback
                        // can use it.
                        final int count = picker.getValue();
                        TimetableRepository.submitSetting(MenuActivity.this, "maxCount", String.valueOf(count), new DataCallback<BaseResult>() {
                            @Override
                            public void onResult(boolean isSuccess, boolean isCache, BaseResult data) {
                                // The local config changes only after submitSetting reports
                                // success; on failure nothing is saved and the label keeps its old
                                // value. isCache is not checked.
                                if (!isSuccess) return;
                                // Re-read the config, change one field and save it whole, so the
                                // other fields keep their stored values.
                                SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(MenuActivity.this);
                                spaceConfig.setMaxCount(count);
                                TimetableCache.saveSpaceConfig(MenuActivity.this, spaceConfig);
                                EventBus.getDefault().post(new TimetableChangedEvent());
                                refreshTexts();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onSetStartTimeLayoutClicked() {
        // The callback ignores its name and index and only refreshes the labels from storage.
        TimetableUtil.showStartDatePicker(this, new StringIntCallback() {
            @Override
            public void onSelected(String name, int index) {
                refreshTexts();
            }
        });
    }

    /**
     * Makes the picked week the current one by moving the term start to the Monday that many
     * weeks back.
     */
    public void onCurWeekSettings() {
        // Offers weeks 1 through 25. The list position "which" is zero-based, so tapping the third
        // row passes which + 1 = 3.
        final String[] weeks = new String[25];
        for (int i = 0; i < weeks.length; i++) {
            weeks[i] = "第" + (i + 1) + "周";
        }
        new AlertDialog.Builder(this)
                .setTitle("设置当前周")
                .setItems(weeks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String startTime = TimetableUtil.getWeekStartString(which + 1);
                        // As with the section count, the cache changes only on success. After the
                        // save, start-time subscribers and the widget are told and the labels are
                        // re-read.
                        TimetableRepository.submitSetting(MenuActivity.this, "startTime", startTime, new DataCallback<BaseResult>() {
                            @Override
                            public void onResult(boolean isSuccess, boolean isCache, BaseResult data) {
                                if (!isSuccess) return;
                                SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(MenuActivity.this);
                                spaceConfig.setStartTime(startTime);
                                TimetableCache.saveSpaceConfig(MenuActivity.this, spaceConfig);
                                EventBus.getDefault().post(new StartTimeChangedEvent());
                                WidgetUpdater.sendWidgetUpdate(MenuActivity.this);
                                refreshTexts();
                            }
                        });
                    }
                })
                .show();
    }

    public void onUpdateLayoutClick() {
        UpdateChecker.checkUpdate(this, true);
    }

    public void onSetThemeLayoutClicked() {
        new AlertDialog.Builder(this)
                .setTitle("选择主题")
                .setItems(THEMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores only the list position. Open screens keep their current theme
                        // until reopened, as the toast says.
                        IntStringPrefs.putInt(MenuActivity.this, "key_theme", which);
                        Toaster.showToast(MenuActivity.this, "主题已更换，重新打开页面后生效");
                    }
                })
                .show();
    }

    /** Goes back to the default theme. */
    public void onSetThemeLayoutClicked2() {
        // Index 1 is the second entry of THEMES.
        IntStringPrefs.putInt(this, "key_theme", 1);
        Toaster.showToast(this, "已恢复默认主题，重新打开页面后生效");
    }

    public void setTimeLayoutClicked() {
        Navigator.startActivity(this, SetTimeActivity.class);
    }

    public void onSetReminderClicked() {
        String[] items = new String[REMINDERS.length];
        for (int i = 0; i < items.length; i++) {
            // Labels are built from REMINDERS in order, so the position "which" maps straight back
            // to the minutes; for example, the third row stores 10.
            items[i] = REMINDERS[i] == 0 ? "不提醒" : "提前" + REMINDERS[i] + "分钟";
        }
        new AlertDialog.Builder(this)
                .setTitle("日历提醒")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntStringPrefs.putInt(MenuActivity.this, "int_calender_reminder", REMINDERS[which]);
                        refreshTexts();
                    }
                })
                .show();
    }

    public void onFeedClicked() {
        AppHelper.joinFirstGroup(this);
    }

    public void onAboutClicked() {
        Navigator.startActivity(this, AboutActivity.class);
    }

    public void onChangeMultiClicked() {
        Navigator.startActivity(this, MultiTimetableManagerActivity.class);
    }

    /**
     * Returns true only when both read and write calendar permissions are granted. Otherwise it
     * requests both with request code 1 and returns false at once, so callers stop and the user
     * must tap again after granting.
     */
    public final boolean checkCalendarPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
        Toaster.showToast(this, "请授予日历权限后重试");
        return false;
    }

    /**
     * Writes one calendar event per course and week, timed from the section times and dated from
     * the term start.
     */
    public void exportToSystemCalender() {
        if (!checkCalendarPermission()) return;
        // Checks run in this order: permission, missing data, start-time parse, then the calendar
        // lookup. Each failure shows a toast and exports nothing.
        String startTime = TimetableRepository.getStartTime(this);
        final List<String> starts = new ArrayList<>();
        final List<String> ends = new ArrayList<>();
        // Fills starts and ends in place. The loop below indexes both by section number minus one.
        TimetableUtil.parseScheduleTimes(this, starts, ends);
        if (TextUtils.isEmpty(startTime) || starts.isEmpty()) {
            Toaster.showToast(this, "请先设置开学时间和上课时间");
            return;
        }
        final Calendar termStart = Calendar.getInstance();
        try {
            // The stored value must match this exact pattern; a start time without the clock part
            // fails to parse and ends the export.
            termStart.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime));
        } catch (ParseException e) {
            Toaster.showToast(this, "开学时间格式有误");
            return;
        }
        // Monday of the term's first week; DAY_OF_WEEK runs Sunday=1 to Saturday=7.
        termStart.add(Calendar.DATE, -((termStart.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // Resolved once before the thread starts; every event goes into this one calendar.
        final long calendarId = findCalendarId();
        if (calendarId < 0) {
            Toaster.showToast(this, "未找到可写入的系统日历");
            return;
        }
        // The courses, reminder minutes and calendar id are read on the main thread and handed to
        // the worker as finals.
        final List<CourseItem> items = CourseUtil.toCourseItems(TimetableRepository.getTimetableModels(this));
        final int reminder = IntStringPrefs.getInt(this, "int_calender_reminder", 0);
        // Content-resolver inserts run one by one on a plain thread, and only the final toast goes
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                ContentResolver resolver = getContentResolver();
                for (CourseItem item : items) {
                    // Zero-based index into ends for the course's last section. A course with
                    // start 3 and step 2 covers sections 3 and 4, so last = 3 + 2 - 2 = 3, the
                    // fourth end time.
                    int last = item.getStart() + item.getStep() - 2;
                    // A course exports nothing if its start is below 1, its last section is past
                    // the known end times, or it has no week list.
                    if (item.getStart() < 1 || last >= ends.size() || item.getWeekList() == null) continue;
                    for (int week : item.getWeekList()) {
                        // Cloned so each week's date starts from the term's Monday and termStart
                        // itself never moves.
                        Calendar day = (Calendar) termStart.clone();
                        // Offset in days from that Monday. Week 3, day 2 gives (3 - 1) * 7 + 2 - 1
                        // = 15, the Tuesday of week 3 when day 1 is Monday.
                        day.add(Calendar.DATE, (week - 1) * 7 + item.getDay() - 1);
                        long begin = timeOn(day, starts.get(item.getStart() - 1));
                        long end = timeOn(day, ends.get(last));
                        // timeOn gives -1 for an unparsable time; that week is then skipped and
                        // not counted.
                        if (begin < 0 || end < 0) continue;
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                        values.put(CalendarContract.Events.TITLE, item.getName());
                        values.put(CalendarContract.Events.EVENT_LOCATION, item.getRoom());
                        // clearSystemCalender matches on this marker in DESCRIPTION.
                        values.put(CalendarContract.Events.DESCRIPTION, CALENDAR_TAG);
                        values.put(CalendarContract.Events.DTSTART, begin);
                        values.put(CalendarContract.Events.DTEND, end);
                        // Events take the device's current default time zone.
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                        // A failed insert returns null, and that event is neither counted nor
                        // given a reminder.
                        if (uri == null) continue;
                        count++;
                        if (reminder > 0) {
                            ContentValues remind = new ContentValues();
                            // The new event's row id is the last segment of the returned URI.
                            remind.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
                            remind.put(CalendarContract.Reminders.MINUTES, reminder);
                            remind.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                            resolver.insert(CalendarContract.Reminders.CONTENT_URI, remind);
                        }
                    }
                }
                // Copied to a final so the UI-thread toast can read it. The total counts inserted
                // events, one per course per week, not distinct courses.
                final int total = count;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.showToast(MenuActivity.this, "已导出" + total + "节课程到系统日历");
                    }
                });
            }
        }).start();
    }

    /** Milliseconds of "HH:mm" on the given day, or -1 for a bad time. */
    public static long timeOn(Calendar day, String hhmm) {
        try {
            // Splits on ":" and keeps the given day's date. Any failure, such as a missing minute
            // part or a non-number, lands in the catch. For example, " 08:30" trims to 8 hours 30
            // minutes, with seconds and milliseconds set to zero.
            String[] parts = hhmm.trim().split(":");
            // Cloned so the caller's day is left unchanged.
            Calendar cal = (Calendar) day.clone();
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The first calendar this app may write to, or -1. */
    public final long findCalendarId() {
        // Asks for calendars whose access level is at least contributor, meaning events may be
        // added, and takes the first row's _ID. When several calendars match, the provider's row
        // order decides.
        Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        // A null cursor gives -1, just like an empty result.
        if (cursor == null) return -1;
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally, so the cursor is released whether or not a row was found.
            cursor.close();
        }
    }

    /** Removes every event exportToSystemCalender wrote. */
    public void clearSystemCalender() {
        if (!checkCalendarPermission()) return;
        // Deletes, on the main thread, every event whose description equals the marker, in any
        // calendar; that includes events with the same description not written by export. The
        // toast shows the number of deleted rows.
        int count = getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.DESCRIPTION + "=?", new String[]{CALENDAR_TAG});
        Toaster.showToast(this, "已清除" + count + "条课程日程");
    }
}
