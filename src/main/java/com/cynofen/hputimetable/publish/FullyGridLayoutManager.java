/*
 * Adds no behaviour to GridLayoutManager: the one constructor passes span count, orientation and
 * reverse flag straight to the superclass.
 */
package com.cynofen.hputimetable.publish;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 发布动态时选择图片用的网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
