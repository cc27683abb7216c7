/*
 * Home-screen widget that renders one text block per instance: updateWidget picks the week and
 * day, filters the current space's courses down to that day, writes one line per course and sets a
 * tap that opens MainActivity. onUpdate runs it for each id, and onReceive calls onUpdate again on
 * the listed broadcasts. showTomorrow is the one switch a subclass overrides.
 */
package com.cynofen.hputimetable.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.R;

import app.course.CourseItem;
import app.course.CourseUtil;
import app.main.AppHelper;
import app.timetable.cache.TimetableRepository;

import java.util.List;

/**
 * 桌面小部件：今日课程。Lists the current space's courses of the day with their sections and
 * rooms; a tap opens the app.
 */
public class ScheduleAppWidget extends AppWidgetProvider {

    /**
     * Seven entries, Monday first, so the day index must be 0..6.
     */
    public static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** Tomorrow instead of today; ScheduleAppWidget2 shows tomorrow. */
    public boolean showTomorrow() {
        return false;
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget_schedule);
        int week = TimetableRepository.getCurrentWeek(context);
        int day = AppHelper.getTodayIndex();
        // Both values are replaced from the returned pair, week at [0] and day at [1], so moving
        // into the next week needs no code here.
        if (showTomorrow()) {
            int[] next = AppHelper.getCurrentWeekAndNext(week);
            week = next[0];
            day = next[1];
        }
        views.setTextViewText(R.id.tv_widget_title, (showTomorrow() ? "明日课程 " : "今日课程 ") + "第" + week + "周 " + WEEK_DAYS[day]);

        // Conversion, filtering by week and day, then arranging, in that order, so arrangeCourses
        // sees only the chosen day's courses.
        List<CourseItem> items = CourseUtil.arrangeCourses(CourseUtil.filterByWeekAndDay(
                CourseUtil.toCourseItems(TimetableRepository.getTimetableModels(context)), week, day));
        StringBuilder text = new StringBuilder();
        for (CourseItem item : items) {
            if (text.length() > 0) text.append("\n");
            // The end section is start + step - 1; start 3 with step 2 prints "第3-4节  " and then
            // the name.
            text.append("第").append(item.getStart()).append("-").append(item.getStart() + item.getStep() - 1).append("节  ")
                    .append(item.getName());
            if (item.getRoom() != null && item.getRoom().length() > 0) {
                text.append(" @").append(item.getRoom());
            }
        }
        // An empty builder means nothing matched, so a placeholder is shown instead of a blank
        // widget.
        views.setTextViewText(R.id.tv_widget_courses, text.length() > 0 ? text.toString() : (showTomorrow() ? "明日无课" : "今日无课"));

        Intent open = new Intent(context, MainActivity.class);
        // Android requires a mutability flag on PendingIntents for recent targets; request code 0
        // with FLAG_UPDATE_CURRENT makes every instance share one intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The app's own update broadcast and a clock change redraw every instance.
        if ("com.example.timetable.action.APPWIDGET_UPDATE".equals(intent.getAction())
                || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                || Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // getClass() gives the runtime class, so ScheduleAppWidget2 refreshes its own ids
            // through this same code.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
