/*
 * Fallback that answers any action with a not-supported error. Its own action string is never
 * matched, because JsBridge keeps it out of the handler list.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import jsbridge.JsHandler;

import java.util.Map;

public class DefaultHandler extends JsHandler {

    public DefaultHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        sendError(callbackId,"该功能不支持！");
    }

    @Override
    public String getAction() {
        return "defaultAction";
    }
}
