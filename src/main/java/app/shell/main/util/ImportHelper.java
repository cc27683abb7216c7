/*
 * Launches the import screens by plain Intents and clears the parse state shared through
 * ParseStateHolder. startImport chooses between the photo import and the adapter request page, and
 * gives the request page the school name as its "school" extra, which AdapterTipActivity reads.
 * release ends an import run.
 */
package app.shell.main.util;

import android.content.Context;
import android.content.Intent;

import com.cynofen.adapterlib.activity.AdapterTipActivity;
import com.cynofen.adapterlib.apis.model.School;
import com.cynofen.hputimetable.activity.CameraImportActivity;

import app.shell.ParseStateHolder;

/**
 * Starts the import entries of the import tab. Scanning goes to the photo import, which the
 * server recognises. No school-system adapter is bundled, so the school-system and common
 * imports open the page where the user applies for one.
 */
public class ImportHelper {

    /**
     * With scan the photo import opens; otherwise the adaptation request page for the school.
     */
    public static void startImport(Context context, School school, boolean scan) {
        if (scan) {
            context.startActivity(new Intent(context, CameraImportActivity.class));
        } else {
            // school is read only on this branch, so a caller passing scan=false must pass a
            // non-null School.
            Intent intent = new Intent(context, AdapterTipActivity.class);
            intent.putExtra("school", school.getSchoolName());
            context.startActivity(intent);
        }
    }

    public static void startCommonImport(Context context) {
        // Without the "school" extra, the request page keeps its layout's default text.
        context.startActivity(new Intent(context, AdapterTipActivity.class));
    }

    /**
     * Drops the parse state of the last import.
     */
    public static void release() {
        ParseStateHolder.reset();
    }
}
