/*
 * Retrofit callback for ListResult replies that hands a successful list to onData and sends every
 * other outcome to onError, with a toast for each failure. Code 367 instead shows a toast and
 * opens login, casting context to Activity, and calls neither abstract method.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import com.cynofen.hputimetable.api.model.ListResult;

import app.main.LoginHelper;
import app.util.Toaster;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ListResultCallback<T> implements Callback<ListResult<T>> {
    public Context context;

    public ListResultCallback(Context context){
        this.context=context;
    }

    public void onFailure(Call<ListResult<T>> call, Throwable t) {
        Toaster.showToast(context,"请求异常，请检查网络");
        // The first onError argument is true only for this transport failure; problems with the
        // reply pass false.
        onError(true,"请求异常");
    }

    public void onResponse(Call<ListResult<T>> call, Response<ListResult<T>> response) {
        if(response!=null){
            ListResult<T> result=response.body();
            if(result!=null){
                if(result.getCode()==200){
                    onData(result.getData());
                }else if(result.getCode()==367){
                    Toaster.showToast(context,"登录失效，请重新登录！");
                    LoginHelper.toLogin((Activity) context);
                }else{
                    // This class has no handleError hook, so every other code toasts and reaches
                    // onError.
                    Toaster.showToast(context,"Fail: "+result.getMsg());
                    onError(false,result.getMsg());
                }
            }else{
                Toaster.showToast(context,"result is null");
                onError(false,"result is null");
            }
        }else{
            Toaster.showToast(context,"response is null");
            onError(false,"response is null");
        }
    }

    public abstract void onData(List<T> list);
    public abstract void onError(boolean isServerError,String msg);
}
