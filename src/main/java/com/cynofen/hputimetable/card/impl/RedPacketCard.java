/*
 * Inflates the two buttons, hides the card and wires both clicks in initView. bindRedPacket later
 * stores the packet that both listeners read at click time, and shows or hides the card. A click
 * before any packet is bound, or after null is bound, does nothing.
 */
package com.cynofen.hputimetable.card.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.api.model.CouponInfoModel;

/**
 * 外卖红包卡片
 * Meituan and Eleme red-packet links from the home payload, opened the way CouponAdapter opens
 * them: Meituan in the app's web view, Eleme by whatever app handles the url. Hidden without data.
 */
public class RedPacketCard extends LinearLayout {

    public LinearLayout meituanButton;
    public LinearLayout elemeButton;
    /**
     * Read by both click listeners when tapped, so rebinding changes the links without rewiring
     * the buttons.
     */
    public CouponInfoModel.RedPacketBean packet;

    public RedPacketCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_red_packet, this, true);
        meituanButton = findViewById(R.id.group_red_packet_meituan);
        elemeButton = findViewById(R.id.group_red_packet_eleme);
        setVisibility(View.GONE);

        meituanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packet == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", packet.getMeituanUrl());
                intent.putExtra("useScaleWebView", true);
                getContext().startActivity(intent);
            }
        });

        elemeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (packet == null) {
                    return;
                }
                // An implicit view intent, so the system picks the handler from the url itself.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(packet.getElemeUrl()));
                getContext().startActivity(intent);
            }
        });
    }

    public void bindRedPacket(CouponInfoModel.RedPacketBean packet) {
        this.packet = packet;
        // Null hides the card and also turns both buttons into no-ops through the null checks in
        // their listeners.
        setVisibility(packet == null ? View.GONE : View.VISIBLE);
    }
}
