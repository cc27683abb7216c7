/*
 * Uses the same rounded-background scheme as CornerLinearLayout, for a TextView and with a solid
 * fill only. The setters store fill and border values, and refresh builds a new GradientDrawable
 * from them.
 */
package com.cynofen.toolkit.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角背景的TextView，可设填充色和边框；改完颜色后调用refresh生效
 */
public class CornerTextView extends TextView {

    // 圆角半径（px）
    public float radius;
    public int fillColor = Color.TRANSPARENT;
    // 边框宽度（px）和颜色
    public int borderWidth;
    public int borderColor = Color.TRANSPARENT;

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corners default to 8 dp; borderWidth stays 0 until setWidth is called.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // 布局里写的背景色作为初始填充色，换成圆角背景
        Drawable background = getBackground();
        // Only a plain-colour background from XML is converted here; any other background remains
        // until refresh.
        if (background instanceof ColorDrawable) {
            fillColor = ((ColorDrawable) background).getColor();
            refresh();
        }
    }

    /**
     * setSolidColor, setFillColor and setBgColor all set the same fill colour.
     */
    public void setSolidColor(int color) {
        fillColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setBgColor(int color) {
        fillColor = color;
    }

    // 边框颜色
    public void setColor(int color) {
        borderColor = color;
    }

    // 边框宽度
    @Override
    public void setWidth(int borderWidth) {
        // Overrides TextView's width setter, so calling setWidth on this view changes only the
        // border stroke, not the view's width.
        this.borderWidth = borderWidth;
    }

    // 按当前的设置重新生成背景
    public void refresh() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(borderWidth, borderColor);
        setBackground(drawable);
    }

    /**
     * applySolid, refreshBackground and refreshStyle are aliases of refresh.
     */
    public void applySolid() {
        refresh();
    }

    public void refreshBackground() {
        refresh();
    }

    public void refreshStyle() {
        refresh();
    }
}
