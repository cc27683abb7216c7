/*
 * Drives a home-screen schedule widget: updateWidget builds its views from one of two layouts
 * chosen by a stored boolean, binds the list to ScheduleService3, sets a header with the current
 * week and weekday, and installs a click template. onUpdate runs updateWidget for each given id,
 * while onReceive also asks every instance of this provider to reload list data on update
 * broadcasts or a system time change.
 */
package com.cynofen.hputimetable.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.RemoteViews;

import com.cynofen.hputimetable.R;

import app.timetable.cache.TimetableRepository;
import app.main.BoolPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 桌面小部件Widget3 Provider
 */
public class ScheduleAppWidget3 extends AppWidgetProvider {

    /**
     * Each call rebuilds the whole view and updateAppWidget replaces the widget's earlier
     * RemoteViews rather than merging with them.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, ComponentName componentName) {
        Log.d("ScheduleAppWidget", "updateAppWidget: ");
        RemoteViews views;

        // Both layout variants must contain the listview and top_date ids, since every later call
        // targets them.
        if(BoolPreferences.getBooleanPref(context,"CONFIG_ALPHA1")){
            views = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget_schedule3_backgroup);
        }else{
            views = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget_schedule3);
        }
        Intent serviceIntent = new Intent(context, ScheduleService3.class);
        // List rows come from the RemoteViewsService this intent starts, not from this provider.
        views.setRemoteAdapter(R.id.listview, serviceIntent);

        // EEEE gives the full weekday name in the default locale, so in week 3 on a Monday in
        // English the header reads "Ta的课表 第3周  Monday".
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        views.setTextViewText(R.id.top_date,"Ta的课表 第"+ TimetableRepository.getCurrentWeek(context)+"周  "+formatter.format(new Date()));
        views.setTextColor(R.id.top_date, Color.BLACK);

        //设置响应 ListView 的 intent 模板
        Intent onClickIntent = new Intent();
        onClickIntent.setAction("com.cynofen.action.POINTER_CLICK");
        onClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Clicks on a list row merge this broadcast template with that row's fill-in intent.
        views.setPendingIntentTemplate(R.id.listview, onClickPendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts first, so ACTION_APPWIDGET_UPDATE
        // reaches onUpdate before the list refresh below.
        super.onReceive(context, intent);
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                || intent.getAction().equals("com.example.timetable.action.APPWIDGET_UPDATE")
                || intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, ScheduleAppWidget3.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // Only list data is invalidated; on a time change the header keeps its old week and
            // day, since onUpdate does not run.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array updates nothing.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

}
