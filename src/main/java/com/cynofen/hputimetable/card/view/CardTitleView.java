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
 * 卡片标题视图
 */
public class CardTitleView extends LinearLayout {

    public TextView titleText;
    public TextView subTitleText;
    public View subTitleLine;
    public ImageView rightIcon;


    public CardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_card_title, this, true);
        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.sub_title);
        subTitleLine = findViewById(R.id.sub_title_line);
        rightIcon=findViewById(R.id.v_img);
    }
    public void setRightIcon(String iconName){

    }
    public void setIvImgVisibile(boolean visible){
        if(rightIcon!=null){
            rightIcon.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void setSettingsClicked(OnClickListener listener){
        setOnClickListener(listener);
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

}
