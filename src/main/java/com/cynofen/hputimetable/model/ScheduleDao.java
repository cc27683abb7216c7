/*
 * Static helpers over two stores: preference ints through IntStringPrefs for the current space and
 * the reload flags, and LitePal's DataSupport for course rows.
 */
package com.cynofen.hputimetable.model;

import android.content.Context;

import com.cynofen.hputimetable.api.model.TimetableModel;

import app.util.IntStringPrefs;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Local timetable spaces: which one is current ("key_schedule_name_now", -1 for none) and the
 * flags telling the schedule and home pages to reload.
 */
public class ScheduleDao {

    public static int getApplyScheduleId(Context context) {
        return IntStringPrefs.getInt(context, "key_schedule_name_now", -1);
    }

    /**
     * The courses stored under the space with the given row id.
     */
    public static List<TimetableModel> getAllWithScheduleId(int id) {
        // The id is passed as a bound string argument; a space with no rows gives an empty list.
        return DataSupport.where("schedulename_id = ?", String.valueOf(id)).find(TimetableModel.class);
    }

    /**
     * Marks the schedule page as needing a reload.
     */
    public static void changeStatus(Context context, boolean changed) {
        // Stored as 1 or 0, because only an int setter is used for these flags.
        IntStringPrefs.putInt(context, "key_schedule_changed", changed ? 1 : 0);
    }

    /**
     * Marks the home page as needing a reload.
     */
    public static void changeFuncStatus(Context context, boolean changed) {
        IntStringPrefs.putInt(context, "key_func_changed", changed ? 1 : 0);
    }
}
