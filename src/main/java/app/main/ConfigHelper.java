/*
 * Reads timetable settings from stored preferences and hands them back in three shapes: an
 * app-level model, a spacing and schedule model, or a flat key-value map. Each read passes its own
 * default, and string reads mostly default to null. Generic reads and writes go through
 * PreferenceStore rather than IntStringPrefs. The same preference keys are read in several
 * methods, so renaming a key means updating every place that reads it.
 */
package app.main;

import android.content.Context;
import android.text.TextUtils;

import app.util.IntStringPrefs;
import app.util.PreferenceStore;

import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置管理工具类
 * 用于读取和管理应用配置
 */
public class ConfigHelper {

    
    /**
     * An int flag stored as 1 becomes true. Any other value, including the default 0, becomes
     * false.
     */
    public static AppConfigModel getAppConfig(Context context) {
        AppConfigModel appConfig = new AppConfigModel();
        appConfig.setDefaultTabIndex(IntStringPrefs.getInt(context, "int_default_tab_new", 0));
        appConfig.setHideweekends(IntStringPrefs.getInt(context, "hideweekends", 0) == 1);
        appConfig.setHideNotCur(IntStringPrefs.getInt(context, "hidenotcur", 0) == 1);
        appConfig.setConnTimetableId(IntStringPrefs.getInt(context, "key_guanlian", 0));
        return appConfig;
    }
    
    /**
     * A missing or empty start time becomes "" so the model never holds null for it. schedule_time
     * keeps null when absent, and maxCount falls back to 12 when it is unset.
     */
    public static SpaceConfigModel getSpaceConfig(Context context) {
        SpaceConfigModel spaceConfig = new SpaceConfigModel();
        String time = getStartTime(context);
        spaceConfig.setMaxCount(IntStringPrefs.getInt(context, "maxCount", 12));
        spaceConfig.setStartTime(TextUtils.isEmpty(time) ? "" : time);
        spaceConfig.setScheduleTime(IntStringPrefs.getString(context, "schedule_time", null));
        return spaceConfig;
    }
    
    public static void putValue(Context context, String key, Object value) {
        PreferenceStore.putValue(context, key, value);
    }

    /**
     * The result is a plain Object, so callers must cast it to the type they stored.
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        return PreferenceStore.getValue(context, key, defaultValue);
    }
    public static String getStartTime(Context context) {
        return IntStringPrefs.getString(context,"string_start_time", null);
    }
    public static String getBindSchoolName(Context context, String defaultValue) {
        return IntStringPrefs.getString(context,"string_bind_school_name", defaultValue);
    }

    /**
     * 汇总当前配置为键值表
     */
    public static Map<String, Object> getConfigMap(Context context) {
        // Unlike getAppConfig, the flags go into the map as raw ints rather than booleans. The map
        // also carries keys the models omit, such as showTodo, calenderReminder and the qinglv
        // start and schedule times.
        Map<String, Object> map = new HashMap<>();
        String time = getStartTime(context);
        map.put("hideNotCur", IntStringPrefs.getInt(context, "hidenotcur", 0));
        map.put("guanlianId", IntStringPrefs.getInt(context, "key_guanlian", 0));
        map.put("hideWeekends", IntStringPrefs.getInt(context, "hideweekends", 0));
        map.put("showTodo", IntStringPrefs.getInt(context, "key_todolayout", 0));
        map.put("startTime", TextUtils.isEmpty(time) ? "" : time);
        map.put("qinglvStartTime", IntStringPrefs.getString(context, "string_start_time_qinglv", null));
        map.put("maxCount", IntStringPrefs.getInt(context, "maxCount", 12));
        map.put("scheduleTime", IntStringPrefs.getString(context, "schedule_time", null));
        map.put("qinglvScheduleTime", IntStringPrefs.getString(context, "schedule_time_qinglv", null));
        map.put("calenderReminder", IntStringPrefs.getInt(context, "int_calender_reminder", 0));
        map.put("defaultTab", IntStringPrefs.getInt(context, "int_default_tab_new", 0));
        return map;
    }
}
