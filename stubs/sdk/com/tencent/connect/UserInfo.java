// Stand-in for the Tencent QQ open SDK (com.tencent.connect), which the package registry does not
// serve. Only the members this app calls.
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads the signed-in user's QQ profile from the QQ open API. */
public class UserInfo {

    static final String GET_USER_INFO = "https://graph.qq.com/user/get_user_info";

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Fetches the profile (ret, msg, nickname, gender, figureurl_qq_2 ...) on a worker thread and
     * gives the JSON to onComplete on the main thread; without a valid token, or when the request
     * fails, onError.
     */
    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!mToken.isSessionValid()) {
            listener.onError(new UiError(-6, "not signed in to QQ", null));
            return;
        }
        final String url = Uri.parse(GET_USER_INFO).buildUpon()
                .appendQueryParameter("access_token", mToken.getAccessToken())
                .appendQueryParameter("oauth_consumer_key", mToken.getAppId())
                .appendQueryParameter("openid", mToken.getOpenId())
                .appendQueryParameter("format", "json")
                .build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    final JSONObject json = new JSONObject(out.toString("UTF-8"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(json);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new UiError(-2, "request failed", String.valueOf(e)));
                        }
                    });
                }
            }
        }, "qq-userinfo").start();
    }
}
