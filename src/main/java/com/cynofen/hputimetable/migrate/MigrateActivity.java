/*
 * Lets the user move local timetable data to the server, or skip that step, while showing whether
 * they are logged in. A refresh tap runs checkLocalData, which builds a MigrateModel through
 * MigrateHelper and stores it in migrateData; uploadMigrateData then sends it as Gson JSON to
 * TimetableApi.migrateData. The activity opens the main page only when the server reports that
 * timetables were migrated. Login state is drawn by refreshUserStatus, both at startup and on each
 * LoginStatusChangeEvent, so the EventBus registration in onCreate must be paired with the
 * unregister in onDestroy.
 */
package com.cynofen.hputimetable.migrate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.api.model.MigrateResultModel;

import app.util.Navigator;
import app.util.Toaster;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.migrate.MigrateCallback;
import app.migrate.MigrateHelper;
import app.model.LoginStatusChangeEvent;
import app.main.ActivityStyler;
import app.main.AppHelper;
import app.main.MigratePreferences;
import app.shell.account.TokenStore;
import app.shell.util.GsonUtil;
import app.state.view.BaseStateActivity;
import app.dialog.LoadingDialog;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据迁移和重新检测页面
 */
public class MigrateActivity extends BaseStateActivity {

    /**
     * Stays null until a checkLocalData run succeeds, and uploadMigrateData refuses to send while
     * it is null; each new check replaces it.
     */
    public MigrateModel migrateData;

    public ImageView avatarView;
    public TextView nameView;
    public LinearLayout loginPromptLayout, userInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_activity1);
        ActivityStyler.applyWindowStyle(self());
        ActivityStyler.applyStatusBarStyle(self());
        // Registered before the views are bound, so a login finished in AppLoginActivity can reach
        // onLoginStatusChangeEvent while this page is behind it.
        EventBus.getDefault().register(self());
        // Must follow setContentView, because initViews looks up views by id and refreshUserStatus
        // writes to them.
        initViews();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        loginPromptLayout = findViewById(R.id.login_prompt_layout);
        userInfoLayout = findViewById(R.id.user_info_layout);

        //预览数据
        findViewById(R.id.button_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.launchActivity(self(), MigrateDataPreviewActivity.class);
            }
        });

        //检测数据
        findViewById(R.id.buttonRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A check never waits for confirmation: each tap rebuilds the model from local
                // data and goes straight on to the upload.
                checkLocalData();
            }
        });

        //跳过迁移
        findViewById(R.id.buttonNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(self());
                builder.setTitle("跳过数据迁移");
                builder.setMessage("请确认是否跳过数据迁移，如果你选择跳过数据迁移，怪兽课表不会将你本地的课表数据、配置数据、Todo待办数据等内容保存到云端。\n\n" +
                        "本地数据不会再使用，如果选择跳过迁移，则意味着之前的数据丢失了，请谨慎选择。");
                builder.setPositiveButton("跳过迁移", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before navigating, with (false, true); the
                        // successful upload path writes (true, false) instead.
                        MigratePreferences.setMigrateFlag(self(), false, true);
                        //未登录时先进入登录页
                        if (!TokenStore.getInstance(self()).isLoggedIn()) {
                            Navigator.startActivity(self(), AppLoginActivity.class);
                        } else {
                            Navigator.startActivity(self(), MainActivity.class);
                        }
                        // Finishing here keeps the back button from returning to the migration
                        // page after a skip.
                        finish();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });

        //从个人信息入口登录
        findViewById(R.id.user_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(self(), AppLoginActivity.class);
                // Both login entries send this same intent; on return, this page is refreshed
                // through the login event and not through a result callback.
                intent.putExtra("jumpMainActivity", false);
                startActivity(intent);
            }
        });

        //从登录提示入口登录
        findViewById(R.id.login_prompt_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(self(), AppLoginActivity.class);
                intent.putExtra("jumpMainActivity", false);
                startActivity(intent);
            }
        });

        //加入交流群
        findViewById(R.id.join_qq_group_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinFirstGroup(self());
            }
        });

        // Runs last so that every view field it touches is already bound.
        refreshUserStatus();
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserStatus() {
        // Read before the login check but used only in the logged-in branch, where getName and
        // getImgUrl are called on it.
        TinyUserInfo userInfo = TokenStore.getInstance(self()).getUserInfo();
        if (TokenStore.getInstance(self()).isLoggedIn()) { //在线模式
            userInfoLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);

            String name = userInfo.getName();
            nameView.setText(name);
            // A null image URL falls back to the bundled head icon; a Glide failure is only logged
            // and leaves the avatar as it was.
            if (userInfo.getImgUrl() != null) {
                try {
                    Glide.with(self()).load(userInfo.getImgUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(avatarView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(self().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatarView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.jmui_head_icon));
            }
        } else {
            userInfoLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查本地数据
     */
    public final void checkLocalData() {
        MigrateHelper.buildModel(this, new MigrateCallback() {
            @Override
            public void onSuccess(MigrateModel model) {
                migrateData = model;
                //获取检测结果，如果存在数据，则进行上传
                uploadMigrateData();
            }

            @Override
            public void onError(String message) {
                // The helper's message is dropped, and migrateData keeps its previous value.
                Toaster.showToast(self(), "本地数据检查出错！");
            }
        });
    }

    /**
     * 上传迁移数据到服务器
     */
    public final void uploadMigrateData() {
        if (migrateData == null) {
            Toaster.showToast(this, "本地数据获取失败！");
            return;
        }
        // The upload needs a logged-in account; checking first avoids showing the loading dialog
        // for a request that cannot be made.
        if (!TokenStore.getInstance(self()).isLoggedIn()) {
            Toaster.showToast(this, "请先登录账号！");
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.showStyled();
        // The whole model is serialized, version and consume included, not just the timetable
        // data.
        String json = GsonUtil.getGson().toJson(migrateData);
        TimetableApi.migrateData(this, json, new ObjResultCallback<MigrateResultModel>(this, loadingDialog) {
            @Override
            public void onError(boolean isNetwork, String message) {
                super.onError(isNetwork, message);
            }

            @Override
            public void onData(MigrateResultModel data) {
                super.onData(data);
                // Only the timetable result is checked; on failure the user stays here and can run
                // the check again.
                if (data.isMigrateTimetables()) {
                    MigratePreferences.setMigrateFlag(self(), true, false);
                    Toaster.showToast(self(), "数据迁移完成！");
                    openMainActivity();
                } else {
                    Toaster.showToast(self(), "课表数据迁移失败！");
                }
            }
        });
    }

    /**
     * 跳转到主页
     */
    public final void openMainActivity() {
        // Unlike the skip path, this does not finish the migration page.
        Navigator.startActivity(self(), MainActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(self());
    }


    /**
     * Delivered on the main thread because refreshUserStatus changes view visibility and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangeEvent(LoginStatusChangeEvent event) {
        refreshUserStatus();
    }

    /**
     * Lets the anonymous listeners and callbacks reach the activity, since `this` inside them
     * refers to the listener.
     */
    public final Activity self() {
        return this;
    }

}
