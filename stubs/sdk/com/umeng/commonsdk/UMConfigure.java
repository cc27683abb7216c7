// Stand-in for the Umeng common SDK (com.umeng.umsdk:common), which the package registry does not
// serve. Only the members this app calls. Nothing is sent anywhere: the settings are kept in
// memory, and analytics events (MobclickAgent) are recorded only after init.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** SDK set-up: pre-init before the user's consent, init after it. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;
    private static boolean sInitialized;
    private static boolean sPolicyGranted;
    private static String sAppKey;
    private static String sChannel;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    /** Takes the key and channel; collects nothing. */
    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
        log("preInit channel=" + channel);
    }

    /** Starts the SDK after consent; from here on MobclickAgent records events. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // pushSecret is ignored in this stub. In the Umeng SDK it is the secret of its push
        // service.
        sAppKey = appKey;
        sChannel = channel;
        sInitialized = true;
        log("init channel=" + channel + " deviceType=" + deviceType);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        sPolicyGranted = granted;
        log("policy granted=" + granted);
    }

    /** Whether init has run (read by MobclickAgent). */
    public static boolean getInitStatus() {
        return sInitialized;
    }

    static void log(String message) {
        if (sLogEnabled) {
            Log.d("UMConfigure", message);
        }
    }
}
