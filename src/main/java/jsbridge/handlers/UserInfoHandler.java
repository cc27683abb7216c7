/*
 * Answers getUserInfo with the login state and token from TokenStore, an empty cookie, and the
 * bound school name, which is empty when none is bound. Params are ignored.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;
import com.cynofen.adapterlib.station.model.TinyUserInfo;

import app.main.ConfigHelper;
import app.shell.account.TokenStore;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHandler extends JsHandler {
    public UserInfoHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String,Object> result = new HashMap<>();
        result.put("login", TokenStore.getInstance(getContext()).isLoggedIn());
        result.put("token", TokenStore.getInstance(getContext()).getToken());
        result.put("cookie","");
        TinyUserInfo userInfo = TokenStore.getInstance(getContext()).getUserInfo();
        // name, type and imgUrl appear only when user info is stored; otherwise the keys are
        // absent rather than null.
        if(userInfo!=null){
            result.put("name",userInfo.getName());
            result.put("type",userInfo.getType());
            result.put("imgUrl",userInfo.getImgUrl());
        }
        result.put("school", ConfigHelper.getBindSchoolName(getContext(),""));
        sendSuccess(callbackId,result);
    }

    @Override
    public String getAction() {
        return "getUserInfo";
    }
}
