/*
 * Persists one School through IntStringPrefs by turning it into JSON with the shared Gson;
 * saveSchool overwrites the single stored value and getSchool reads it back into a new object.
 */
package app.shell.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.cynofen.adapterlib.apis.model.School;

import app.shell.util.GsonUtil;
import app.util.IntStringPrefs;

/**
 * Keeps the school the import entries use, as JSON under "string_import_school" in toolkie_store.
 */
public class SchoolStore {

    /**
     * NewSearchSchoolActivity writes under this key and DefaultSchoolUtil reads it through
     * getSchool, so changing the key loses schools saved before.
     */
    public static final String KEY_SCHOOL = "string_import_school";

    /**
     * Returns null until a school has been saved.
     */
    public static School getSchool(Context context) {
        String json = IntStringPrefs.getString(context, KEY_SCHOOL, null);
        // A stored empty string counts the same as no value, so fromJson is never handed empty
        // text.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.getGson().fromJson(json, School.class);
    }

    public static void saveSchool(Context context, School school) {
        IntStringPrefs.putString(context, KEY_SCHOOL, GsonUtil.getGson().toJson(school));
    }
}
