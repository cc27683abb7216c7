/*
 * Answers tools. The only supported type, dp2px, converts params.dp to pixels with
 * ScreenUtils.dpToPx and returns both numbers.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.input.util.ScreenUtils;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class ToolsHandler extends JsHandler {
    public ToolsHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        if (params == null || !params.containsKey("type")) {
            sendError(callbackId, "缺少参数！");
        } else {
            String type = (String) params.get("type");
            Map<String, Object> toolParams = new HashMap<>();
            // A params value that is not an object becomes an empty map, which leaves dp missing.
            if (params.get("params") instanceof Map) {
                toolParams = (Map<String, Object>) params.get("params");
            }
            if ("dp2px".equals(type)) {
                // Gson parses JSON numbers as Double, so this cast accepts any numeric dp. A
                // missing or non-numeric dp throws, and JsBridge replies with its generic error.
                double dp = (double) toolParams.get("dp");
                result.put("dp", dp);
                // Narrowed to float for dpToPx, while the echoed dp stays the original double.
                int px = ScreenUtils.dpToPx(getContext(), (float) dp);
                result.put("px", px);
                sendSuccess(callbackId, result);
            } else {
                sendError(callbackId, "不支持的协议！");
            }
        }
    }

    @Override
    public String getAction() {
        return "tools";
    }
}
