/*
 * Reads one key from the private preference file named by storeName. storeName is public and
 * mutable, so changing it redirects every later read.
 */
package app.lib.store.prefs;

import android.content.Context;

/**
 * Reads the distribution channel kept in the shared store (key "channel"), falling back to the
 * given default when none was written.
 */
public class PrefsHelper {
    public static String storeName = "toolkie_store";

    public static String getString(Context context, String defaultValue) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString("channel", defaultValue);
    }
}
