/*
 * Stores and reads typed values in the same "toolkie_store" SharedPreferences file that
 * IntStringPrefs uses. It picks the typed getter or putter from the runtime class of the default
 * or the value. Each call reloads the static prefs and editor through initPrefs, which needs a
 * non-null context at least once before any call passes null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	public static String storeName = "toolkie_store";

	/**
	 * The default's type decides which getter runs: getValue(ctx, "k", 5) reads an int, while a
	 * null or Long default is returned as it is without reading the store.
	 */
	@SuppressLint("CommitPrefEdits")
	public static Object getValue(Context context, String key, Object defaultValue) {
		initPrefs(context);
		if (defaultValue instanceof Integer)
			return prefs.getInt(key, (Integer) defaultValue);

		if (defaultValue instanceof String)
			return prefs.getString(key, (String) defaultValue);

		if (defaultValue instanceof Boolean)
			return prefs.getBoolean(key, (Boolean) defaultValue);

		if (defaultValue instanceof Float)
			return prefs.getFloat(key, (Float) defaultValue);

		return defaultValue;
	}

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

	/**
	 * Only Integer, String, Boolean and Float are written. For any other type, or for null, commit
	 * runs on the fresh editor with nothing staged.
	 */
	public static void putValue(Context context, String key, Object value) {
		initPrefs(context);
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);

		if (value instanceof String)
			editor.putString(key, (String) value);

		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);

		if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		initPrefs(context);
		editor.putInt(key, value);
		editor.commit();
	}

}
