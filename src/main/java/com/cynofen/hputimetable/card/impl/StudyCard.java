/*
 * Inflates the study-room entry layout and keeps its count text view; that text is the only data
 * it takes, and it never hides itself.
 */
package com.cynofen.hputimetable.card.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;

/**
 * 自习卡片
 * Entry to the online study room, shown while the user has no seat. The host sets the click.
 */
public class StudyCard extends LinearLayout {

    public TextView countText;

    public StudyCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_study, this, true);
        countText = findViewById(R.id.study_count_text);
    }

    /**
     * The server's "N people studying" text; without one the default text stays.
     */
    public void bindCountText(String text) {
        // Null or empty text leaves whatever the view already shows, including text from an
        // earlier call.
        if (!TextUtils.isEmpty(text)) {
            countText.setText(text);
        }
    }
}
