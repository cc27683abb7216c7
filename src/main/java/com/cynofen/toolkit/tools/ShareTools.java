/*
 * Static pass-throughs to PreferenceStore for reading and writing key-value settings; every call
 * goes straight to it with the given context.
 */
package com.cynofen.toolkit.tools;

import android.content.Context;

import app.util.PreferenceStore;

/**
 * 本地键值存储（与 PreferenceStore 同一个存储）
 */
public class ShareTools {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceStore.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceStore.putInt(context, key, value);
    }

    /**
     * Accepts any value type and hands it unchanged to PreferenceStore.putValue.
     */
    public static void put(Context context, String key, Object value) {
        PreferenceStore.putValue(context, key, value);
    }
}
