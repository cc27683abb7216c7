/*
 * Lets the user pick an education phase and, for some phases, a school, then saves both to the
 * server and to the locally stored user info. initView wires the row clicks, registers the
 * launcher that receives the chosen school, and pre-fills both fields from stored user info. Both
 * the dialog choice and the stored value pass through updateSchoolVisibility. saveInfo then reads
 * that visibility to decide whether a school is required. A successful save writes the server's
 * returned values back to local storage and closes the screen.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.UserUpdateInfoModel;

import app.shell.account.TokenStore;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.AppHelper;
import app.util.Toaster;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.state.view.BaseStateActivity;

public class UpdatePersonInfoActivity extends BaseStateActivity {

    public LinearLayout phaseLayout;
    public LinearLayout schoolLayout;

    public TextView phaseText, schoolText;

    /**
     * Current choices; null until picked or loaded from storage, and read by saveInfo.
     */
    public String phase;
    public String school;

    /**
     * Registered in initView, which runs from onCreate, since AndroidX requires registration
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> schoolLauncher;

    public final Activity getSelf() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_person_info);

        ActivityStyler.styleStatusBar(this);
        ActivityStyler.styleNavigationBar(this);

        initView();

        EventTracker.trackCount(this, "gxgrxx.load");
    }

    public final void initView() {
        schoolText = findViewById(R.id.school_text);
        phaseLayout = findViewById(R.id.phase_layout);
        schoolLayout = findViewById(R.id.school_layout);
        phaseText = findViewById(R.id.phase_text);

        phaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhaseDialog();
            }
        });

        schoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过当前activity打开SelectSchoolActivity2，选择学校
                launchSchoolPicker();
            }
        });

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getSelf(), "gxgrxx.save");
                saveInfo();
            }
        });

        findViewById(R.id.join_qqgroup_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinFirstGroup(getSelf());
            }
        });

        //注册返回事件
        schoolLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only an OK result with data replaces the school; cancelling the picker
                        // keeps the previous value.
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            school = result.getData().getStringExtra("school");
                            schoolText.setText(school);
                        }
                    }
                }
        );

        // Empty stored values leave the fields null. Without stored user info,
        // updateSchoolVisibility is not called, so the school row keeps its layout visibility.
        TinyUserInfo tinyUserInfo = TokenStore.getInstance(this).getUserInfo();
        if (tinyUserInfo != null) {
            if (!TextUtils.isEmpty(tinyUserInfo.getEduPhase())) {
                phase = tinyUserInfo.getEduPhase();
                phaseText.setText(phase);
            }
            if (!TextUtils.isEmpty(tinyUserInfo.getEduSchool())) {
                school = tinyUserInfo.getEduSchool();
                schoolText.setText(school);
            }
            // Called even when phase is still null, which hides the school row.
            updateSchoolVisibility(phase);
        }
    }

    /**
     * Requires a phase, and also a school while the school row is visible. Example: phase "高中生"
     * hides the row, so school becomes "" and the save goes ahead; phase "大学生" with no school
     * shows the error toast instead.
     */
    public final void saveInfo() {
        if (TextUtils.isEmpty(phase)) {
            Toaster.showToast(this, "请先选择教育阶段！");
            return;
        }

        //已毕业、研究生、大学生要填学校
        if (!TextUtils.isEmpty(phase)
                && (schoolLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(school))
        ) {
            // A school picked earlier could still be held after switching to a phase that hides
            // the row; clearing it keeps that value from being sent.
            if (schoolLayout.getVisibility()==View.GONE){
                school="";
            }

            TimetableApi.updateUserInfo(this, school, phase,
                    new ObjResultCallback<UserUpdateInfoModel>(getSelf()) {
                        @Override
                        public void onError(boolean logical, String msg) {
                            super.onError(logical, msg);
                        }

                        @Override
                        public void onData(UserUpdateInfoModel data) {
                            super.onData(data);

                            // Stores the values returned by the server rather than the local
                            // fields, so local info matches what was saved.
                            TinyUserInfo tinyUserInfo = TokenStore.getInstance(getSelf()).getUserInfo();
                            if (tinyUserInfo != null) {
                                tinyUserInfo.setEduSchool(data.getEduSchool());
                                tinyUserInfo.setEduPhase(data.getEduPhase());
                                //存入本地
                                TokenStore.getInstance(getSelf()).saveUserInfo(tinyUserInfo);
                            }

                            Toaster.showToast(getSelf(), "个人信息保存成功！");
                            finish();
                        }
                    });
        } else {
            Toaster.showToast(this, "教育阶段为已毕业、大学生、研究生时，需要选择学校，请补充！");
            return;
        }
    }

    public final void launchSchoolPicker() {
        Intent intent = new Intent(UpdatePersonInfoActivity.this, ChooseSchoolActivity.class);
        schoolLauncher.launch(intent);
    }

    public final void showPhaseDialog() {
        // The first three entries are the phases for which updateSchoolVisibility shows the school
        // row; `which` indexes this array.
        final String[] phases = new String[]{"已毕业", "研究生", "大学生", "高中生", "初中生", "小学生", "其他阶段"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择教育阶段");
        builder.setItems(phases, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                phase = phases[which];
                phaseText.setText(phase);
                updateSchoolVisibility(phase);
            }
        });
        builder.create().show();
    }

    public final void updateSchoolVisibility(String phase) {
        // Exact string match, so null or any other phase hides the row.
        if ("已毕业".equals(phase) || "研究生".equals(phase) || "大学生".equals(phase)) {
            schoolLayout.setVisibility(View.VISIBLE);
        } else {
            schoolLayout.setVisibility(View.GONE);
        }
    }
}
