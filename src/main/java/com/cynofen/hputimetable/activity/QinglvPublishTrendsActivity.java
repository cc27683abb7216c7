/*
 * Lets the user write a trend with optional picked images and publish it. The done button calls
 * submit, which rejects empty text. With no picked images it posts the text with an empty URL
 * string. Otherwise it first uploads every picked file and posts only when all of them succeed,
 * joining their URLs with commas. The SelectPicHelper field holds the picked items and is handed
 * every activity result. A successful post sends an UpdateTrendsEvent on the EventBus and closes
 * the screen.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.QinglvInfoModel;
import com.cynofen.hputimetable.api.model.UploadImageModel;

import app.core.shell.util.KeyboardHelper;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.media.SelectPicHelper;
import app.core.timetable.model.UpdateTrendsEvent;
import app.util.Navigator;
import app.util.Toaster;
import app.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QinglvPublishTrendsActivity
        extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Created in onCreate and read by both submit and uploadImages, so the list they see is
     * whatever the picker holds at the moment of the tap.
     */
    private SelectPicHelper imagePicker;

    private EditText contentEdit;

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {

        super.onActivityResult(
                requestCode,
                resultCode,
                data);

        // Every result is passed on to the picker after the base call, so image picks reach the
        // list that submit later reads.
        imagePicker.onActivityResult(
                requestCode,
                resultCode,
                data);
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_trends);

        ActivityStyler.applyBaseStyle(this);
        ActivityStyler.applyExtraStyle(this);

        StatusBarHelper.applyStatusBarOffset(
                this,
                findViewById(R.id.layout_top_banner));

        imagePicker = new SelectPicHelper();
        imagePicker.setup(this, this, 3, 6);

        contentEdit = findViewById(R.id.content_edit);
        // Focuses the text box at start so the user can type without tapping it first.
        contentEdit.requestFocus();

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public Context asContext() {
        return this;
    }

    /**
     * Entry point from the done button. Empty text stops here with a toast and nothing is sent.
     * Otherwise the keyboard is hidden and the picked list decides the path: null or empty posts
     * text only, and anything else goes through uploadImages, which calls postTrend itself.
     */
    public void submit() {

        String content = contentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {

            Toaster.showToast(
                    asContext(),
                    "内容不允许为空！");
            return;
        }

        KeyboardHelper.hideKeyboard(this);

        ArrayList<LocalMedia> items = imagePicker.getItems();

        if (items == null
                || items.size() == 0) {

            // An empty string stands for no images in the request, matching the comma-joined form
            // used when images exist.
            postTrend("", content);

            return;
        }

        uploadImages(content);
    }

    /**
     * Sends the text and comma-joined image URLs while a loading dialog, handed to the callback,
     * is shown. On success it toasts, notifies the event bus and finishes, so the screen closes
     * only once the server accepts the trend.
     */
    public void postTrend(
            String urls,
            String content) {

        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.showStyled();

        TimetableApi.publishTrend(this,
                content,
                urls, new ObjResultCallback<QinglvInfoModel.TrendsBean>(this, loadingDialog) {

                    @Override
                    public void onData(QinglvInfoModel.TrendsBean data) {
                        super.onData(data);

                        Toaster.showToast(asContext(), "发布成功！");
                        // tell subscribers on the event bus that the trends changed
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateTrendsEvent());

                        finish();
                    }

                    @Override
                    public void onError(boolean fromCache, String msg) {
                        super.onError(fromCache, msg);
                    }

                    // Returning true marks the error as handled here. Any other code returns false
                    // and is left to the base callback.
                    @Override
                    public boolean handleError(boolean cache, String msg, int code) {

                        // code 377 sends the user to the VIP page
                        if (code == 377) {

                            Toaster.showToast(asContext(), msg);

                            Navigator.startActivity((Activity) asContext(), VipActivity.class);

                            return true;
                        }

                        return false;
                    }
                });
    }

    /**
     * Builds one File per picked item from its path, in pick order, and uploads them all in a
     * single request under its own loading dialog.
     */
    private void uploadImages(final String content) {

        ArrayList<LocalMedia> items = imagePicker.getItems();

        List<File> files = new ArrayList<>();

        for (LocalMedia item : items) {
            File file = new File(item.getPath());
            files.add(file);
        }

        LoadingDialog dialog = LoadingDialog.create(this);
        dialog.showStyled();

        TimetableApi.saveQinglvImage(this,
                files, new ObjResultCallback<UploadImageModel>(this, dialog) {

                    @Override
                    public void onData(UploadImageModel data) {
                        super.onData(data);

                        // The trend is posted only when every image uploaded. On a partial upload
                        // nothing is posted, and the user is told so to try again.
                        if (data.getAllCount()
                                == data.getSuccessCount()) {

                            // Example: three uploaded files with URLs a, b and c give "a,b,c",
                            // because a comma follows every entry except the one at the last
                            // index.
                            StringBuilder links = new StringBuilder();

                            for (int i = 0; i < data.getFiles().size(); i++) {

                                UploadImageModel.FilesBean filesBean = data.getFiles().get(i);

                                if (filesBean != null) {

                                    links.append(filesBean.getUrl());

                                    if (i != data.getFiles().size() - 1) {
                                        links.append(",");
                                    }
                                }
                            }

                            // The upload dialog belongs to the upload callback; postTrend opens a
                            // second dialog for the post request.
                            postTrend(links.toString(), content);
                        } else {
                            Toaster.showToast(asContext(), "部分图片上传失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(boolean fromCache, String msg) {
                        super.onError(fromCache, msg);

                    }
                });

    }
}
