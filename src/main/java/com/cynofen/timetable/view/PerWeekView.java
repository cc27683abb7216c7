/*
 * Draws a 5 by 5 grid of rounded dots sized to the view, each one in the light or the grey colour
 * according to the lit array. setData and the colour setters store the value and call invalidate,
 * so the next draw uses it. Colours and corner radius can be overridden by XML attributes;
 * otherwise the constructor's defaults apply.
 */
package com.cynofen.timetable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.timetable.res.Styleables;

/**
 * Thumbnail of one week: a dot per weekday (columns, Monday to Friday) and per pair of sections
 * (rows, sections 1-2 to 9-10). A dot is lit when a course of that week covers it.
 */
public class PerWeekView extends View {

    public static final int DAYS = 5;
    public static final int ROWS = 5;

    /**
     * Indexed [row][day]. An array passed to setData must be at least 5 by 5, because onDraw reads
     * every cell.
     */
    public boolean[][] lit = new boolean[ROWS][DAYS];
    public int grayColor;
    public int lightColor;
    public float radius;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public PerWeekView(Context context) {
        this(context, null);
    }

    public PerWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grayColor = Color.rgb(239, 239, 239);
        lightColor = Color.rgb(255, 145, 32);
        // Default dot corner radius: 2 dp converted to pixels.
        radius = 2 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // Only attributes written on the view in XML; theme values are not consulted.
            TypedArray ta = context.getResources().obtainAttributes(attrs, Styleables.PerWeekView);
            grayColor = ta.getColor(Styleables.PerWeekView_gray_color, grayColor);
            lightColor = ta.getColor(Styleables.PerWeekView_light_color, lightColor);
            radius = ta.getDimension(Styleables.PerWeekView_radius, radius);
            ta.recycle();
        }
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes to it show at the next redraw.
     */
    public void setData(boolean[][] lit) {
        this.lit = lit;
        invalidate();
    }

    public void setGrayColor(int grayColor) {
        this.grayColor = grayColor;
        invalidate();
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cell size is recomputed from the current view size on every draw.
        float cellW = getWidth() / (float) DAYS;
        float cellH = getHeight() / (float) ROWS;
        // Each dot fills its cell less a fifth, leaving a gap between neighbours.
        float gapX = cellW / 5;
        float gapY = cellH / 5;
        for (int r = 0; r < ROWS; r++) {
            for (int d = 0; d < DAYS; d++) {
                paint.setColor(lit[r][d] ? lightColor : grayColor);
                // Example: a width of 100 gives 20 px cells and a 4 px gap, so the first dot spans
                // x 2 to 18 and the second spans 22 to 38.
                rect.set(d * cellW + gapX / 2, r * cellH + gapY / 2, (d + 1) * cellW - gapX / 2, (r + 1) * cellH - gapY / 2);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
