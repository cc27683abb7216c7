/*
 * Forwards every scroll-position change of a NestedScrollView to one optional ScrollListener.
 */
package com.cynofen.toolkit.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.ui.scroll.ScrollListener;

/**
 * 可监听滚动位置的NestedScrollView
 */
public class CustomNestScrollView extends NestedScrollView {

    /**
     * Holds at most one listener; setting another replaces it, and setting null stops forwarding.
     */
    public ScrollListener scrollViewListener;

    public CustomNestScrollView(Context context) {
        super(context);
    }

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base handling runs first. The listener then gets the new and the previous scroll
        // offsets, in the same argument order as here.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
