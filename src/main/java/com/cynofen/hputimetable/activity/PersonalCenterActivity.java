/*
 * Shows the stored user's profile and lets the user edit it or log out, after first checking the
 * login. LoginGuard runs before any layout is set. The fields are filled in onResume, so coming
 * back from the edit screen shows saved changes. Logging out saves a null user through TokenStore
 * and closes the screen.
 */
package com.cynofen.hputimetable.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.hputimetable.R;

import app.main.ActivityStyler;
import app.main.LoginGuard;
import app.shell.account.TokenStore;
import app.util.Navigator;

/**
 * Personal center: the stored user's name, education phase and school, a link to edit them and
 * logging out. Without a login it sends the user to the login screen instead.
 */
public class PersonalCenterActivity extends AppCompatActivity {

    public TextView nameText;
    public TextView phaseText;
    public TextView schoolText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. Returning right after finish keeps the view lookups and
        // listeners below from running with no layout.
        if (!LoginGuard.checkLoggedIn(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_personal_center);
        ActivityStyler.styleStatusBar(this);

        nameText = findViewById(R.id.name_text);
        phaseText = findViewById(R.id.phase_text);
        schoolText = findViewById(R.id.school_text);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.edit_info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(PersonalCenterActivity.this, UpdatePersonInfoActivity.class);
            }
        });
        findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
    }

    /**
     * Refreshes on every resume rather than once in onCreate, so edits made in
     * UpdatePersonInfoActivity appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    public final void showUserInfo() {
        TinyUserInfo userInfo = TokenStore.getInstance(this).getUserInfo();
        // With no stored user, the labels keep their layout text.
        if (userInfo == null) {
            return;
        }
        nameText.setText(userInfo.getName());
        // An empty phase or school shows a not-filled label, while the name is set as stored.
        phaseText.setText(TextUtils.isEmpty(userInfo.getEduPhase()) ? "未填写" : userInfo.getEduPhase());
        schoolText.setText(TextUtils.isEmpty(userInfo.getEduSchool()) ? "未填写" : userInfo.getEduSchool());
    }

    /**
     * Logging out clears the stored user and token; TokenStore's listener tells the other screens.
     */
    public final void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出登录");
        builder.setMessage("确定要退出当前账号吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving a null user is the whole logout step, and the screen closes right after
                // without waiting for anything else.
                TokenStore.getInstance(PersonalCenterActivity.this).saveUserInfo(null);
                finish();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
