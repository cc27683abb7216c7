/*
 * Stores booleans as ints through IntStringPrefs: true is written as 1 and false as 0, and only a
 * stored 1 reads back as true, so a missing key gives false.
 */
package app.main;

import android.content.Context;

import app.util.IntStringPrefs;

public class BoolPreferences {

    public static void setBooleanPref(Context context, String key, boolean value) {
        IntStringPrefs.putInt(context, key, value ? 1 : 0);
    }

    public static boolean getBooleanPref(Context context, String key) {
        return IntStringPrefs.getInt(context, key, 0) == 1;
    }
}
