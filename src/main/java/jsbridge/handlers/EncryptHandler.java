/*
 * Answers encrypt, chosen by type. md5 hashes the string key and echoes it back. gsencrypt turns
 * each entry of a key map into a string, puts the stored token in place of any token entry, and
 * returns CryptoUtil's result. Any other type, a missing type or null params gets an error.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.main.Md5Util;
import app.core.shell.config.CryptoUtil;
import app.shell.account.TokenStore;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class EncryptHandler extends JsHandler {
    public EncryptHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String,Object> result = new HashMap<>();
        if(params==null||!params.containsKey("type")){
            sendError(callbackId,"缺少参数！");
        }else {
            String type = (String) params.get("type");
            if("md5".equals(type)){
                // key must be a JSON string; a number fails the cast, and JsBridge then sends its
                // generic error.
                String key = (String) params.get("key");
                result.put("key",key);
                result.put("data",Md5Util.getMd5(key));
                sendSuccess(callbackId,result);
            }else if("gsencrypt".equals(type)){
                // Gson parses a nested JSON object into a map, so key must be an object for
                // gsencrypt.
                Map<String,Object> keyMap = (Map<String, Object>) params.get("key");
                if(keyMap==null){
                    sendError(callbackId,"缺少参数！");
                    return;
                }
                // a "token" placeholder is replaced with the stored login token
                if(keyMap.containsKey("token")){
                    // Whatever value the page sent for token is discarded; only the presence of
                    // the key matters.
                    keyMap.put("token", TokenStore.getInstance(getContext()).getToken());
                }
                Map<String,String> keyMapTemp = new HashMap<>();
                for(Map.Entry<String,Object> entry:keyMap.entrySet()){
                    // String.valueOf renders Gson's Double numbers with a decimal part and null as
                    // the text null. For example, a page value 5 arrives as "5.0".
                    keyMapTemp.put(entry.getKey(),String.valueOf(entry.getValue()));
                }
                result.put("data", CryptoUtil.encrypt(getContext(),keyMapTemp));
                sendSuccess(callbackId,result);
            }else{
                sendError(callbackId,"不支持的协议！");
            }
        }
    }

    @Override
    public String getAction() {
        return "encrypt";
    }
}
