/*
 * Persists a three-state migration flag under one key, read back with a default of 0 before any
 * write.
 */
package app.main;

import android.content.Context;

import app.util.PreferenceStore;

public class MigratePreferences {

    public static int getMigrateFlag(Context context){
        return PreferenceStore.getInt(context,"app_migrate_finish",0);
    }

    public static void setMigrateFlag(Context context,boolean isMigrateSuccess,boolean isDestroyed){
        // Success wins over isDestroyed, so (true, true) stores 1, (false, true) stores 2 and
        // (false, false) stores 0.
        PreferenceStore.putInt(context,"app_migrate_finish",isMigrateSuccess ? 1 : isDestroyed ? 2 : 0);
    }
}
