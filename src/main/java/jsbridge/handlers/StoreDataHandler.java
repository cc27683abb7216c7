/*
 * Answers storeData as a key-value store over ConfigHelper. put saves value under key, and get
 * reads it back with defValue as the fallback. Both echo the key, and put also echoes the value it
 * stored.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.main.ConfigHelper;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class StoreDataHandler extends JsHandler {
    public StoreDataHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String,Object> result = new HashMap<>();
        // Both type and key are required. value and defValue may be absent and then pass on as
        // null.
        if(params==null||!params.containsKey("type")||!params.containsKey("key")){
           sendError(callbackId,"缺少参数！");
        }else {
            String type = (String) params.get("type");
            // key must be a JSON string, or the cast fails and JsBridge sends its generic error.
            String key = (String) params.get("key");
            Object value = params.get("value");
            Object defValue = params.get("defValue");
            result.put("key",key);
            if("put".equals(type)){
                result.put("value",value);
                // Values arrive in Gson's types, so a stored number is a Double and a nested
                // object is a map.
                ConfigHelper.putValue(getContext(),key,value);
                sendSuccess(callbackId,result);
            }else if("get".equals(type)){
                result.put("value",ConfigHelper.getValue(getContext(),key,defValue));
                sendSuccess(callbackId,result);
            }else{
                sendError(callbackId,"不支持的协议！");
            }
        }
    }

    @Override
    public String getAction() {
        return "storeData";
    }
}
