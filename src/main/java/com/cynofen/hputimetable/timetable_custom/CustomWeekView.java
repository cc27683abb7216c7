/*
 * The setters only store values; nothing changes on screen until renderWeeks rebuilds the strip,
 * so callers set courses, weeks and flags first and render last. renderWeeks inflates one item per
 * week and fills its thumbnail from buildWeekMatrix. It ends by reapplying the picked-week frame
 * through setSelectedWeek, which an item click also calls before telling the listener.
 */
package com.cynofen.hputimetable.timetable_custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.timetable.view.PerWeekView;

import app.course.CourseItem;
import app.course.CourseUtil;
import app.timetable.res.Ids;
import app.timetable.res.Layouts;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of weeks 1 to weekCount for picking the week the grid shows. Each week shows
 * its number and, when detailVisible, a thumbnail of its courses; today's week is marked "本周"
 * and the picked week is framed.
 */
public class CustomWeekView extends LinearLayout {

    /**
     * Told which week was picked.
     */
    public interface OnWeekClickListener {
        void onWeekClicked(int week);
    }

    /**
     * Never null after setCourses; buildWeekMatrix reads it for every week.
     */
    public List<CourseItem> courses = new ArrayList<>();
    public int currentWeek = 1;
    /**
     * Kept across re-renders, so the frame stays on the picked week unless setCurrentWeek resets
     * it.
     */
    public int selectedWeek = 1;
    public int weekCount = 25;
    /**
     * The accent colour goes to the bottom label and the thumbnail's light colour; defaultColor is
     * its gray colour; lineColor draws the selection frame.
     */
    public int accentColor = Color.rgb(255, 145, 32);
    public int lineColor = Color.rgb(221, 221, 221);
    public int defaultColor = Color.rgb(239, 239, 239);
    /**
     * Frame stroke width in pixels, also the basis of the frame's corner radius.
     */
    public int lineWidth;
    public boolean detailVisible = true;
    public OnWeekClickListener onWeekClickListener;

    public LinearLayout container;
    /**
     * Index i holds the item for week i+1, which setSelectedWeek relies on.
     */
    public List<View> weekViews = new ArrayList<>();

    public CustomWeekView(Context context) {
        this(context, null);
    }

    public CustomWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The default width is 2 dp in pixels, truncated: density 2.75 gives 5 px.
        lineWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
        View root = LayoutInflater.from(context).inflate(Layouts.view_weekview, this, true);
        container = root.findViewById(Ids.id_weekview_container);
    }

    public CustomWeekView setCourses(List<CourseItem> courses) {
        // A null list becomes an empty one, so buildWeekMatrix can always iterate.
        this.courses = courses == null ? new ArrayList<CourseItem>() : courses;
        return this;
    }

    /** Today's week; it also becomes the picked week. */
    public void setCurrentWeek(int week) {
        this.currentWeek = week;
        this.selectedWeek = week;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDetailVisible(boolean detailVisible) {
        this.detailVisible = detailVisible;
    }

    public void setOnWeekClickListener(OnWeekClickListener listener) {
        this.onWeekClickListener = listener;
    }

    /**
     * Rebuilds one item per week from the current settings.
     */
    public void renderWeeks() {
        // Clearing both the container and weekViews first stops repeated renders from stacking
        // items and keeps indexes matched to weeks.
        container.removeAllViews();
        weekViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int week = 1; week <= weekCount; week++) {
            // A final copy for the click listener, which runs after the loop variable has moved
            // on.
            final int thisWeek = week;
            View item = inflater.inflate(Layouts.item_weekview, container, false);
            TextView weekText = item.findViewById(Ids.id_weektext);
            TextView bottomText = item.findViewById(Ids.id_weektext_bottom);
            PerWeekView perWeekView = item.findViewById(Ids.id_perweekview);
            weekText.setText("第" + week + "周");
            // The bottom label shows only under currentWeek's item.
            bottomText.setVisibility(week == currentWeek ? VISIBLE : GONE);
            bottomText.setTextColor(accentColor);
            perWeekView.setVisibility(detailVisible ? VISIBLE : GONE);
            perWeekView.setLightColor(accentColor);
            perWeekView.setGrayColor(defaultColor);
            perWeekView.setData(buildWeekMatrix(week));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The strip frames the clicked week itself before the listener acts, so both
                    // change together.
                    setSelectedWeek(thisWeek);
                    if (onWeekClickListener != null) {
                        onWeekClickListener.onWeekClicked(thisWeek);
                    }
                }
            });
            container.addView(item);
            weekViews.add(item);
        }
        // New items have no frame, so the last picked week is framed again; a picked week above
        // weekCount frames nothing.
        setSelectedWeek(selectedWeek);
    }

    /** Frames the picked week and unframes the others. */
    public void setSelectedWeek(int week) {
        this.selectedWeek = week;
        for (int i = 0; i < weekViews.size(); i++) {
            View layout = weekViews.get(i).findViewById(Ids.id_perweekview_layout);
            // Items are 0-based and weeks 1-based, so index 0 frames week 1.
            if (i + 1 == week) {
                // A new drawable each time, with a transparent fill so only the stroke shows; the
                // corner radius is twice the stroke, e.g. 10 for a 5 px line.
                GradientDrawable frame = new GradientDrawable();
                frame.setColor(Color.TRANSPARENT);
                frame.setStroke(lineWidth, lineColor);
                frame.setCornerRadius(lineWidth * 2);
                layout.setBackground(frame);
            } else {
                layout.setBackground(null);
            }
        }
    }

    /**
     * Which thumbnail dots a week lights: row r covers sections 2r+1 and 2r+2, column d the
     * weekday d+1.
     */
    public boolean[][] buildWeekMatrix(int week) {
        boolean[][] lit = new boolean[PerWeekView.ROWS][PerWeekView.DAYS];
        for (CourseItem item : courses) {
            // Null items and courses that do not run in this week light nothing.
            if (item == null || !CourseUtil.isCurrentWeek(item, week)) continue;
            int d = item.getDay() - 1;
            // getDay is 1-based; days outside 1..DAYS are skipped rather than wrapped.
            if (d < 0 || d >= PerWeekView.DAYS) continue;
            // A step of 0 or less still lights the start section. Start 3 with step 2 covers
            // sections 3 and 4, both in row 1. Start 4 with step 2 covers sections 4 and 5, in
            // rows 1 and 2.
            for (int s = item.getStart(); s < item.getStart() + Math.max(1, item.getStep()); s++) {
                int r = (s - 1) / 2;
                // Sections past the last row, such as section 2*ROWS+1, are dropped instead of
                // overflowing the array.
                if (r >= 0 && r < PerWeekView.ROWS) {
                    lit[r][d] = true;
                }
            }
        }
        return lit;
    }
}
