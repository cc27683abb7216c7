package com.cynofen.hputimetable.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;

/**
 * 卡片展开标题视图
 */
public class CardExpandTitleView extends LinearLayout {

    public LinearLayout expandLayout;
    public TextView expandText;
    public ImageView expandArrow;
    public TextView statusText;
    public TextView titleText;
    public TextView subTitleText;
    public View subTitleLine;

    public CardExpandTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_card_expand_title, this, true);
        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.sub_title);
        subTitleLine = findViewById(R.id.sub_title_line);
        statusText = findViewById(R.id.status_text);
        expandLayout = findViewById(R.id.expand_layout);
        expandText = findViewById(R.id.expand_text);
        expandArrow = findViewById(R.id.expand_arrow);
    }

    /**
     * 设置展开的点击事件
     *
     * @param listener 监听器
     */
    public void setExpandListener(final ExpandListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            return;
        }
        expandLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("点击展开".equals(expandText.getText().toString())) {
                    listener.onToggle(true);
                    expandText.setText("点击收起");
                    expandArrow.setRotation(180);
                } else {
                    listener.onToggle(false);
                    expandText.setText("点击展开");
                    expandArrow.setRotation(0);
                }
            }
        });
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(status);
        }
        expandLayout.setVisibility(View.GONE);
    }

    /**
     * 设置副标题
     *
     * @param subTitle 副标题
     */
    public void setSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            subTitleText.setVisibility(View.GONE);
            subTitleText.setText("");
            subTitleLine.setVisibility(View.GONE);
            return;
        }
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText(subTitle);
        subTitleLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 展开监听器
     */
    public interface ExpandListener {
        /**
         * 展开监听
         *
         * @param expand 是否展开
         */
        void onToggle(boolean expand);
    }
}
