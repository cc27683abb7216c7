/*
 * bindSeat stores the seat and fills three text views from it. The click listener set in initView
 * reads the same field, so a tap always opens the seat bound last. The card starts hidden, and
 * binding null hides it again.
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
import com.cynofen.hputimetable.activity.StudyDoingActivity;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的自习座位卡片
 * Shows the seat of the running study session; a tap opens StudyDoingActivity for it. Hidden while
 * there is no seat.
 */
public class RoomStudyCard extends LinearLayout {

    public TextView locationText;
    public TextView declarationText;
    public TextView timeText;
    public RoomLocationPageModel.SeatInfoModel seat;

    public RoomStudyCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_room_study, this, true);
        locationText = findViewById(R.id.seat_location_text);
        declarationText = findViewById(R.id.seat_declaration_text);
        timeText = findViewById(R.id.seat_time_text);
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seat == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), StudyDoingActivity.class);
                // The whole seat model travels in the extras under "seatInfo".
                intent.putExtra("seatInfo", seat);
                getContext().startActivity(intent);
            }
        });
    }

    public void bindSeat(RoomLocationPageModel.SeatInfoModel seat) {
        this.seat = seat;
        if (seat == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Falls back to "自习中" when the seat has no location text; an empty declaration clears any
        // earlier text instead of leaving it.
        locationText.setText(TextUtils.isEmpty(seat.locationDesc) ? "自习中" : seat.locationDesc);
        declarationText.setText(TextUtils.isEmpty(seat.text) ? "" : seat.text);
        // startTime is in seconds; targetDuring in minutes.
        String start = new SimpleDateFormat("HH:mm").format(new Date(seat.startTime * 1000));
        // Countdown sessions show the planned length: targetDuring 90 gives "… 开始，计划自习90分钟".
        // Count-up sessions show only the start time. The start time is formatted as HH:mm in the
        // device's time zone.
        if (seat.countdown) {
            timeText.setText(start + " 开始，计划自习" + seat.targetDuring + "分钟");
        } else {
            timeText.setText(start + " 开始，正计时");
        }
    }
}
