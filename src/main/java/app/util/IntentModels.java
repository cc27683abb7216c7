/*
 * Reads the DataModel that Navigator puts into the launching intent as the serializable extra
 * "model", and pulls single fields out of it. Each field getter falls back to the caller's default
 * when there is no model or no value, or, for the typed getters, when the value has the wrong
 * type.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

import app.model2.DataModel;

public class IntentModels {

	public static Serializable getSerializableModel(Activity activity) {
		Intent i = activity.getIntent();
		return i.getSerializableExtra("model");
	}

	public static Object getIntModelField(Activity cur, String fieldName, int defaultValue) {
		DataModel m = getModel(cur);
		if (m == null)
			return defaultValue;
		try {
			// A missing value fails on unboxing and a non-Integer fails on the cast; the catch
			// returns the default in both cases. A stored 0 also maps to the default, so 0 can
			// never be read back through this method.
			int i = (Integer) m.get(fieldName);
			if (i == 0)
				return defaultValue;
			return i;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static DataModel getModel(Activity cur) {
		Serializable temp = getSerializableModel(cur);
		if (temp == null)
			return null;
		// An extra of any other Serializable type makes this cast throw ClassCastException.
		return (DataModel) temp;
	}

	public static Object getModelField(Activity cur, String fieldName, Object defaultValue) {
		DataModel m = getModel(cur);
		if (m == null)
			return defaultValue;
		Object temp = m.get(fieldName);
		if (temp == null)
			return defaultValue;
		return temp;
	}

	public static String getStringModelField(Activity cur, String fieldName, String defaultValue) {
		DataModel m = getModel(cur);
		if (m == null)
			return defaultValue;
		try {
			// A non-String value makes the cast throw, and the catch returns the default.
			String s = (String) m.get(fieldName);
			if (s != null)
				return s;
		} catch (Exception e) {
			return defaultValue;
		}
		return defaultValue;
	}

}
