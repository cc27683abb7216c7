/*
 * Adds the stored login token to every request through the OkHttp client as a Gsauthorization
 * header; BookApi.createAuthRetrofit installs it.
 */
package app.api;

import android.content.Context;

import app.shell.account.TokenStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public Context context;

    public AuthInterceptor(Context context){
        this.context=context;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token= TokenStore.getInstance(context).getToken();
        // A missing token is sent as an empty header value, so the header is always present.
        if(token==null) token="";
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Gsauthorization", token);
        return chain.proceed(builder.build());
    }
}
