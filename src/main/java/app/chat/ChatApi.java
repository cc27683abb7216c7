package app.chat;

import android.content.Context;

import app.api.AuthInterceptor;
import app.api.BookApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import n.b0;
import n.e_2;
import n.s;
import n.z;

public class ChatApi {
    public z client;
    public Context context;

    public ChatApi(Context context){
        this.context = context;
        initClient();
    }

    public final void initClient(){
        z.a builder = new z.a();
        builder.J(500L, TimeUnit.SECONDS);
        builder.Q(500L, TimeUnit.SECONDS);
        builder.c(500L, TimeUnit.SECONDS);
        builder.a(new AuthInterceptor(context));
        client = builder.b();
    }

    public e_2 sendChat(int id, String content, ChatCallback callback){
        b0.a requestBuilder = new b0.a();
        requestBuilder.m("http://chat.example:8000/chat");
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("id",id+"");
        params.put("time",System.currentTimeMillis()+"");
        params.put("signV2", BookApi.signParams(context,params));

        s.a formBuilder = new s.a();
        for (String key : params.keySet()) {
            formBuilder.a(key, params.get(key));
        }
        requestBuilder.g(formBuilder.c());
        e_2 call = client.a(requestBuilder.b());
        call.enqueue(new ChatResponseHandler(this,callback));
        return call;
    }
}
