// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:asms / analytics), which the package
// registry does not serve. Only the members this app calls. Nothing leaves the device: once
// UMConfigure.init has run, events are kept in memory (latest 100) and logged at debug level.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Analytics calls: custom events, page collection mode and the signed-in account. */
public class MobclickAgent {

    /** How page views are collected. */
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final int MAX_EVENTS = 100;
    private static final List<Map<String, Object>> sEvents = new ArrayList<>();
    private static PageMode sPageMode = PageMode.AUTO;
    private static String sProvider;
    private static String sUserId;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    /** Records a custom event with its attributes (only after UMConfigure.init). */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        if (!UMConfigure.getInitStatus()) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        if (map != null) {
            event.putAll(map);
        }
        event.put("__id", eventId);
        synchronized (sEvents) {
            if (sEvents.size() >= MAX_EVENTS) {
                sEvents.remove(0);
            }
            sEvents.add(event);
        }
        Log.d("MobclickAgent", "event " + eventId + " " + map);
    }

    /** Marks the signed-in account: (provider, user id). */
    public static void onProfileSignIn(String provider, String id) {
        // Only stores the pair, which nothing here reads. The Umeng SDK attaches the signed-in
        // account to the analytics it uploads.
        sProvider = provider;
        sUserId = id;
    }
}
