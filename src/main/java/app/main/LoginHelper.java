/*
 * Opens AppLoginActivity from the given Activity through Navigator; no state is kept.
 */
package app.main;

import android.app.Activity;

import app.util.Navigator;

import com.cynofen.hputimetable.activity.AppLoginActivity;

/**
 * 跳转到登录页
 */
public class LoginHelper {

    public static void toLogin(Activity activity) {
        Navigator.launchActivity(activity, AppLoginActivity.class);
    }
}
