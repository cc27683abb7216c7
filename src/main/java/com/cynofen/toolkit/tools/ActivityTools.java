/*
 * Static wrappers around Navigator for opening another screen, either with no parameters or with a
 * BundleModel for the target to read back.
 */
package com.cynofen.toolkit.tools;

import android.app.Activity;

import com.cynofen.toolkit.model.BundleModel;

import app.util.Navigator;

/**
 * 页面跳转
 */
public class ActivityTools {

    public static void toActivityWithout(Activity activity, Class<?> target) {
        Navigator.startActivity(activity, target);
    }

    // 参数放在extra "model" 里，目标页面用 IntentModels 读取
    public static void toActivity(Activity activity, Class<?> target, BundleModel model) {
        Navigator.startActivityWithModel(activity, target, model);
    }
}
