/*
 * Home card built from view_card_message: initView inflates the layout, finds the two text views
 * and hides the card, bindData stores the MessageCardData and fills title and time, and
 * openMessage, run on tap, routes the stored url. data is the state shared by bind and tap, so a
 * tap before any bind does nothing.
 */
package com.cynofen.hputimetable.card.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.api.model.HomePageDataModel;

import app.main.SchemeRouter;

/**
 * 消息卡片
 * Shows the home payload's message; hidden while there is none. A tap opens its url: gscmd://
 * commands go through SchemeRouter, other urls open in CommonWebViewActivity.
 */
public class MessageCard extends LinearLayout {

    public TextView titleText;
    public TextView timeText;
    public HomePageDataModel.MessageCardData data;

    public MessageCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Final because the constructor calls it; an override would run before a subclass's own fields
     * are set.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_message, this, true);
        titleText = findViewById(R.id.message_title);
        timeText = findViewById(R.id.message_time);
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage();
            }
        });
    }

    public void bindData(HomePageDataModel.MessageCardData data) {
        this.data = data;
        if (data == null || TextUtils.isEmpty(data.getTitle())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleText.setText(data.getTitle());
        // The time line is hidden when empty so no blank row is left under the title.
        if (TextUtils.isEmpty(data.getUt())) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(data.getUt());
        }
    }

    public final void openMessage() {
        // A missing or empty url makes the tap do nothing, as does a card that was never bound.
        if (data == null || TextUtils.isEmpty(data.getUrl())) {
            return;
        }
        if (data.getUrl().startsWith("gscmd://")) {
            SchemeRouter.handleGsCommand(getContext(), data.getUrl());
            return;
        }
        Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("url", data.getUrl());
        getContext().startActivity(intent);
    }
}
