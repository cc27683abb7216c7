/*
 * Handles one recognition-status response for one import record and drives the polling loop. A
 * code-200 body with data writes the reported percent to the record. At 100 it also stores the
 * origin text, saves the parsed entries as a new schedule and reloads the history. Below 100 it
 * posts a ProgressUpdater one second later, which issues the next request with a new callback for
 * the same ids. Error codes, missing bodies and transport failures hide the dialog, show a toast
 * and stop the loop.
 */
package com.cynofen.hputimetable.activity;

import android.os.Handler;

import com.cynofen.hputimetable.api.model.CameraImportHistoryModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.TableRecognitionResultModel;

import app.shell.util.GsonUtil;
import app.util.Toaster;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecognitionCallback implements Callback<ObjResult<TableRecognitionResultModel>> {

    public final CameraImportActivity owner;
    public final int recordId;
    public final String requestId;

    public RecognitionCallback(CameraImportActivity activity, int id, String requestId) {
        this.owner = activity;
        this.recordId = id;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<ObjResult<TableRecognitionResultModel>> call, Response<ObjResult<TableRecognitionResultModel>> response) {
        if(response!=null && response.body()!=null){
            ObjResult<TableRecognitionResultModel> result=response.body();
            // A non-200 code ends polling for this import.
            if(result.getCode()!=200){
                owner.loadingDialog.hide();
                Toaster.showToast(owner.asContext(),"error:"+result.getMsg());
                return;
            }
            TableRecognitionResultModel resultModel=result.getData();
            if(resultModel==null){
                owner.loadingDialog.hide();
                return;
            }
            // The record may be missing, in which case only the in-memory result is used below.
            CameraImportHistoryModel historyModel= DataSupport.find(CameraImportHistoryModel.class,recordId);
            if(historyModel!=null){
                historyModel.setProgress(resultModel.getPercent());
                // The origin text is stored only once recognition completes.
                if(resultModel.getPercent()==100){
                    historyModel.setContent(resultModel.getOrigin());
                }
                historyModel.update(recordId);
            }

            // Exactly 100 ends the loop; any other value schedules another poll.
            if(resultModel.getPercent()==100){
                owner.loadingDialog.hide();
                owner.saveTimetable(resultModel.getParseModels());
                CameraImportActivity.loadHistory(owner);
                Toaster.showToast(owner.asContext(),"r="+ GsonUtil.getGson().toJson(resultModel));
            }else{
                //1s后重新请求
                new Handler().postDelayed(new ProgressUpdater(this,resultModel),1000);
                Toaster.showToast(owner.asContext(),"r="+ GsonUtil.getGson().toJson(resultModel));
            }
        }else{
            owner.loadingDialog.hide();
            Toaster.showToast(owner.asContext(),"body is null");
        }
    }

    @Override
    public void onFailure(Call<ObjResult<TableRecognitionResultModel>> call, Throwable t) {
        owner.loadingDialog.hide();
        Toaster.showToast(owner.asContext(),"Fail:"+t.getMessage());
    }
}
