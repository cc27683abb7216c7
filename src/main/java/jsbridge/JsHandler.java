/*
 * Base class for every bridge action. A subclass names its action in getAction, does its work in
 * handle, and answers the page through sendSuccess or sendError, which both go through sendResult.
 * sendResult adds success and msg to the data map, serializes it to JSON, URL-encodes it, and
 * posts a script call to the page's _receiveFromBridge_ function onto the main thread.
 */
package jsbridge;

import android.content.Context;

import app.main.MainThreadHandler;
import app.shell.util.GsonUtil;

import com.tencent.smtt.sdk.WebView;
import com.cynofen.hputimetable.api.model.PureScheduleName;
import com.cynofen.hputimetable.api.model.ScheduleName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JsHandler {
    public WebView webView;

    public JsHandler(WebView webView) {
        this.webView = webView;
    }

    public Context getContext(){
        return webView.getContext();
    }

    public abstract void handle(final int callbackId, final String action, Map<String, Object> params);

    public abstract String getAction();

    /**
     * The caller's map is written into, so success and msg overwrite any entries of those names.
     * URL encoding turns quotes and backslashes into percent escapes, so the JSON cannot end the
     * double-quoted JS string. If encoding failed, the raw JSON would be embedded instead.
     */
    public final void sendResult(final int callbackId, boolean success, Map<String, Object> data, String msg) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("success", success);
        data.put("msg", msg);
        String json = GsonUtil.getGson().toJson(data);
        try {
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String result = json;
        // WebView calls belong on the main thread, so the script is posted through
        // MainThreadHandler. The try/catch inside the script sends a missing receiver function to
        // the console instead of raising it.
        MainThreadHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("try{_receiveFromBridge_(" + callbackId + ",\"" + result + "\");}catch(err){console.log(err)}", null);
            }
        });
    }

    public void sendError(int callbackId, String msg) {
        sendResult(callbackId, false, null, msg);
    }

    public void sendSuccess(int callbackId, Map<String, Object> data) {
        sendResult(callbackId, true, data, null);
    }

    /**
     * Converts each element with pureScheduleName, keeping order. An empty list yields an empty
     * list.
     */
    public List<PureScheduleName> toPureScheduleNames(List<ScheduleName> names){
        List<PureScheduleName> pureScheduleNames = new ArrayList<>();
        for(ScheduleName name:names){
            pureScheduleNames.add(name.pureScheduleName());
        }
        return pureScheduleNames;
    }
}
