package com.cynofen.hputimetable.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cynofen.hputimetable.R;

import app.state.view.ViewStateHelper;

/**
 * 错误显示
 */
public class CardErrorView extends LinearLayout {

    public ViewStateHelper viewHelper;

    public CardErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_card_error, this, true);
        viewHelper = new ViewStateHelper(this);
        viewHelper.hideHelperLayout();
    }

    public ViewStateHelper getViewHelper() {
        return viewHelper;
    }
}
