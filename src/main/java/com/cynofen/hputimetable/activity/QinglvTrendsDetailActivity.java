/*
 * Shows one trend passed in the "model" extra: publisher name, whether it is the user's own,
 * content, time and up to six images in two rows. onCreate reads the extra and closes at once when
 * it is missing, so bindData only runs with trend set. The image string is split on commas, and
 * its first six entries are loaded into the six image views. Positions past the end of the list
 * get null from getImageUrl.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.QinglvInfoModel;

import app.main.ActivityStyler;
import app.main.AppHelper;

public class QinglvTrendsDetailActivity
        extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set once in onCreate from the intent and only read afterwards, by bindData.
     */
    private QinglvInfoModel.TrendsBean trend;

    private TextView userNameView;
    private TextView timeView;
    private TextView selfTagView;
    private TextView contentView;

    private LinearLayout imageRowOne;
    private LinearLayout imageRowTwo;

    private ImageView imageHolder;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private ImageView imageView6;

    /**
     * Returns null rather than throwing for any index outside the array, so the six fixed loads
     * below work for any URL count. Example: with two URLs, indexes 2 to 5 give null.
     */
    private String getImageUrl(String[] urls, int index) {

        if (index >= 0
                && index < urls.length) {

            return urls[index];
        }

        return null;
    }

    private void bindData() {

        userNameView = findViewById(R.id.tv_userName);
        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.tv_time);

        selfTagView = findViewById(R.id.tv_use_tag);

        imageRowOne = findViewById(R.id.layout_images_row_one);
        imageRowTwo = findViewById(R.id.layout_images_row_two);

        imageView1 = findViewById(R.id.image_view_1);
        imageView2 = findViewById(R.id.image_view_2);
        imageView3 = findViewById(R.id.image_view_3);
        imageView4 = findViewById(R.id.image_view_4);
        imageView5 = findViewById(R.id.image_view_5);
        imageView6 = findViewById(R.id.image_view_6);

        imageHolder = findViewById(R.id.holder);

        LinearLayout layoutHeader = findViewById(R.id.layout_header);

        QinglvInfoModel.UserBean userBean = trend.getUserBean();

        if (userBean != null) {
            userNameView.setText(userBean.getUserName());
        } else {
            userNameView.setText("发布者未知");
        }

        // isSelf picks between the own-trend label and the other-person label.
        selfTagView.setText(trend.isSelf() ? "本人" : "对方");

        String imgs = trend.getImgs();

        if (!TextUtils.isEmpty(imgs)) {

            String[] urls = imgs.split(",");

            // A string of only commas such as "," splits to an empty array because trailing empty
            // strings are dropped, so this check can fail even when imgs is non-empty.
            if (urls.length > 0) {

                imageHolder.setVisibility(View.GONE);

                // Up to three URLs fit the first row, and four to six need the second row as well.
                // Example: four URLs show both rows, and the fifth and sixth views get null.
                if (urls.length <= 3) {
                    imageRowOne.setVisibility(View.VISIBLE);
                    imageRowTwo.setVisibility(View.GONE);
                } else {
                    imageRowOne.setVisibility(View.VISIBLE);
                    imageRowTwo.setVisibility(View.VISIBLE);
                }

                AppHelper.loadImage(asContext(), imageView1, getImageUrl(urls, 0));
                AppHelper.loadImage(asContext(), imageView2, getImageUrl(urls, 1));
                AppHelper.loadImage(asContext(), imageView3, getImageUrl(urls, 2));
                AppHelper.loadImage(asContext(), imageView4, getImageUrl(urls, 3));
                AppHelper.loadImage(asContext(), imageView5, getImageUrl(urls, 4));
                AppHelper.loadImage(asContext(), imageView6, getImageUrl(urls, 5));

            } else {

                imageRowOne.setVisibility(View.GONE);
                imageRowTwo.setVisibility(View.GONE);
                imageHolder.setVisibility(View.GONE);
            }

        } else {

            imageRowOne.setVisibility(View.GONE);
            imageRowTwo.setVisibility(View.GONE);
            imageHolder.setVisibility(View.GONE);
        }

        contentView.setText(trend.getContent());

        if (!TextUtils.isEmpty(trend.getCreateTime())) {

            // Cleared first so that a time which fails to parse leaves the view blank.
            timeView.setText("");

            try {

                // the create time is in seconds, append "000" for milliseconds
                String timestamp = trend.getCreateTime() + "000";

                // A value like "12" becomes "12000" and parses to 12000. Non-numeric text throws
                // here and is caught below, leaving the blank set above.
                long time = Long.parseLong(timestamp);

                timeView.setText(AppHelper.formatTime(time));

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trends_detail);

        ActivityStyler.applyBaseStyle(this);
        ActivityStyler.applyExtraStyle(this);

        // A missing extra gives null, and the activity closes before bindData can touch trend.
        trend = (QinglvInfoModel.TrendsBean) getIntent().getSerializableExtra("model");

        if (trend == null) {
            finish();
            return;
        }

        bindData();
    }

    private Context asContext() {
        return this;
    }
}
