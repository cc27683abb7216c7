/*
 * Retrofit callback for ObjResult replies that dismisses an optional loading dialog, then lets
 * subclasses claim or handle the reply through hooks before it calls onData or onError.
 * interceptResult sees every parsed body first. handleError sees codes other than 200 and 367, and
 * returning true from it suppresses the toast and onError.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import com.cynofen.hputimetable.api.model.ObjResult;

import app.main.LoginHelper;
import app.util.Toaster;
import app.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObjResultCallback<T> implements Callback<ObjResult<T>> {
    public Context context;
    public LoadingDialog loading;

    public ObjResultCallback(Context context){
        this.context=context;
    }

    /**
     * This constructor creates the dialog and shows it at once; the next one takes a dialog the
     * caller created, which this callback then dismisses.
     */
    public ObjResultCallback(Context context, boolean showDialog){
        this.context=context;
        if(showDialog){
            LoadingDialog loading = LoadingDialog.create(context);
            loading.showStyled();
            this.loading=loading;
        }
    }

    public ObjResultCallback(Context context, LoadingDialog loading){
        this.context=context;
        this.loading=loading;
    }


    public void onFailure(Call<ObjResult<T>> call, Throwable t) {
        if(loading!=null) loading.dismiss();
        Toaster.showToast(context,"请求异常，请检查网络");
        onError(true,"请求异常");
    }

    public void onResponse(Call<ObjResult<T>> call, Response<ObjResult<T>> response) {
        // Dismissed before any branch, so it closes even when interceptResult consumes the reply.
        if(loading!=null) loading.dismiss();
        if(response!=null){
            ObjResult<T> objResult=response.body();
            if(objResult!=null){
                //拦截错误
                if(interceptResult(objResult)) return;

                if(objResult.getCode()==200){
                    // A 200 reply without data goes to onError instead, so onData only ever
                    // receives a non-null value.
                    if(objResult.getData()!=null){
                        onData(objResult.getData());
                    }else{
                        onError(false,"data is null");
                    }
                }else if(objResult.getCode()==367){
                    // Requires context to be an Activity because of the cast.
                    Toaster.showToast(context,"登录失效，请重新登录！");
                    LoginHelper.toLogin((Activity) context);
                }else{
                    if(!handleError(false,objResult.getMsg(),objResult.getCode())){
                        Toaster.showToast(context,"Fail: "+objResult.getMsg());
                        onError(false,objResult.getMsg());
                    }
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

    public void onData(T data){

    }

    public boolean interceptResult(ObjResult<T> result){
        return false;
    }


    public void onError(boolean isServerError,String msg){

    }

    public boolean handleError(boolean isRequestError, String msg, int code){
        return false;
    }
}
