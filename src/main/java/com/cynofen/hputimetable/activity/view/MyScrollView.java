/*
 * A ScrollView that reports each vertical scroll offset to one listener. onScrollChanged lets the
 * superclass handle the change first, then forwards only y. With no listener set, nothing more
 * happens.
 */
package com.cynofen.hputimetable.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听纵向滚动位置的ScrollView
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int y);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    public OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
    }
}
