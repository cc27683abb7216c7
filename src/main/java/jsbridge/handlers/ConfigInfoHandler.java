/*
 * Answers getConfigInfo by copying every entry of ConfigHelper's config map into a fresh map and
 * returning it. Params are ignored.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.main.ConfigHelper;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class ConfigInfoHandler extends JsHandler {

    public ConfigInfoHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        // Copied rather than passed directly, because sendResult writes success and msg into the
        // map it is given.
        result.putAll(ConfigHelper.getConfigMap(getContext()));
        sendSuccess(callbackId, result);
    }

    @Override
    public String getAction() {
        return "getConfigInfo";
    }
}
