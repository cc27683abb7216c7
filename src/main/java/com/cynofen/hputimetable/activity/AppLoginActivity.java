/*
 * Runs the sign-in screen, offering account login and registration, QQ login through the Tencent
 * SDK and WeChat login through the WeChat SDK. QQ login returns through qqLoginListener, which
 * stores the token and calls requestLogin with type "2" and the openid. If the server answers 338,
 * the QQ profile is fetched and requestLogin runs again with it. WeChat credentials arrive in
 * onNewIntent and are kept in static fields. A server answer of 339 starts the WeChatHandler
 * chain: what 2 checks the token, what 3 refreshes it and what 4 fetches the profile and logs in
 * again. onCreate must run first, since it builds the SDK objects, qqUserInfo and wxHandler that
 * every login path uses.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ObjResult;

import app.api.BaseResultCallback;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.AppHelper;
import app.main.EventTracker;
import app.main.AppConfig;
import app.core.shell.net.HttpRequester;
import app.shell.account.TokenStore;
import app.main.StatusBarHelper;
import app.state.view.BaseStateActivity;
import app.util.Navigator;
import app.util.Toaster;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same instance is the click listener for the login button, the register toggle and the QQ,
 * WeChat and "more" layouts, so every one of those taps goes through onClick.
 */
public class AppLoginActivity extends BaseStateActivity implements View.OnClickListener {

    public TextView loginButton;

    public EditText accountInput;

    public EditText passwordInput;

    public TextView registerToggle;

    public LinearLayout registerLayout;

    public EditText confirmPasswordInput;

    public LinearLayout qqLoginLayout;

    public LinearLayout wechatLoginLayout;

    public LinearLayout moreLayout;

    public LinearLayout popupLayout;

    /**
     * Tencent SDK entry point, created in onCreate; saveQqToken writes the QQ access token and
     * openid into it.
     */
    public Tencent tencentAuth;

    public IWXAPI wxApi;

    /**
     * Built in onCreate from tencentAuth's QQ token, and used only when the server answers 338 to
     * fetch the QQ profile.
     */
    public UserInfo qqUserInfo = null;

    /**
     * Set by qqLoginListener and read again by qqUserInfoListener, so the second login for the
     * same QQ user sends the same openid.
     */
    public String qqOpenId = null;

    /**
     * Read from the launching intent in onCreate; when false, a successful login only closes this
     * screen and does not open MainActivity.
     */
    public boolean jumpMainActivity=true;

    /**
     * 授权后回调
     */
    public IUiListener qqLoginListener = new IUiListener() {

        @Override
        public void onCancel() {
            Toaster.showToast(AppLoginActivity.this, "你取消了授权");
            showLoading(false);
        }

        @Override
        public void onComplete(Object response) {
            // A null response, or one with an empty openid, only hides the loader and stops here.
            JSONObject jo = (JSONObject) response;
            if (jo != null) {
                // Saving the token first stores the access token and openid on tencentAuth before
                // the server login begins.
                saveQqToken(jo);
                qqOpenId = jo.optString("openid");
                if (!TextUtils.isEmpty(qqOpenId)) {
                    showLoading(true);
                    // Type "2" marks QQ; requestLogin uses the same code to report the sign-in
                    // source and to name the tracking event.
                    loginWithOpenId(null, null, "2", qqOpenId);
                } else {
                    showLoading(false);
                }
            } else {
                showLoading(false);
            }
        }

        @Override
        public void onError(UiError error) {
            Toaster.showToast(AppLoginActivity.this, "授权失败");
            showLoading(false);
        }
    };

    /**
     * Used only after the server answered 338; it takes the QQ profile and repeats the login with
     * the nickname, gender, location, year and avatar URL.
     */
    public IUiListener qqUserInfoListener = new IUiListener() {

        @Override
        public void onCancel() {
            Toaster.showToast(AppLoginActivity.this, "你取消了授权");
            showLoading(false);
        }

        @Override
        public void onComplete(Object response) {
            JSONObject jo = (JSONObject) response;
            if (jo != null) {
                // A nonzero "ret" means the profile request failed, and "msg" is shown with an
                // "error:" prefix.
                int code = jo.optInt("ret");
                String msg = jo.optString("msg");
                if (code != 0) {
                    Toaster.showToast(AppLoginActivity.this, "error:" + msg);
                } else {
                    String nickName = jo.optString("nickname");
                    String gender = jo.optString("gender");
                    String province = jo.optString("province");
                    String city = jo.optString("city");
                    String year = jo.optString("year");
                    String figureurl_qq_2 = jo.optString("figureurl_qq_2");
                    // The QQ nickname is sent as the account and the password stays null; the
                    // openid saved by qqLoginListener identifies the user.
                    requestLogin(nickName, null, "2", qqOpenId, gender, province, city, year, figureurl_qq_2);
                }
            }
        }

        @Override
        public void onError(UiError error) {
            Toaster.showToast(AppLoginActivity.this, "授权失败");
            showLoading(false);
        }
    };

    /**
     * Returns the first charset in the list below for which encoding the string and decoding the
     * bytes gives back an equal string, so list order decides the result. For example, "abc"
     * survives a GB2312 round trip and so returns "GB2312". A charset that throws is skipped, and
     * "" is returned if none match; a null string ends up there as well, because the exception is
     * caught on each pass.
     */
    public static String detectCharset(String str) {
        String encode;
        String[] encodes = new String[]{
                "GB2312",
                "ISO-8859-1",
                "UTF-8",
                "GBK",
                "Big5",
                "UTF-16LE",
                "Shift_JIS",
                "EUC-JP"
        };
        int ecount = encodes.length;
        for (int i = 0; i < ecount; i++) {
            encode = encodes[i];
            try {
                if (str.equals(new String(str.getBytes(encode), encode))) {
                    return encode;
                }
            } catch (Exception ex) {
            }
        }
        return "";
    }

    // 检测字符串的编码
    public static String charsetOf(String str) {
        // Callers use this name; it adds nothing to detectCharset.
        return detectCharset(str);
    }

    public final void bindLoginButton() {
        // initViews already sets this listener, and setting it again replaces it with the same
        // one, so the button still has a single listener.
        loginButton.setOnClickListener(this);
    }

    //保存QQ授权返回的Token
    public void saveQqToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencentAuth.setAccessToken(token, expires);
                tencentAuth.setOpenId(openId);
            }
        } catch (Exception e) {
            Toaster.showToast(this, "exception:" + e.getMessage());
        }
    }

    /**
     * Must run after setContentView, because every lookup here depends on the act_app_login layout
     * being inflated.
     */
    public final void initViews() {
        loginButton = findViewById(R.id.login_button);
        accountInput = findViewById(R.id.id_account);
        passwordInput = findViewById(R.id.password_input);

        registerToggle = findViewById(R.id.register_toggle);
        registerLayout = findViewById(R.id.register_layout);

        confirmPasswordInput = findViewById(R.id.confirm_password_input);

        loginButton.setOnClickListener(this);

        registerToggle.setOnClickListener(this);

        qqLoginLayout = findViewById(R.id.id_qq_login_layout);
        wechatLoginLayout = findViewById(R.id.id_wechat_login_layout);
        moreLayout = findViewById(R.id.id_more_layout);
        popupLayout = findViewById(R.id.id_popup_layout);
        qqLoginLayout.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // This button and hide_popup use their own listeners, so onClick never sees them.
        findViewById(R.id.join_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinFirstGroup(getContext());
            }
        });
        findViewById(R.id.hide_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.setVisibility(View.GONE);
            }
        });
    }


    //账号登陆
    public void loginWithAccount(String account, String password, String type) {
        // The third-party fields are null, so the server can only match the account and password.
        requestLogin(account, password, type, null, null, null, null, null, null);
    }

    /**
     * 使用第三方OPENID登陆
     */
    public void loginWithOpenId(String account, String password, String type, String openId) {
        // Used with type "2" for QQ and type "3" for WeChat, with the account and password left
        // null.
        requestLogin(account, password, type, openId, null, null, null, null, null);
    }

    //登陆
    public void requestLogin(final String account, final String password, final String type, String openId, String gender,
                             String province, String city, String year, String headImgUrl) {
        // The start time lets both callbacks report how long the request took as "consume".
        final long start = System.currentTimeMillis();
        // The event name carries the login type, so a QQ attempt is tracked as
        // "login.request.type2".
        final String eventName = "login.request.type" + type;
        TimetableApi.userLogin(getContext(), account, password, type, openId, gender, province, city, year, headImgUrl, new ObjResultCallback<TinyUserInfo>(this) {
            @Override
            public void onError(boolean netError, String errorMsg) {
                showLoading(false);
                Toast.makeText(getContext(), "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
                // A network or server error is recorded as success=0 along with the error message.
                EventTracker.trackEvent(getContext(), eventName, "success=?,consume=?,msg=?", 0, System.currentTimeMillis() - start, errorMsg);
            }

            @Override
            public boolean interceptResult(ObjResult<TinyUserInfo> result) {
                // Any response counts as success=1 here, even when the code is not 200, so this
                // event tracks whether the request came back and not whether the login was
                // accepted.
                EventTracker.trackEvent(getContext(), eventName, "success=?,consume=?", 1, System.currentTimeMillis() - start);
                showLoading(false);
                if (result != null) {
                    if (result.getCode() == 200) {
                        Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        // The returned user is saved before this screen closes, so MainActivity
                        // can read it.
                        TokenStore.getInstance(getContext()).saveUserInfo(result.getData());
                        //统计登录
                        if ("1".equals(type)) {
                            // The sign-in source follows the type code: "1" is password, "2" is
                            // QQ, "3" is WeChat, and any other value is "other".
                            MobclickAgent.onProfileSignIn(account, "password");
                        } else if ("2".equals(type)) {
                            MobclickAgent.onProfileSignIn(account, "qq");
                        } else if ("3".equals(type)) {
                            MobclickAgent.onProfileSignIn(account, "wechat");
                        } else {
                            MobclickAgent.onProfileSignIn(account, "other");
                        }
                        //启动主界面
                        if(jumpMainActivity){
                            Navigator.startActivity(AppLoginActivity.this, MainActivity.class);
                        }
                        // The screen closes after every successful login, whether or not
                        // MainActivity was started.
                        finish();
                    } else {
                        // Codes other than 200 pick what happens next. 338 repeats the QQ login
                        // with profile data, 339 starts WeChat token checking, and any other code
                        // shows the server's message.
                        if (result.getCode() == 338) {
                            //获取QQ用户信息后重新登录
                            getQqUserInfo(AppLoginActivity.this).getUserInfo(qqUserInfoListener);
                        } else if (result.getCode() == 339) {
                            //校验微信的access_token
                            String url = String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s",
                                    getAccessToken(), getOpenId());
                            // The token-check reply comes back to wxHandler as what 2. The loader
                            // was already hidden above, so this follow-up runs without it.
                            HttpRequester.request(wxHandler, url, 2);
                        } else {
                            Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Error:result is null", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * A true openLogin signs in with the typed account, while false registers it. Both paths need
     * a non-empty account and password.
     */
    public final void attemptLogin(boolean openLogin) {
        try {
            // The soft keyboard is hidden first, and any failure while hiding it is ignored so the
            // login still goes ahead.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // The toast wording depends on whether a login or a registration was attempted.
        if (account.isEmpty() || password.isEmpty()) {
            if (openLogin) {
                Toast.makeText(this, "请输入账号或密码以登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "请输入账号或密码以注册", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (openLogin) {
            showLoading(true);
            loginWithAccount(account, password, "1");
        } else {
            // Only registration compares the confirmation field, so a login ignores whatever it
            // holds.
            if (!password.equals(confirmPassword)) {
                Toast.makeText(AppLoginActivity.this, "两次密码不一致，请检查！", Toast.LENGTH_SHORT).show();
            } else {
                // Registration does not show the loader here; registerAccount's callback handles
                // its own progress.
                registerAccount(account, password);
            }
        }
    }

    public final void loginWithQq() {
        showLoading(true);
        getIntent().putExtra("KEY_FORCE_QR_LOGIN", false);
        // The result comes back through onActivityResult, which passes it to qqLoginListener.
        tencentAuth.login(this, "all", qqLoginListener);
    }


    public void loginWithWeChat() {
        // The loader turns on before the request goes out. This activity takes WeChat's reply in
        // onNewIntent, which reads the openId and token extras.
        showLoading(true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * 先在服务器中注册账号
     *
     * @param account  账号
     * @param password 密码
     */
    public void registerAccount(final String account, final String password) {
        // Calls TimetableApi.register with the new credentials. On success it immediately logs in
        // with the same credentials as type "1".
        TimetableApi.register(getContext(), account, password, new BaseResultCallback(this, true) {
            // Failure handling is left entirely to BaseResultCallback.
            @Override
            public void handleFailure(boolean netError, String msg) {
                super.handleFailure(netError, msg);
            }

            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                Toaster.showToast(getContext(), "正在登录...");
                // Type "1" runs the normal password login, which shows the "login success" toast
                // and then closes the screen.
                loginWithAccount(account, password, "1");
            }
        });
    }

    //QQ登录的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the Tencent SDK with qqLoginListener. Every
        // result still reaches super.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each check stands alone, and a view id can match at most one of them.
        if (view.getId() == R.id.login_button) {
            attemptLogin(true);
        }
        if (view.getId() == R.id.register_toggle) {
            // The register toggle works in two steps. The first tap hides the login button and
            // shows the confirm-password fields, and each later tap submits a registration.
            // Nothing here switches the view back.
            if (loginButton.getVisibility() == View.VISIBLE) {
                loginButton.setVisibility(View.GONE);
                registerLayout.setVisibility(View.VISIBLE);
                registerToggle.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_main_background));
            } else {
                attemptLogin(false);
            }
        }
        if (view.getId() == R.id.id_qq_login_layout) {
            loginWithQq();
        }
        if (view.getId() == R.id.id_wechat_login_layout) {
            loginWithWeChat();
        }
        if (view.getId() == R.id.id_more_layout) {
            popupLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The loader belongs to the helper layout of the BaseStateActivity, and hiding it hides the
     * whole helper layout.
     */
    public void showLoading(boolean show) {
        if (!show) {
            getViewHelper().hideHelperLayout();
        } else {
            getViewHelper().showLoading();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.apply(this);
        // The layout must be set before initViews looks up the views.
        setContentView(R.layout.act_app_login);

        //初始化
        ActivityStyler.applyTheme(this);
        ActivityStyler.applyWindowStyle(this);
        // The SDK clients, qqUserInfo and wxHandler are all created before any click can start a
        // login that needs them.
        tencentAuth = Tencent.createInstance(AppConfig.QQ_APP_ID, this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID, true);

        qqUserInfo = new UserInfo(this, tencentAuth.getQQToken());
        wxHandler = new WeChatHandler(AppLoginActivity.this);

        // The extra defaults to true, so a plain launch goes on to MainActivity after login.
        jumpMainActivity=getIntent().getBooleanExtra("jumpMainActivity",true);

        initViews();

        bindLoginButton();

        EventTracker.trackCount(getContext(), "login.load");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent means later getIntent calls, such as the one in loginWithQq, see
        // the newest intent.
        setIntent(intent);
        // These go into the static fields that WeChatHandler reads when building token-check,
        // refresh and profile requests.
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        refreshToken = intent.getStringExtra("refreshToken");
        intent.getStringExtra("scope");
        // With no openId in the intent nothing else happens, so any intent without WeChat data is
        // otherwise ignored.
        if (!TextUtils.isEmpty(openId)) {
            loginWithOpenId(null, null, "3", openId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public Context getContext() {
        // The anonymous callbacks call this, because inside them "this" would mean the callback
        // and not the activity.
        return this;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /**
     * Each static setter returns the value it stored.
     */
    public static String setAccessToken(String accessToken) {
        AppLoginActivity.accessToken = accessToken;
        return accessToken;
    }

    public static String getOpenId() {
        return openId;
    }

    public static String setOpenId(String openId) {
        AppLoginActivity.openId = openId;
        return openId;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String setRefreshToken(String refreshToken) {
        AppLoginActivity.refreshToken = refreshToken;
        return refreshToken;
    }

    /**
     * Returns its argument unchanged; in case 3 the result is ignored.
     */
    public static String passThrough(String str) {
        return str;
    }

    public static UserInfo getQqUserInfo(AppLoginActivity activity) {
        // Lets the static-context callback reach the instance's QQ profile helper.
        return activity.qqUserInfo;
    }

    //微信的Handler
    public static WeChatHandler wxHandler;

    /**
     * Static, so every instance of this activity shares it; onNewIntent and case 3 of
     * WeChatHandler write it.
     */
    public static String openId;

    public static String accessToken;

    /**
     * Static and shared; it is used only to build the refresh request in case 2.
     */
    public static String refreshToken;


    /**
     * Runs the WeChat network steps in order, keyed by the "what" code passed to
     * HttpRequester.request. The activity is held only weakly, so a destroyed screen is not kept
     * alive and the final login is skipped.
     */
    public static class WeChatHandler extends Handler {
        public final WeakReference<AppLoginActivity> activityRef;

        public WeChatHandler(AppLoginActivity activity) {
            activityRef = new WeakReference<AppLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Bundle bundle = msg.getData();
            switch (what) {
                case 2:
                    try {
                        // Each reply body is under "result" in the message data; bad JSON or a
                        // missing key only prints a stack trace, which ends the chain.
                        JSONObject result = new JSONObject(bundle.getString("result"));
                        int errcode = result.getInt("errcode");
                        // An errcode of 0 means the token is valid, so the chain goes straight to
                        // the profile fetch (what 4); any other value asks for a refresh first
                        // (what 3).
                        if (errcode == 0) {
                            String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", getAccessToken(), getOpenId());
                            HttpRequester.request(wxHandler, url, 4);
                        } else {
                            String url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s", AppConfig.WECHAT_APP_ID, getRefreshToken());
                            HttpRequester.request(wxHandler, url, 3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // The refreshed openid, access token and refresh token replace the static
                        // ones before the profile is requested with them.
                        JSONObject result = new JSONObject(bundle.getString("result"));
                        String openid = result.getString("openid");
                        setOpenId(openid);
                        String token = result.getString("access_token");
                        setAccessToken(token);
                        String refresh = result.getString("refresh_token");
                        setRefreshToken(refresh);
                        String scope = result.getString("scope");
                        passThrough(scope);

                        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", getAccessToken(), getOpenId());
                        HttpRequester.request(wxHandler, url, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject result = new JSONObject(bundle.getString("result"));
                        String headImgUrl = result.getString("headimgurl");
                        // The nickname is encoded with the charset chosen by charsetOf and decoded
                        // as UTF-8. So a nickname that survives a GB2312 round trip is decoded
                        // from GB2312 bytes as if they were UTF-8.
                        String charset = charsetOf(result.getString("nickname"));
                        String nickName = new String(result.getString("nickname").getBytes(charset), "utf-8");
                        String sex = result.getString("sex");
                        String province = result.getString("province");
                        String city = result.getString("city");
                        result.getString("country");
                        AppLoginActivity activity = activityRef.get();
                        // The WeChat nickname is the account, the type is "3" and the year is
                        // null, since this reply has no year field.
                        if (activity != null) activity.requestLogin(nickName, null, "3", getOpenId(), sex, province, city, null, headImgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    // The bitmap is decoded from "imgdata"; when no bytes are present, an
                    // avatar-failure toast is shown on the activity.
                    byte[] bis = bundle.getByteArray("imgdata");
                    if (bis != null) {
                        BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    } else {
                        Toaster.showToast(activityRef.get(), "头像图片获取失败");
                    }
                    break;

            }
        }
    }

}
