/*
 * Shows the about screen: the version label, links opened in another app, names copied to the
 * clipboard, and a share sheet. ButterKnife fills the annotated fields and binds the two @OnClick
 * methods. onCreate wires the remaining rows by id. Both the back button and the menu_back view go
 * through goBack.
 */
package com.cynofen.hputimetable.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynofen.hputimetable.R;

import app.main.ActivityStyler;
import app.main.AppConfig;
import app.main.AppHelper;
import app.main.StatusBarHelper;
import app.util.Navigator;
import app.util.Toaster;

public class AboutActivity extends AppCompatActivity {

    public final Context getContext(){
        return this;
    }

    @BindView(R.id.layout_content)
    public LinearLayout contentLayout;
    @BindView(R.id.layout_add_wechat_group)
    public LinearLayout addQunLayout;
    @BindView(R.id.layout_xieyi)
    public LinearLayout xieyiLayout;
    @BindView(R.id.layout_xieyi_timetable)
    public LinearLayout xieyiLayout2;
    @BindView(R.id.txt_version)
    public TextView versionText;

    /**
     * This method and the three after it each open a fixed address with an ACTION_VIEW intent,
     * leaving the choice of handling app to the system.
     */
    public void openBilibili(){
        String url = "https://video.example/channel";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    public void openPrivacyPage(){
        String url = "https://www.appsite.example/html/protect_timetable.html";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
    public void openAgreementPage(){
        String url = "https://www.appsite.example/html/protect_timetable_xieyi.html";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    public void openBeianSite(){
        String url = "https://beian.miit.gov.cn";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Returns through Navigator.finishActivity with MenuActivity rather than just finishing this
     * screen.
     */
    @OnClick(R.id.menu_back)
    public void goBack() {
        Navigator.finishActivity(this,MenuActivity.class);
    }


    /**
     * Sends the system back action through the same path as the back view.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActivityStyler.applyWindowStyle(this);
        ActivityStyler.applyBarStyle(this);
        // Must come after setContentView. The bound fields stay null until it runs, and
        // versionText is used just below.
        ButterKnife.bind(this);
        StatusBarHelper.adjustForStatusBar(this, findViewById(R.id.status_bar_view));

        // Joins the timetable name and the version name with an underscore after the "版本号:"
        // prefix.
        versionText.setText("版本号:" + AppConfig.getTimetableName(this) + "_" + AppConfig.getVersionName());
        xieyiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPage();
            }
        });
        addQunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinFirstGroup(getContext());
            }
        });

        xieyiLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreementPage();
            }
        });

        findViewById(R.id.layout_copy_gschoolwc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A clipboard failure is only printed. The app is opened afterwards either way,
                // because that call sits outside the try.
                try {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "怪兽课表");
                    cm.setPrimaryClip(mClipData);
                    Toaster.showToast(getContext(), "公众号名字已复制到剪切板，可以直接粘贴使用噢～");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppHelper.openWeChat(getContext());
            }
        });

        findViewById(R.id.layout_copy_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies the contact email as plain text. It opens no other app.
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", "contact@appsite.example");
                    cm.setPrimaryClip(mClipData);
                    Toaster.showToast(getContext(), "邮箱已复制到剪切板！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.layout_cool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.openAppMarket(getContext());
            }
        });

        findViewById(R.id.layout_bilibili).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBilibili();
            }
        });

        findViewById(R.id.layout_beian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBeianSite();
            }
        });
    }

    /**
     * Sends a fixed subject and text through the system chooser, so the user picks the target app.
     */
    @OnClick(R.id.layout_share)
    public void onShareLayoutClick(){
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_SUBJECT,"分享怪兽课表");
        textIntent.putExtra(Intent.EXTRA_TEXT,"怪兽课表是一款简洁的通用型课表软件，支持教务系统自动导入、情侣课表等功能，快来体验吧~\n下载地址：https://www.appsite.example/home/appinfo.html");
        startActivity(Intent.createChooser(textIntent,"分享怪兽课表"));
    }
}
