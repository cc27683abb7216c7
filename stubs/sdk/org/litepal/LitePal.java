// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
// A small ORM over android.database.sqlite with the library's names, only the members this app
// calls. No litepal.xml is read: each model's table is created (or given new columns) when the
// model is first used.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Entry point: holds the application context and the database. */
public class LitePal {

    static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    /** Call once from Application.onCreate. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = null;
    }

    /** The database the models are stored in, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sHelper == null) {
            // Version 1 is fixed and onUpgrade is empty here. LitePal takes the database name and
            // version from litepal.xml and upgrades the tables when that version rises.
            sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
