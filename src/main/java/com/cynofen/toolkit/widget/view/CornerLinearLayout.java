/*
 * Replaces the layout's background with a rounded GradientDrawable built from the radius, a solid
 * fill or a gradient, and a border. The setters only store values; refresh, or any of its alias
 * methods, builds a new drawable from them and sets it as the background. The constructor does
 * this once on its own, and only when the XML background was a plain colour.
 */
package com.cynofen.toolkit.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角的LinearLayout：圆角背景，可设填充色（或渐变色）和边框；改完颜色后调用refresh生效
 */
public class CornerLinearLayout extends LinearLayout {

    // 圆角半径（px）
    public float radius;
    // 填充色，colors不为空时用渐变色
    public int fillColor = Color.TRANSPARENT;
    public int[] colors;
    // 边框宽度（px，默认1dp）和颜色
    public int borderWidth;
    public int borderColor = Color.TRANSPARENT;

    public CornerLinearLayout(Context context) {
        this(context, null);
    }

    public CornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corners default to 8 dp, and the border to 1 dp rounded to whole pixels, e.g. 3 px at
        // density 2.75.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        borderWidth = Math.round(context.getResources().getDisplayMetrics().density);
        // 布局里写的背景色作为初始填充色，换成圆角背景
        Drawable background = getBackground();
        // Any other background type is left as it is until refresh is called.
        if (background instanceof ColorDrawable) {
            fillColor = ((ColorDrawable) background).getColor();
            refresh();
        }
    }

    /**
     * Clears any gradient, so the solid fill is what refresh draws.
     */
    public void setBgColor(int color) {
        fillColor = color;
        colors = null;
    }

    /**
     * Same as setBgColor.
     */
    public void setColor(int color) {
        setBgColor(color);
    }

    // 边框色，填充色不变
    public void setCornerColor(int color) {
        // Same effect as setBorderColor.
        borderColor = color;
    }

    // 渐变的填充色，从上到下
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Sets the border stroke width in pixels, not the layout's width.
     */
    public void setWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    // 按当前的设置重新生成背景
    public void refresh() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        // A gradient, when one is set, takes precedence over fillColor.
        if (colors != null) {
            drawable.setColors(colors);
        } else {
            drawable.setColor(fillColor);
        }
        drawable.setStroke(borderWidth, borderColor);
        setBackground(drawable);
    }

    /**
     * applyBg, applyColors, update and refreshCorner all just call refresh.
     */
    public void applyBg() {
        refresh();
    }

    public void applyColors() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void refreshCorner() {
        refresh();
    }
}
