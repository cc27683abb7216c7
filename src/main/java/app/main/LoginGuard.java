/*
 * Guards actions that need an account. When TokenStore reports no login, it shows a toast,
 * launches the login screen and returns false, so the caller should stop; otherwise it returns
 * true and does nothing else.
 */
package app.main;

import android.app.Activity;

import app.shell.account.TokenStore;
import app.util.Navigator;
import app.util.Toaster;

import com.cynofen.hputimetable.activity.AppLoginActivity;

public class LoginGuard {

    public static boolean checkLoggedIn(Activity activity) {
        if (!TokenStore.getInstance(activity).isLoggedIn()) {
            Toaster.showToast(activity, "请先登录");
            Navigator.launchActivity(activity, AppLoginActivity.class);
            return false;
        }
        return true;
    }
}
