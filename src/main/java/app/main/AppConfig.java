package app.main;

import android.content.Context;

import app.lib.store.prefs.PrefsHelper;

/**
 * Fixed values, not read from the installed package; trackCount sends this version code.
 */
public class AppConfig {
    /**
     * App ids registered with QQ and WeChat login (placeholders, as elsewhere in the code).
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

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
