/*
 * Retrofit callback for BaseResult replies that can show a loading dialog when it is built,
 * dismisses it when the call ends, and routes the reply by its code. Subclasses override
 * handleSuccess, handleError and handleFailure. For codes other than 200 and 367, handleError runs
 * first, and returning true from it suppresses the default toast and handleFailure.
 */
package app.api;

import android.app.Activity;
import android.content.Context;

import com.cynofen.hputimetable.api.model.BaseResult;

import app.main.LoginHelper;
import app.util.Toaster;
import app.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseResultCallback implements Callback<BaseResult> {
    public Context context;
    public LoadingDialog loading;

    public BaseResultCallback(Context context){
        this.context=context;
    }

    /**
     * The dialog is shown during construction, before the call is even enqueued.
     */
    public BaseResultCallback(Context context, boolean showDialog){
        this.context=context;
        if(showDialog){
            LoadingDialog loading = LoadingDialog.create(context);
            loading.showStyled();
            this.loading=loading;
        }
    }

    public void onFailure(Call<BaseResult> call, Throwable t) {
        if(loading!=null) loading.dismiss();
        Toaster.showToast(context,"请求异常，请检查网络");
        // The first argument of handleFailure is true only here, for transport failures; every
        // problem with the reply itself passes false.
        handleFailure(true,"请求异常");
    }

    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
        if(loading!=null) loading.dismiss();
        if(response!=null){
            BaseResult baseResult=response.body();
            if(baseResult!=null){
                // Code 200 goes to handleSuccess. Code 367 shows a toast and opens login, which
                // needs context to be an Activity because of the cast.
                if(baseResult.getCode()==200){
                    handleSuccess(baseResult);
                }else if(baseResult.getCode()==367){
                    Toaster.showToast(context,"登录失效，请重新登录！");
                    LoginHelper.toLogin((Activity) context);
                }else{
                    if(!handleError(false,baseResult.getMsg(),baseResult.getCode())){
                         Toaster.showToast(context,"Fail: "+baseResult.getMsg());
                         handleFailure(false,baseResult.getMsg());
                    }
                }
            }else{
                Toaster.showToast(context,"result is null");
                handleFailure(false,"result is null");
            }
        }else{
            Toaster.showToast(context,"response is null");
            handleFailure(false,"response is null");
        }
    }

    public void handleSuccess(BaseResult result){

    }

    /**
     * 出现异常，返回是否已主动处理
     * @param isRequestError 是否是请求异常
     */
    public boolean handleError(boolean isRequestError, String msg, int code){
        return false;
    }

    public void handleFailure(boolean isRequestError, String msg){

    }
}
