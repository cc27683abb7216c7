/*
 * Adds no state or behaviour to ImageView. Both constructors only pass their arguments on, so it
 * works from code and from XML.
 */
package com.cynofen.toolkit.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图标ImageView，用setColorFilter给图标着色
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
