/*
 * Receives calls from page JavaScript and routes each one to the first registered JsHandler whose
 * getAction() equals the action string. The constructor builds one handler per action around the
 * same WebView, plus a fallback DefaultHandler. callNative parses the JSON parameters once, scans
 * the list in order, and passes the parsed map to the match. No reply returns from callNative
 * itself. Every handler answers later through sendResult, keyed by the callbackId the page
 * supplied.
 */
package jsbridge;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.shell.util.GsonUtil;

import com.tencent.smtt.sdk.WebView;

import jsbridge.handlers.AppInfoHandler;
import jsbridge.handlers.ConfigInfoHandler;
import jsbridge.handlers.CourseInfoHandler;
import jsbridge.handlers.DefaultHandler;
import jsbridge.handlers.EncryptHandler;
import jsbridge.handlers.FindCourseHandler;
import jsbridge.handlers.JumpPageHandler;
import jsbridge.handlers.SendEventHandler;
import jsbridge.handlers.StoreDataHandler;
import jsbridge.handlers.ToolsHandler;
import jsbridge.handlers.UserInfoHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsBridge implements Serializable{
    /**
     * Scanned in insertion order, so if two handlers reported the same action, only the earlier
     * one would ever run.
     */
    public List<JsHandler> handlers;
    public final JsHandler defaultHandler;

    public JsBridge(WebView webView) {
        handlers = new ArrayList<>();
        //初始化JsHandler
        //APP信息
        handlers.add(new AppInfoHandler(webView));
        //APP用户信息
        handlers.add(new UserInfoHandler(webView));
        //课表信息
        handlers.add(new CourseInfoHandler(webView));
        //查找课表信息
        handlers.add(new FindCourseHandler(webView));
        //app配置信息
        handlers.add(new ConfigInfoHandler(webView));
        //存储区域
        handlers.add(new StoreDataHandler(webView));
        //跳转页面
        handlers.add(new JumpPageHandler(webView));
        //发送事件
        handlers.add(new SendEventHandler(webView));
        //加密处理
        handlers.add(new EncryptHandler(webView));
        //实用工具包
        handlers.add(new ToolsHandler(webView));
        // Kept out of the list, so no action reaches it by matching. It only answers unmatched
        // actions and reports exceptions thrown by a matched handler.
        defaultHandler = new DefaultHandler(webView);
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void callNative(int callbackId, String action, String paramsJson) {
        // An empty or null action gets no reply at all, so the page's callback for that id never
        // fires.
        if (TextUtils.isEmpty(action)) return;
        //json param 解析成  map
        Map<String, Object> params = GsonUtil.getGson().fromJson(paramsJson, Map.class);
        JsHandler handler = null;
        for (JsHandler candidate : handlers) {
            try {
                if (action.equals(candidate.getAction())) {
                    handler = candidate;
                    handler.handle(callbackId, action, params);
                    // Only the first match runs; the scan stops here.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the matched handler becomes one generic error reply for the
                // same callbackId. The return keeps the fallback below from sending a second
                // reply.
                defaultHandler.sendError(callbackId, "处理异常！");
                return;
            }
        }
        // No action matched, so DefaultHandler replies with its not-supported error.
        if (handler == null) {
            defaultHandler.handle(callbackId, action, params);
        }
    }
}
