/*
 * Thin wrappers that style an import page's window and apply the app theme through StatusBarUtil
 * and ThemeHelper.
 */
package app.shell.main.util;

import android.app.Activity;
import android.content.Context;

import app.main.StatusBarUtil;
import app.main.ThemeHelper;

/**
 * Window and theme styling for the import pages.
 */
public class PageStyleUtil {

    /**
     * Dark status-bar icons over the light page.
     */
    public static void applyWindowStyle(Activity activity) {
        StatusBarUtil.setLightStatusBar(activity.getWindow(), true);
    }

    public static void applyTheme(Context context) {
        ThemeHelper.applyTheme(context);
    }
}
