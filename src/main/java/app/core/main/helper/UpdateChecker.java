/*
 * Forwards an update check to the upgrade library and holds no state of its own.
 */
package app.core.main.helper;

import android.app.Activity;

import com.tencent.bugly.beta.Beta;

/**
 * Asks the Bugly upgrade service for a newer version; Bugly shows its own upgrade dialog.
 */
public class UpdateChecker {

    /**
     * manual is true when the user asked; Bugly then also reports "already the latest version".
     */
    public static void checkUpdate(Activity activity, boolean manual) {
        // activity is not used, and the second argument is always false.
        Beta.checkUpgrade(manual, false);
    }
}
