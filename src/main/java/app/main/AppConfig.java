package app.main;

import android.content.Context;

import app.lib.store.prefs.PrefsHelper;

/**
 * Fixed values, not read from the installed package; trackCount sends this version code.
 */
public class AppConfig {
    public static String getTimetableName(Context context) {
        return PrefsHelper.getString(context, "hputimetable");
    }

    public static String getVersionName() {
        return "v8.1.2";
    }

    public static int getVersionCode() {
        return 127;
    }
}
