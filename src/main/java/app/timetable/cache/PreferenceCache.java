/*
 * Reads strings from, and writes simple values to, one private SharedPreferences store named by
 * storeName. Each call first runs open, which refreshes the shared prefs and editor fields from
 * the given context, so no separate setup call is needed.
 */
package app.timetable.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceCache {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static String storeName = "cache_store";

    @SuppressLint("CommitPrefEdits")
    public static void open(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        }
        // With a null context, the store opened by an earlier call is reused.
        editor = prefs.edit();
    }

    public static String getString(Context context, String key, String def) {
        open(context);
        return prefs.getString(key, def);
    }

    public static void put(Context context, String key, Object object) {
        open(context);
        // Only Integer, String, Boolean and Float values are written; any other type, or null,
        // writes nothing, yet apply still runs.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        }
        if (object instanceof String) {
            editor.putString(key, (String) object);
        }
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        editor.apply();
    }

}
