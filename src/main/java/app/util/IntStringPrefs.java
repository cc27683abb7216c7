/*
 * Reads and writes int and string entries in one private SharedPreferences file, keeping the
 * preferences and an editor in static fields. Every public method first calls initPrefs, which
 * reloads both from the given context. A null context reuses whatever prefs already holds, so some
 * earlier call must have passed a non-null context.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class IntStringPrefs {

	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	/**
	 * This is the same name as PreferenceStore.storeName, so both classes read and write the same
	 * entries.
	 */
	public static String storeName = "toolkie_store";

	public static int getInt(Context context, String key, int defaultValue) {
		initPrefs(context);
		return prefs.getInt(key, defaultValue);
	}

	@SuppressLint("CommitPrefEdits")
	public static void initPrefs(Context context) {
		if (context != null) {
			prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		}
		editor = prefs.edit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		initPrefs(context);
		return prefs.getString(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		initPrefs(context);
		editor.putInt(key, value);
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		initPrefs(context);
		editor.putString(key, value);
		editor.commit();
	}

}
