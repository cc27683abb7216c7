/*
 * Holds fixed version fields and a channel string. init stores the channel, then passes two
 * settings, both true, to QbSdk.initTbsSettings. The channel stays null until init runs, and the
 * version fields are plain non-final statics returned as they stand.
 */
package app.shell;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class TbsHelper {
    public static int versionCode = 42;
    public static String versionName = "lib-4.2.0";
    public static int revision = 85;
    public static String channel;

    public static String getChannel() {
        return channel;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void init(Context context, String channel) {
        TbsHelper.channel = channel;
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }
}
