/*
 * Answers jumpPage by passing type and an optional params map to SchemeRouter.routeCommand. It
 * replies with an empty success when routing succeeds and an error when it does not.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.main.SchemeRouter;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class JumpPageHandler extends JsHandler {
    public JumpPageHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        HashMap<String,Object> result = new HashMap<>();
        if(params!=null&&params.containsKey("type")){
            String type = (String) params.get("type");
            Map<String,String> paramsInfo = new HashMap<>();
            // A params value that is not an object is replaced by an empty map. The cast is
            // unchecked, so nested numbers still arrive as Double despite the declared String
            // values.
            if(params.get("params") instanceof Map){
                paramsInfo = (Map<String, String>) params.get("params");
            }
            boolean routed = SchemeRouter.routeCommand(getContext(),type,paramsInfo);
            if(routed){
                sendSuccess(callbackId,result);
            }else{
                sendError(callbackId,"暂不支持！");
            }
        }else {
            sendError(callbackId,"缺少参数！");
        }
    }

    @Override
    public String getAction() {
        return "jumpPage";
    }
}
