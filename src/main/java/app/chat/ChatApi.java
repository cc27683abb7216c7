/*
 * Sends one chat message as a signed form POST and streams the reply back through a
 * ChatResponseHandler. The constructor builds one OkHttpClient with an AuthInterceptor on every
 * request. Each sendChat call then enqueues its own request and returns the Call, so the caller
 * can cancel it.
 */
package app.chat;

import android.content.Context;

import app.api.AuthInterceptor;
import app.api.BookApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ChatApi {
    public OkHttpClient client;
    public Context context;

    public ChatApi(Context context){
        this.context = context;
        initClient();
    }

    public final void initClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 500 seconds, so the client does not cut off a long streamed
        // reply.
        builder.readTimeout(500L, TimeUnit.SECONDS);
        builder.writeTimeout(500L, TimeUnit.SECONDS);
        builder.connectTimeout(500L, TimeUnit.SECONDS);
        builder.addInterceptor(new AuthInterceptor(context));
        client = builder.build();
    }

    public Call sendChat(int id, String content, ChatCallback callback){
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(BookApi.overrideHost("timetable.chat.base", "http://chat.example:8000/chat"));
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("id",id+"");
        params.put("time",System.currentTimeMillis()+"");
        // The signature is computed from the three fields put above and is added last, so it is
        // not part of its own input.
        params.put("signV2", BookApi.signParams(context,params));

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBuilder.add(key, params.get(key));
        }
        requestBuilder.post(formBuilder.build());
        Call call = client.newCall(requestBuilder.build());
        // enqueue returns at once, and the handler's methods run later on an OkHttp worker thread.
        call.enqueue(new ChatResponseHandler(this,callback));
        return call;
    }
}
