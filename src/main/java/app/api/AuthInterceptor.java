package app.api;

import android.content.Context;

import app.core.shell.account.TokenStore;

import java.io.IOException;

import n.b0;
import n.d0;
import n.w;

/**
 * Only the client from createAuthRetrofit uses this. The authorization is read on every request,
 * so a new value applies without rebuilding the client.
 */
public class AuthInterceptor implements w {
    public Context context;

    public AuthInterceptor(Context context){
        this.context=context;
    }


    @Override
    public d0 intercept(w.a chain) throws IOException {
        String token= TokenStore.getInstance(context).getAuthorization();
        // A missing authorization becomes "" so null never reaches the builder.
        if(token==null) token="";
        b0.a builder = chain.request().h();
        builder.a("Gsauthorization", token);
        return chain.proceed(builder.b());
    }
}
