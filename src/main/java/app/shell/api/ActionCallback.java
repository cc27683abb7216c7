/*
 * Retrofit callback that sorts a BaseResult reply by its code into onSuccess, a login redirect or
 * onError. Subclasses supply only those two handlers.
 */
package app.shell.api;

import android.app.Activity;
import android.content.Context;

import com.cynofen.hputimetable.api.model.BaseResult;

import app.main.LoginHelper;
import app.util.Toaster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for an action whose reply is only a result code: 200 goes to onSuccess, 367 opens
 * login, any other reply to onError. A transport failure toasts.
 *
 * @param <T> the reply type
 * @param <M> the data the action carries, Void for none
 */
public abstract class ActionCallback<T extends BaseResult, M> implements Callback<T> {
    public Context context;

    public ActionCallback(Context context) {
        this.context = context;
    }

    public void onResponse(Call<T> call, Response<T> response) {
        T result = response.body();
        // An absent body reports a fixed message. Retrofit also leaves the body null for a non-2xx
        // HTTP status.
        if (result == null) {
            onError("result is null");
        } else if (result.getCode() == 200) {
            onSuccess(result);
        } else if (result.getCode() == 367) {
            // Neither handler runs for code 367. context is cast to Activity, so this callback
            // needs an Activity context.
            Toaster.showToast(context, "登录失效，请重新登录！");
            LoginHelper.toLogin((Activity) context);
        } else {
            onError(result.getMsg());
        }
    }

    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures only show a toast; onError is not called.
        Toaster.showToast(context, "请求异常，请检查网络");
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String errorMessage);
}
