/*
 * Imports a timetable from a photo. After a login check, the camera writes a file to the external
 * cache. That file is uploaded, and a CameraImportHistoryModel record is stored with the returned
 * remote path and request id before recognition starts. RecognitionCallback and ProgressUpdater
 * then re-request status one second after each unfinished response until it reports 100.
 * saveTimetable then builds a new schedule from the parsed entries and the history list reloads.
 * Clearing alive in onDestroy stops further polls, and past imports are listed newest first from
 * LitePal.
 */
package com.cynofen.hputimetable.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.CameraImportHistoryModel;
import com.cynofen.hputimetable.api.model.ImageUploadModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.shell.account.TokenStore;
import app.api.BookApi;
import app.api.BookRequests;
import app.model.CreateScheduleNameEvent;
import app.common.main.helper.ScheduleOpener;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.util.Toaster;
import app.util.Navigator;
import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

public class CameraImportActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.ivCameraImg)
    public ImageView ivImage;

    @BindView(R.id.history_container)
    public LinearLayout container;

    /**
     * Set only when the camera is launched; onActivityResult ignores results while it is still
     * null.
     */
    public File photoFile;
    /**
     * Matches the camera result in onActivityResult.
     */
    public static int cameraRequestCode=100;

    /**
     * Built once and reused: the upload, recognition callback and progress updater all change its
     * text, show it or hide it.
     */
    public LoadingDialog loadingDialog;

    //activity是否存活，用于停止轮询
    public boolean alive=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_import);

        ActivityStyler.applyTheme(this);
        ActivityStyler.applyFullScreen(this);
        // Views must be bound before initLoadingDialog and queryHistory touch them.
        ButterKnife.bind(this);

        initLoadingDialog();
        // Runs asynchronously; rows appear when LitePal's query finishes.
        queryHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive=false;
    }

    public final void renderHistoryItems(List<CameraImportHistoryModel> items){
        // Clears earlier rows so a reload after recognition does not duplicate them.
        container.removeAllViews();
        for (final CameraImportHistoryModel history:items){
            View view=getLayoutInflater().inflate(R.layout.item_camera_import,null,false);
            ImageView ivCameraImg=view.findViewById(R.id.ivHistoryImg);
            TextView tvProgress=view.findViewById(R.id.tvProgress);
            TextView tvContent=view.findViewById(R.id.tvContent);
            // The thumbnail URL is the base string returned by BookApi.overrideHost for the
            // "timetable.upload.base" key, with the record's remote path appended.
            Glide.with(this).load(BookApi.overrideHost("timetable.upload.base", "https://www.upload-host.example/apis/area/upload/")+history.getRemotePath())
                    .centerCrop()
                    .into(ivCameraImg);
            // Progress is shown as a percentage, e.g. 40 becomes "40%".
            tvProgress.setText(history.getProgress()+"%");
            // Empty content keeps the row's layout default text.
            if (!TextUtils.isEmpty(history.getContent())){
                tvContent.setText(history.getContent());
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row shows its full recognized content in a dialog.
                    new AlertDialog.Builder(asContext()).setMessage(history.getContent())
                            .create().show();
                }
            });
            container.addView(view);
        }
    }

    public static void renderHistory(CameraImportActivity activity, List<CameraImportHistoryModel> items) {
        activity.renderHistoryItems(items);
    }

    public final void queryHistory(){
        // Sorted by id descending, so the newest import is listed first.
        DataSupport.order("id desc")
                .findAsync(CameraImportHistoryModel.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                // An empty or null result leaves the current rows untouched rather than clearing
                // them.
                if (t!=null && t.size()>0){
                    renderHistory(CameraImportActivity.this, (List<CameraImportHistoryModel>) t);
                }
            }
        });
    }
    public static void loadHistory(CameraImportActivity activity) {
        activity.queryHistory();
    }

    public void startRecognition(final int id,String requestId){
        // No request id means there is nothing to poll, so recognition is not started.
        if(TextUtils.isEmpty(requestId)){
            return;
        }
        requestRecognition(id, requestId);
    }

    public static boolean isAlive(CameraImportActivity activity){
        return activity.alive;
    }

    /**
     * Used for repeat polls, which reuse an id already checked by startRecognition.
     */
    public static void startRecognitionFor(CameraImportActivity activity, int id, String requestId){
        activity.requestRecognition(id, requestId);
    }

    public final void initLoadingDialog(){
        // Also pads the root view for the status bar; the dialog is built here once and only shown
        // or hidden later.
        StatusBarHelper.applyStatusBarPadding(this,findViewById(R.id.main_base_root));
        loadingDialog=new LoadingDialog(asContext());
        loadingDialog.setLoadingText("上传中..");
        loadingDialog.build();
    }

    public final void requestRecognition(final int id, String requestId){
        // Each request gets a fresh callback carrying the same record id and request id, which
        // carry the polling loop forward.
        BookRequests.recognizeTable(asContext(), requestId, new RecognitionCallback(CameraImportActivity.this,id, requestId));
    }

    public void saveTimetable(List<TimetableModel> list) {
        // The schedule is saved before any entry, so each copied entry can reference a stored
        // schedule.
        ScheduleName scheduleName=new ScheduleName(4);

        // The name is the fixed prefix followed by the current hour and minute, e.g. 14:05 gives
        // "拍照导入-1405".
        SimpleDateFormat sdf=new SimpleDateFormat("拍照导入-HHmm");
        scheduleName.setName(sdf.format(new Date()));
        scheduleName.setTime(System.currentTimeMillis());
        scheduleName.save();

        List<TimetableModel> items=new ArrayList<>();
        // With a null list the empty schedule is still saved, but no entries are stored, no event
        // is posted and nothing is opened.
        if (list!=null){
            // Each recognized entry is copied field by field into a new model tied to the new
            // schedule; all copies are saved together by saveAll.
            for (TimetableModel recognized : list) {
                TimetableModel timetableModel = new TimetableModel();
                timetableModel.setScheduleName(scheduleName);
                timetableModel.setName(recognized.getName());
                timetableModel.setTeacher(recognized.getTeacher());
                timetableModel.setStep(recognized.getStep());
                timetableModel.setDay(recognized.getDay());
                timetableModel.setStart(recognized.getStart());
                timetableModel.setWeeks(recognized.getWeeks());
                timetableModel.setWeekList(recognized.getWeekList());
                timetableModel.setRoom(recognized.getRoom());
                timetableModel.setMajor(recognized.getMajor());
                timetableModel.setTerm(recognized.getTerm());
                items.add( timetableModel);
            }
            DataSupport.saveAll(items);
            //更新课表
            EventBus.getDefault().post(new CreateScheduleNameEvent());
            ScheduleOpener.openSchedule(this,scheduleName);
        }
    }

    /**
     * 上传图片到服务器
     * @param file
     */
    public final void uploadImage(final File file){
        // The text is reset because an earlier recognition may have left a percentage in the
        // shared dialog.
        loadingDialog.setLoadingText("上传中..");
        loadingDialog.show();
        BookRequests.uploadImage(asContext(), file, new Callback<ObjResult<ImageUploadModel>>() {
            @Override
            public void onResponse(Call<ObjResult<ImageUploadModel>> call, Response<ObjResult<ImageUploadModel>> response) {
                loadingDialog.hide();
                if(response!=null && response.body()!=null){
                    ObjResult<ImageUploadModel> result=response.body();
                    if(result==null){
                        return;
                    }
                    // A non-200 code shows the server message; the dialog is already hidden.
                    if(result.getCode()!=200){
                        Toaster.showToast(asContext(),"error:"+result.getMsg());
                        return;
                    }
                    ImageUploadModel model=result.getData();
                    if(model==null){
                        return;
                    }

                    // The dialog is shown again for the recognition phase, which
                    // RecognitionCallback ends.
                    loadingDialog.setLoadingText("识别中..");
                    loadingDialog.show();
                    CameraImportHistoryModel importModel=new CameraImportHistoryModel();
                    importModel.setLocalPath(file.getAbsolutePath());
                    importModel.setRemotePath(model.getPath());
                    importModel.setRequestId(model.getRequestId());
                    // LitePal assigns the id on save, so the record is saved before recognition
                    // starts so that the callback can find and update it by that id.
                    importModel.save();

                    startRecognition(importModel.getId(),model.getRequestId());
                }else{
                    Toaster.showToast(asContext(),"body is null");
                }
            }

            @Override
            public void onFailure(Call<ObjResult<ImageUploadModel>> call, Throwable t) {
                loadingDialog.hide();
                Toaster.showToast(asContext(),"Fail:"+t.getMessage());
            }
        });
    }

    @OnClick(R.id.btnOpenCamera)
    public void jumpToCamera(){
        // Users who are not logged in are sent to the login screen. Otherwise the camera writes
        // the photo to photoFile, which onActivityResult uploads.
        if(!TokenStore.getInstance(asContext()).isLoggedIn()){
            Navigator.launchActivity(CameraImportActivity.this, AppLoginActivity.class);
        }else{
            // The same file name is used every time, so each new photo overwrites the previous
            // one.
            photoFile=new File(getExternalCacheDir(),"camera_import.png");
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile needs a FileProvider declared with the authority package name plus
            // ".fileprovider", or it throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(asContext(), getPackageName()+".fileprovider", photoFile));
            // Lets the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * 回调数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== cameraRequestCode){
            if(photoFile!=null){
                // The captured file is previewed and then uploaded.
                Uri uri = Uri.fromFile(photoFile);
                ivImage.setImageURI(uri);
                uploadImage(photoFile);
            }
        }
    }

    @OnClick(R.id.id_iv_back)
    public void onBackClicked() {
        finish();
    }

    public Context asContext(){
        return this;
    }
}
