/*
 * Sends analytics events through MobclickAgent, turning a comma-separated key spec into a map. The
 * text before '=' in each entry names a field, paired by position with the varargs values.
 * trackCount sends the version code under "v".
 */
package app.main;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static void trackCount(Context context, String op) {
        trackEvent(context, op, "v=?", AppConfig.getVersionCode());
    }

    /**
     * A null key sends an empty map. With commas, the map is filled only when key and value counts
     * match; otherwise it is sent empty. A single key needs at least one value.
     */
    public static void trackEvent(Context context, String op, String key, Object... val) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (key == null) {
            MobclickAgent.onEventObject(context, op, new HashMap<String, Object>());
        } else {
            if (key.contains(",")) {
                String[] keys = key.split(",");
                if (val != null && keys.length == val.length) {
                    for (int i = 0; i < keys.length; i++) {
                        String[] split = keys[i].split("=");
                        map.put(split[0], val[i]);
                        if (val[i] == null) {
                            Log.d("ZFMAN", "track val is null, op=" + op + ", key=" + split[0]);
                        }
                    }
                }
            } else {
                map.put(key.split("=")[0], val[0]);
            }
            MobclickAgent.onEventObject(context, op, map);
        }
    }
}
