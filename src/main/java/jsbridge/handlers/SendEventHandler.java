/*
 * Answers sendEvent by posting one event on the default EventBus, chosen by type: a
 * ShareTimetableEvent, an UpdateTimetableEvent, or a LabelHolder carrying closePage. The page gets
 * an empty success after the post. An unknown type, a missing type or null params gets an error.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;

import app.model.LabelHolder;
import app.timetable.main.event.ShareTimetableEvent;
import app.timetable.main.event.UpdateTimetableEvent;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendEventHandler extends JsHandler {
    public SendEventHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        HashMap<String,Object> result = new HashMap<>();
        if(params!=null&&params.containsKey("type")){
            String type = (String) params.get("type");
            if("shareTimetable".equals(type)){
                // The reply is sent after post returns, so for subscribers delivered on the
                // posting thread it follows their work.
                EventBus.getDefault().post(new ShareTimetableEvent());
                sendSuccess(callbackId,result);
            }else if("updateTimetable".equals(type)){
                EventBus.getDefault().post(new UpdateTimetableEvent());
                sendSuccess(callbackId,result);
            }else if("closePage".equals(type)){
                EventBus.getDefault().post(new LabelHolder("closePage"));
                sendSuccess(callbackId,result);
            }else{
                sendError(callbackId,"不支持的协议！");
            }
        }else {
            sendError(callbackId,"缺少参数！");
        }
    }

    @Override
    public String getAction() {
        return "sendEvent";
    }
}
