/*
 * Shows a short message by handing it to Toaster.showToast.
 */
package com.cynofen.toolkit.tools;

import android.content.Context;

import app.util.Toaster;

/**
 * 短提示
 */
public class ToastTools {

    public static void show(Context context, String message) {
        Toaster.showToast(context, message);
    }
}
