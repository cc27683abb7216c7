/*
 * Shows a shared timetable passed in the "model" extra and lets the user import it. onCreate
 * styles the window and calls initViews. initViews finds the views, wires the back and import
 * buttons, and labels the import button with the price. It then calls bindData to fill the image,
 * the tag, the titles, the description, the price, the import count and the publish time.
 * onImportClicked splits on price: a free timetable is fetched by its id and handed to
 * TimetableImporter. A paid one first creates an order and passes the returned payment data to
 * WxPayHelper.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.adapterlib.apis.model.WxPayResult;
import com.cynofen.hputimetable.api.model.CustomTimetableModel2;

import app.dialog.LoadingDialog;
import app.input.util.ScreenUtils;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.kit.timetable.helper.TimetableImporter;
import app.main.WxPayHelper;
import app.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomTimetableDetailActivity extends AppCompatActivity {

    public ImageView imageView;
    public FrameLayout imageContainer;
    public TextView majorText, schoolText, yearText, phaseText,
            priceText, importCountText, updateText, descriptionText, guanfangText, importButton;

    public CustomTimetableModel model;
    /**
     * The pattern gives minute precision and formats in the device's default time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_timetable_detail);
        ActivityStyler.styleStatusBar(this);
        ActivityStyler.styleWindow(this);

        initViews();
    }

    public final void initViews() {
        // This is null when the extra is missing. In that case the button label falls back to
        // plain text and onImportClicked shows an error toast.
        model = (CustomTimetableModel) getIntent().getSerializableExtra("model");
        imageView = findViewById(R.id.iv_image);
        majorText = findViewById(R.id.tv_title);
        schoolText = findViewById(R.id.tv_school);
        descriptionText = findViewById(R.id.tv_desc);
        phaseText = findViewById(R.id.tv_phase);
        yearText = findViewById(R.id.tv_phase2);
        importButton = findViewById(R.id.tv_buy);
        priceText = findViewById(R.id.tv_money);
        importCountText = findViewById(R.id.total_import_count);
        updateText = findViewById(R.id.tv_update_time);
        imageContainer = findViewById(R.id.fl_image_placeholder);
        guanfangText = findViewById(R.id.tv_tag);
        LinearLayout backView = findViewById(R.id.ll_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImportClicked();
            }
        });
        // A zero price labels the button as free; otherwise the amount is shown, so money 5 gives
        // "导入本课表（¥5）".
        importButton.setText(model != null ?
                (model.getMoney() == 0 ? "导入本课表（免费）" : "导入本课表（¥" + model.getMoney() + "）")
                : "导入本课表");
        bindData();
    }

    public final void bindData() {
        // Without an image URL the placeholder container is shown and the image cleared; with one,
        // the placeholder is hidden and Glide loads the image.
        if (TextUtils.isEmpty(model.getImgs())) {
            imageContainer.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(null);

        } else {
            imageContainer.setVisibility(View.GONE);
            Glide.with(imageView.getContext())
                    .load(model.getImgs())
                    .asBitmap()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            roundedDrawable.setCircular(false);
                            roundedDrawable.setCornerRadius(ScreenUtils.dpToPx(getContext(), 5.0f));
                            imageView.setImageDrawable(roundedDrawable);
                        }
                    });
        }

        if (model.isGuanfang()) {
            guanfangText.setVisibility(View.VISIBLE);
        } else {
            guanfangText.setVisibility(View.GONE);
        }

        // When phase2 is set it is appended to the major in parentheses, giving "major(phase2)";
        // otherwise the major stands alone.
        if (!TextUtils.isEmpty(model.getPhase2())) {
            majorText.setText(model.getMajor() + "(" + model.getPhase2() + ")");
        } else {
            majorText.setText(model.getMajor());
        }
        phaseText.setText(model.getPhase());
        if (!TextUtils.isEmpty(model.getPhase2())) {
            yearText.setText(model.getPhase2());
        } else {
            yearText.setText("年级未知");
        }
        schoolText.setText(model.getSchool());

        // Example: school A, major B and phase2 C give the description "共N门课程；适用于A，B专业，C学生". A
        // non-empty memo replaces the default text after the course count.
        String phase2Append = "";
        if(!TextUtils.isEmpty(model.getPhase2())){
            phase2Append = "，"+model.getPhase2();
        }
        String defaultDesc = "适用于" + model.getSchool() + "，" + model.getMajor() + "专业"+phase2Append+"学生";
        String courseCount = "共" + model.getTimetableCount() + "门课程；";
        descriptionText.setText(!TextUtils.isEmpty(model.getMemo()) ?
                courseCount + model.getMemo() : courseCount + defaultDesc);

        priceText.setText(model.getMoney() == 0 ? "免费" : "¥" + model.getMoney());
        // A count of zero leaves the text empty rather than showing "已导入0次".
        if (model.getBuyCount() == 0) {
            importCountText.setText("");
        } else {
            importCountText.setText("已导入" + model.getBuyCount() + "次");
        }

        // The update time is stored in seconds; append "000" to get milliseconds.
        try {
            updateText.setText("发布于："+dateFormat.format(new Date(
                    Long.parseLong(model.getUpdateTime() + "000"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onImportClicked() {
        if(model==null) {
            Toaster.showToast(this,"出现错误！");
            return;
        }
        if(model.getMoney()==0){
            // Free timetables are fetched by ctid, and the received timetable is passed to the
            // importer.
            TimetableApi.getCustomTimetable(this, model.getCtid(), new ObjResultCallback<CustomTimetableModel2>(this,true) {
                @Override
                public void onData(CustomTimetableModel2 data) {
                    super.onData(data);
                    TimetableImporter.importTimetable(getContext(), data.timetable, null, true);
                }
            });
        }else{
            // Paid path: the loading dialog is handed to the callback with the activity. The order
            // key is "timetable_" plus ctid, so ctid 42 gives "timetable_42".
            LoadingDialog dialog = LoadingDialog.create(this);
            dialog.showStyled();
            TimetableApi.createOrder(this, "timetable_" + model.getCtid(),
                    new ObjResultCallback<WxPayResult>(this, dialog) {
                        @Override
                        public void onError(boolean netError, String errorMsg) {
                            super.onError(netError, errorMsg);
                        }

                        @Override
                        public void onData(WxPayResult data) {
                            super.onData(data);
                            // The payment data returned for the order is passed to
                            // WxPayHelper.initWxApi.
                            WxPayHelper.initWxApi(getContext(), data);
                        }
                    });
        }

    }

    /**
     * Returns the activity for the Glide target and the API callbacks, where this would refer to
     * the anonymous class.
     */
    public final Context getContext() {
        return this;
    }
}
