/*
 * Overrides only showTomorrow, so the title, placeholder and week/day pair move to the next day.
 */
package com.cynofen.hputimetable.appwidget;

/**
 * 桌面小部件：明日课程。Same as ScheduleAppWidget for the next day; on Sunday that is Monday of
 * the next week.
 */
public class ScheduleAppWidget2 extends ScheduleAppWidget {

    @Override
    public boolean showTomorrow() {
        return true;
    }
}
