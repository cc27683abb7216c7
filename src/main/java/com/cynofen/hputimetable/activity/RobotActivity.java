/*
 * Shows a robot introduction page with a banner whose height is scaled from the screen width, and
 * two text views set from description. Tapping the banner or the text area asks the server for the
 * "qqrobot" permission. Non-VIP users are sent to the VIP screen, and VIP users get a share popup
 * built from a fixed title, description and target link.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.CheckPermissionModel;

import app.input.util.ScreenUtils;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.share.ShareManager;
import app.util.Navigator;
import app.util.Toaster;

public class RobotActivity
        extends androidx.appcompat.app.AppCompatActivity {

    private ImageView banner;
    private TextView titleTop;
    private TextView titleBottom;

    private LinearLayout bannerLayout;

    /**
     * Shown in both title views and reused as the share summary, so one edit changes all three
     * places.
     */
    public String description = "怪兽课表机器人提供古诗词查询等功能";

    /**
     * Must run after banner is found in onCreate, since it reads banner's layout params first.
     * Height example: on a 1080 px wide screen where dpToPx gives 72, the width left is 1008, and
     * 1008 / 0.5043103448275862 is about 1998, which the int cast truncates.
     */
    private void setupViews() {

        // banner height follows the screen width minus 24dp at a fixed aspect ratio
        int height = (int) ((ScreenUtils.getScreenWidth(this)
                - ScreenUtils.dpToPx(this, 24.0F)) / 0.5043103448275862);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) banner.getLayoutParams();

        // With no layout params the banner keeps the height from its layout.
        if (layoutParams != null) {
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
        }

        bannerLayout = findViewById(R.id.layout_text);
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRobot();
            }
        });

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareRobot();
            }
        });

        titleTop = findViewById(R.id.tv_content);
        titleBottom = findViewById(R.id.tv_title_bottom);

        titleTop.setText(description);
        titleBottom.setText(description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_robot);

        ActivityStyler.applyBaseStyle(this);

        // Found here, before setupViews, which reads banner straight away.
        banner = findViewById(R.id.image_banner);
        setupViews();

        EventTracker.trackCount(this, "robot.load");
    }

    private void shareRobot() {

        // The callback is given this activity. The share popup opens only when the reply marks the
        // user as VIP.
        TimetableApi.getPermission(this, "qqrobot", new ObjResultCallback<CheckPermissionModel>(this) {

            @Override
            public void onData(CheckPermissionModel data) {
                super.onData(data);

                if (!data.isVip()) {

                    Toaster.showToast(asActivity(), "会员功能，请先开通！");
                    Navigator.startActivity(asActivity(), VipActivity.class);
                } else {

                    ShareManager.ShareContent content
                            = new ShareManager.ShareContent();

                    content.title = "怪兽课表Bot";
                    content.summary = description;
                    content.targetUrl = "https://qun.qq.com/qunpro/robot/qunshare?robot_uin=YOUR_ROBOT_UIN&robot_appid=YOUR_ROBOT_APPID&biz_type=0";

                    ShareManager.showSharePopup(asActivity(), content);
                }
            }
        });
    }

    public Activity asActivity() {
        return this;
    }
}
