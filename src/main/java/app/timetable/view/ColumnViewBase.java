/*
 * Abstract header row of the timetable grid holding eight cells, with index 0 for the month and 1
 * to 7 for the days. createViews calls createDayView for each index, updateDates rewrites the
 * texts from CourseUtil.getWeekDates, and highlightToday clears the colours and then marks today's
 * column through two hooks that do nothing until a subclass overrides them.
 */
package app.timetable.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.course.CourseUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Builds the date row over the grid: cell 0 sits over the section column (the month), cells 1 to
 * 7 over Monday to Sunday. Subclasses inflate the cells in createDayView and fill the arrays.
 */
public abstract class ColumnViewBase {

    /**
     * Both arrays are indexed like dateValues; entries stay null unless createDayView fills them,
     * and updateDates skips null entries.
     */
    public TextView[] dateViews = new TextView[8];
    public LinearLayout[] cellViews = new LinearLayout[8];
    /** Month then the seven days of month; see CourseUtil.getWeekDates. */
    public List<String> dateValues;
    /**
     * Filled from the constructor: index 0 is blank over the month cell, and 1 to 7 are the
     * weekday names.
     */
    public String[] headerLabels;

    /** The row the cells are added to; set by the grid. */
    public LinearLayout layout;
    public int background = Color.TRANSPARENT;

    public ColumnViewBase() {
        // Runs before a subclass's own field initialisers, so an override of getHeaderLabels must
        // not depend on subclass fields.
        headerLabels = getHeaderLabels();
        // Dates of the calendar's current week until updateDates is called.
        dateValues = CourseUtil.getWeekDates(1, 1);
    }

    public void setBackground(int color) {
        this.background = color;
        // Applies at once when layout is already set; otherwise the colour is only stored until
        // applyStyle is called again.
        applyStyle();
    }

    public void applyStyle() {
        if (layout != null) {
            layout.setBackgroundColor(background);
        }
    }

    /**
     * Builds the eight cells.
     */
    public View[] createViews(LayoutInflater inflater, float headerWidth, float width, int height) {
        View[] views = new View[8];
        // Widths are truncated to int, e.g. 52.8 becomes 52.
        views[0] = createHeaderCell(inflater, (int) headerWidth, height);
        for (int i = 1; i < 8; i++) {
            views[i] = createDayView(inflater, i, (int) width, height);
        }
        return views;
    }

    public View createHeaderCell(LayoutInflater inflater, int width, int height) {
        return createDayView(inflater, 0, width, height);
    }

    public abstract View createDayView(LayoutInflater inflater, int i, int w, int h);

    public String[] getHeaderLabels() {
        return new String[]{"", "一", "二", "三", "四", "五", "六", "日"};
    }

    /**
     * Shows the dates of targetWeek, today being in curWeek.
     */
    public void updateDates(int curWeek, int targetWeek) {
        dateValues = CourseUtil.getWeekDates(curWeek, targetWeek);
        for (int i = 0; i < 8; i++) {
            if (dateViews[i] != null) {
                // dateValues must hold at least eight entries, or get(i) throws.
                dateViews[i].setText(dateValues.get(i));
            }
        }
    }

    public void highlightToday() {
        resetTextColors();
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; Monday becomes 1 and Sunday 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Example: Sunday gives 1 - 1 = 0, shown as 7; Wednesday gives 4 - 1 = 3.
        highlightDay(day == 0 ? 7 : day);
    }

    /**
     * Empty hooks: a subclass colours the cell for day 1 (Monday) to 7 (Sunday) here and restores
     * all cells in resetTextColors.
     */
    public void highlightDay(int day) {
    }

    public void resetTextColors() {
    }
}
