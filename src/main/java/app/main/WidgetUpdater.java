/*
 * Asks the three schedule home-screen widget providers to redraw by sending each one an explicit
 * broadcast carrying the same custom action.
 */
package app.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cynofen.hputimetable.appwidget.ScheduleAppWidget;
import com.cynofen.hputimetable.appwidget.ScheduleAppWidget2;
import com.cynofen.hputimetable.appwidget.ScheduleAppWidget3;

public class WidgetUpdater {

    // 通知各个桌面小部件刷新
    public static void sendWidgetUpdate(Context context) {
        Intent in = new Intent("com.example.timetable.action.APPWIDGET_UPDATE");
        // Only this first intent carries the int_extra_start22 extra; the other two send the
        // action alone.
        in.putExtra("int_extra_start22", 0);
        // Setting the component makes the broadcast explicit, so only this provider class receives
        // it.
        in.setComponent(new ComponentName(context, ScheduleAppWidget.class));
        context.sendBroadcast(in);

        Intent in2 = new Intent("com.example.timetable.action.APPWIDGET_UPDATE");
        in2.setComponent(new ComponentName(context, ScheduleAppWidget2.class));
        context.sendBroadcast(in2);

        Intent in3 = new Intent("com.example.timetable.action.APPWIDGET_UPDATE");
        in3.setComponent(new ComponentName(context, ScheduleAppWidget3.class));
        context.sendBroadcast(in3);
    }
}
