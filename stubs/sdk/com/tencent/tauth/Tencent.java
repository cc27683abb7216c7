// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which the package registry does not
// serve. Only the members this app calls. This build cannot talk to the QQ app, so sign-in and
// share report failure through the listener's onError (QQ missing, or not supported here); they
// never report a success. Results that do come back in an Intent are decoded as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/** QQ sign-in and share for one app id. */
public class Tencent {

    static final int REQUEST_LOGIN = 11101;
    static final int REQUEST_APPBAR = 10102;
    static final int REQUEST_QQ_SHARE = 10103;
    static final int REQUEST_QZONE_SHARE = 10104;

    /** Same code as the SDK's Constants.ERROR_UNKNOWN. */
    static final int ERROR_UNKNOWN = -6;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context mContext;
    private final QQToken mToken;

    private Tencent(String appId, Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    /** Sign-in with the given scope. Returns 0 when started, -1 when reported as failed. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // Always reports an error before returning -1 and never starts anything. The real SDK
        // instead starts sign-in through the QQ app and answers later through
        // onActivityResultData.
        listener.onError(unavailable("login"));
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Reports an error at once and does not open the QQ share screen as the real SDK does.
        // shareToQzone below does the same.
        listener.onError(unavailable("shareToQQ"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(unavailable("shareToQzone"));
    }

    /**
     * Hands a result of the QQ app back to the listener: "key_response" (JSON) means success, a
     * non-zero "key_error_code" an error, RESULT_CANCELED a cancel. Returns false when the request
     * code is not one of the SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_APPBAR
                && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"),
                    data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onComplete(new JSONObject());
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", response));
        }
        return true;
    }

    private UiError unavailable(String action) {
        boolean installed;
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return new UiError(ERROR_UNKNOWN, installed ? "QQ " + action + " is not supported in this build"
                : "QQ is not installed", action);
    }
}
