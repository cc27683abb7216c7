// Stand-in for the Tencent QQ open SDK (com.tencent.connect.auth), which the package registry does
// not serve. Only the members this app calls.
package com.tencent.connect.auth;

/** The app id plus the access token and open id of a QQ sign-in. */
public class QQToken {
    private final String mAppId;
    private String mAccessToken;
    private long mExpireTimeMillis;
    private String mOpenId;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    /** expiresIn is in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        mExpireTimeMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** Whether there is an unexpired token. */
    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpireTimeMillis;
    }
}
