/*
 * Answers getAppInfo with platform, version name and code, a channel taken from the timetable
 * name, and the package MD5. It also adds a nested env map of screen and status-bar measurements.
 * The page's params are ignored.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.main.AppConfig;
import app.main.StatusBarHelper;
import app.core.shell.util.AppInfo;
import app.input.util.ScreenUtils;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class AppInfoHandler extends JsHandler {

    public AppInfoHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>();
        data.put("platform", "android");
        data.put("vname", AppConfig.getVersionName());
        data.put("vnumber", AppConfig.getVersionCode());
        data.put("channel", AppConfig.getTimetableName(webView.getContext()));
        data.put("packageMd5", AppInfo.getPackageMd5(getContext()));
        //env
        Map<String,Object> env = new HashMap<>();
        env.put("screenWidth",ScreenUtils.getScreenWidth(getContext()));
        env.put("screenHeight", ScreenUtils.getScreenHeight(getContext()));
        env.put("statusHeight", StatusBarHelper.getStatusHeight(getContext()));
        // A constant 80 dp passed through dpToPx, not a measured view height.
        env.put("homeTopHeight", ScreenUtils.dpToPx(getContext(),80.0F));
        // Nested, so the page reads these as env.screenWidth and so on, not as top-level keys.
        data.put("env",env);
        sendSuccess(callbackId,data);
    }

    @Override
    public String getAction() {
        return "getAppInfo";
    }
}
