/*
 * Generic Retrofit callback that picks a handler by the runtime type of a successful body:
 * ObjResult goes to onObject, ListResult to onList and anything else to onOther, with M as the
 * element type in both casts. Non-200 codes and missing bodies show a toast and reach
 * onFailureMessage, while transport failures only show a toast.
 */
package app.api;

import android.content.Context;

import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ListResult;
import com.cynofen.hputimetable.api.model.ObjResult;

import app.util.Toaster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * @param <T> extends BaseResult
 */
public class ResultCallback<T extends BaseResult,M> implements Callback<T> {
    public Context context;

    public ResultCallback(Context context){
        this.context=context;
    }

    public void onFailure(Call<T> call, Throwable t) {
        Toaster.showToast(context,"请求异常，请检查网络");
    }

    public void onResponse(Call<T> call, Response<T> response) {
        if(response!=null){
            BaseResult baseResult=response.body();
            if(baseResult!=null){
                if(baseResult.getCode()==200){
                    // The casts to M are unchecked, so a mismatched M only shows up when the
                    // subclass reads the data.
                    if(baseResult instanceof ObjResult){
                        ObjResult<M> result=(ObjResult<M>)baseResult;
                        onObject(result);
                    }else if(baseResult instanceof ListResult){
                        ListResult<M> result=(ListResult<M>) baseResult;
                        onList(result);
                    }else{
                        onOther(baseResult);
                    }
                }else{
                    // No code gets special handling here, 367 included.
                    Toaster.showToast(context,"Fail: "+baseResult.getMsg());
                    onFailureMessage(baseResult.getMsg());
                }
            }else{
                Toaster.showToast(context,"result is null");
                onFailureMessage("result is null");
            }
        }else{
            Toaster.showToast(context,"response is null");
            onFailureMessage("response is null");
        }
    }

    public void onOther(BaseResult result){

    }

    public void onList(ListResult<M> result){

    }

    public void onObject(ObjResult<M> result){

    }

    public void onFailureMessage(String msg){

    }
}
