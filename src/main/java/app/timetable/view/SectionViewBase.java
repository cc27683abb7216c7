/*
 * Abstract builder of the section column. The public fields hold colours and text sizes, and the
 * setters only store values; subclasses read them when createRow builds each row and when
 * applyBackground styles the column layout.
 */
package app.timetable.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds the section column at the left of the grid, one row per section.
 */
public abstract class SectionViewBase {

    /**
     * Defaults are a transparent background, index text at 12 and value text at 10, in dark and
     * light gray.
     */
    public int backgroundColor = Color.TRANSPARENT;
    /** Optional second line of each row, e.g. the section's start time. */
    public String[] values;
    public float indexTextSize = 12;
    public int indexTextColor = Color.parseColor("#333333");
    public float valueTextSize = 10;
    public int valueTextColor = Color.parseColor("#888888");

    public void setBackground(int color) {
        // Only stored; unlike ColumnViewBase.setBackground, nothing is repainted until
        // applyBackground runs.
        this.backgroundColor = color;
    }

    public void setIndexTextSize(float size) {
        this.indexTextSize = size;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public abstract void applyBackground(LinearLayout layout, float alpha);

    /**
     * One row; itemHeight is its height and marTop the gap above it.
     */
    public abstract View createRow(int row, LayoutInflater inflater, int itemHeight, int marTop);
}
