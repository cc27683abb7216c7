/*
 * Builds and redraws a week timetable inside a vertical LinearLayout. showView inflates the frame,
 * fills the header through headerBuilder, sizes the section column and the seven day columns, then
 * calls updateView. updateView refreshes the header dates and hands each day column to renderDay.
 * renderDay splits source by the shown week, picks the courses that get a cell, and turns each one
 * into a view with createCourseView. The fields are public and the setters only store values, so
 * nothing changes on screen until showView (for layout settings) or updateView/changeWeek (for
 * data and week) runs. dayPanels is the state these steps share, and it exists only after
 * showView.
 */
package com.cynofen.timetable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.timetable.model.ScheduleColorPool;

import app.course.CourseItem;
import app.course.CourseUtil;
import app.timetable.measure.CellWidthCalculator;
import app.timetable.res.Ids;
import app.timetable.res.Layouts;
import app.timetable.res.Styleables;
import app.timetable.view.ColumnViewBase;
import app.timetable.view.OnItemClickListener;
import app.timetable.view.OnWeekChangedListener;
import app.timetable.view.ScrollViewBuilder;
import app.timetable.view.SectionViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Course grid: a date row, then a section column and one column per day. A course is drawn in its
 * day's column from its first section over step sections. Courses not held in the shown week are
 * drawn grey behind a "[非本周]" mark when showNotCurWeek is on, and only where no course of the
 * shown week sits. Configure with the setters, then call showView(); later changes of data or
 * week redraw through updateView() / changeWeek().
 */
public class TimetableView extends LinearLayout {

    /**
     * Index 0 is the section column. Indexes 1 to 7 are the day columns; they line up with
     * dayPanels and with the day numbers that renderDay compares against CourseItem.getDay().
     */
    public static final int[] WEEK_PANELS = {
            Ids.weekPanel_0, Ids.weekPanel_1, Ids.weekPanel_2, Ids.weekPanel_3,
            Ids.weekPanel_4, Ids.weekPanel_5, Ids.weekPanel_6, Ids.weekPanel_7
    };

    /**
     * Courses for every week and day; renderDay filters this list on each redraw. Null entries are
     * skipped there, and source() turns a null list into an empty one, but the field itself can
     * still be assigned directly.
     */
    public List<CourseItem> source = new ArrayList<>();
    /** The week today lies in. */
    public int curWeek = 1;
    /** The week the grid shows. */
    public int showWeek = 1;
    /**
     * Number of section rows. showView adds this many rows to the section column and derives the
     * day column height from it.
     */
    public int maxSlideItem = 12;
    /**
     * Pixel height of one section row; a course of step n is n rows tall plus the n-1 gaps between
     * them.
     */
    public int itemHeight;
    /**
     * Gap above each row in pixels; the same gap also sits below the last row of a day column.
     */
    public int marTop;
    /**
     * Left inset of each course cell inside its day column.
     */
    public int marLeft;
    /**
     * Width of the section column. It is also the side offset subtracted from the screen width
     * when no calculator is set.
     */
    public int monthWidth;
    public int headHeight;
    /**
     * Corner radius of cells for courses held in showWeek; nonWeekCorner is used for the grey
     * cells.
     */
    public int thisWeekCorner;
    public int nonWeekCorner;
    /**
     * When false, courses outside showWeek are never drawn, not even in free cells.
     */
    public boolean showNotCurWeek = true;
    /**
     * When false, day columns 6 and 7 and header cells from index 6 on are hidden, and the default
     * cell width divides by 5 instead of 7.
     */
    public boolean showWeekends = true;
    /**
     * Takes effect only when headerBuilder is set; without a header builder the date row is always
     * hidden.
     */
    public boolean showDate = true;

    /**
     * Optional. When set, getCellWidth hands it the context and this view and returns its answer
     * instead of the screen-based default.
     */
    public CellWidthCalculator cellWidthCalculator;
    public SectionViewBase sectionBuilder;
    public ColumnViewBase headerBuilder;
    public ScrollViewBuilder scrollViewBuilder;
    public OnItemClickListener onItemClickListener;
    /**
     * Called by changeWeek after the redraw, with the new shown week.
     */
    public OnWeekChangedListener onWeekChangedListener;
    public ScheduleColorPool colorPool;

    public LinearLayout dateLayout;
    public LinearLayout sectionPanel;
    /**
     * showView fills indexes 1 to 7; index 0 stays null. updateView takes a null at index 1 as the
     * sign that showView has not run.
     */
    public ViewGroup[] dayPanels = new ViewGroup[8];

    public TimetableView(Context context) {
        this(context, null);
    }

    public TimetableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        colorPool = new ScheduleColorPool(context);
        // Defaults are set before the attributes are read, so each getDimensionPixelSize call
        // falls back to them.
        itemHeight = dp(50);
        marTop = dp(3);
        marLeft = dp(3);
        thisWeekCorner = dp(5);
        nonWeekCorner = dp(5);
        if (attrs != null) {
            // Only attributes written on the view in XML; theme values are not consulted.
            TypedArray ta = context.getResources().obtainAttributes(attrs, Styleables.TimetableView);
            curWeek = ta.getInt(Styleables.TimetableView_cur_week, 1);
            // A week set in XML becomes both today's week and the shown week.
            showWeek = curWeek;
            maxSlideItem = ta.getInt(Styleables.TimetableView_max_slide_item, 12);
            itemHeight = ta.getDimensionPixelSize(Styleables.TimetableView_item_height, itemHeight);
            marTop = ta.getDimensionPixelSize(Styleables.TimetableView_mar_top, marTop);
            marLeft = ta.getDimensionPixelSize(Styleables.TimetableView_mar_left, marLeft);
            thisWeekCorner = ta.getDimensionPixelSize(Styleables.TimetableView_thisweek_corner, thisWeekCorner);
            nonWeekCorner = ta.getDimensionPixelSize(Styleables.TimetableView_nonweek_corner, nonWeekCorner);
            showNotCurWeek = ta.getBoolean(Styleables.TimetableView_show_notcurweek, true);
            ta.recycle();
        }
        // These are set after the attribute block, so XML cannot change them; only monthWidth has
        // a setter.
        monthWidth = dp(40);
        headHeight = dp(45);
    }

    /**
     * Converts dp to pixels, rounded to the nearest whole: 50 dp at density 2.75 gives 137.5 + 0.5
     * = 138.
     */
    public int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public TimetableView source(List<CourseItem> source) {
        // The list is kept by reference, so later changes to it show up at the next updateView.
        this.source = source == null ? new ArrayList<CourseItem>() : source;
        return this;
    }

    /** Sets today's week and shows it. */
    public TimetableView curWeek(int week) {
        this.curWeek = week;
        this.showWeek = week;
        return this;
    }

    public TimetableView maxSlideItem(int count) {
        this.maxSlideItem = count;
        return this;
    }

    public TimetableView itemHeight(int px) {
        this.itemHeight = px;
        return this;
    }

    public TimetableView marTop(int px) {
        this.marTop = px;
        return this;
    }

    public TimetableView marLeft(int px) {
        this.marLeft = px;
        return this;
    }

    /** Corner radius of every course cell, in pixels. */
    public TimetableView corner(int px) {
        this.thisWeekCorner = px;
        this.nonWeekCorner = px;
        return this;
    }

    public TimetableView monthWidth(int px) {
        this.monthWidth = px;
        return this;
    }

    public TimetableView showNotCurWeek(boolean show) {
        this.showNotCurWeek = show;
        return this;
    }

    public TimetableView showWeekends(boolean show) {
        this.showWeekends = show;
        return this;
    }

    public TimetableView showDate(boolean show) {
        this.showDate = show;
        return this;
    }

    public TimetableView setCellWidthCalculator(CellWidthCalculator calculator) {
        this.cellWidthCalculator = calculator;
        return this;
    }

    public TimetableView setSectionBuilder(SectionViewBase builder) {
        this.sectionBuilder = builder;
        return this;
    }

    public TimetableView setHeaderBuilder(ColumnViewBase builder) {
        this.headerBuilder = builder;
        return this;
    }

    public TimetableView setScrollViewBuilder(ScrollViewBuilder builder) {
        this.scrollViewBuilder = builder;
        return this;
    }

    public TimetableView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public TimetableView setOnWeekChangedListener(OnWeekChangedListener listener) {
        this.onWeekChangedListener = listener;
        return this;
    }

    public int getCurWeek() {
        return curWeek;
    }

    public int getShowWeek() {
        return showWeek;
    }

    public boolean isSevenDays() {
        return showWeekends;
    }

    /** Width taken by the section column. */
    public int getSideOffset() {
        return monthWidth;
    }

    /**
     * Without a calculator, the screen width minus the section column is shared between 7 or 5
     * days. On a 1080 px screen with monthWidth 110 that is 970 / 7 ≈ 138.6 px, or 194 px with
     * weekends hidden.
     */
    public float getCellWidth() {
        if (cellWidthCalculator != null) {
            // Context and settings are written on every call, so the calculator always reads this
            // view's current values.
            cellWidthCalculator.context = getContext();
            cellWidthCalculator.settings = this;
            return cellWidthCalculator.getCellWidth();
        }
        int days = showWeekends ? 7 : 5;
        return (getContext().getResources().getDisplayMetrics().widthPixels - getSideOffset()) / (float) days;
    }

    /**
     * Builds the whole grid from the current settings.
     */
    public void showView() {
        // Everything is torn down and rebuilt, so showView can be called again after layout
        // settings change.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(Layouts.timetable_layout, this, false);
        addView(root);
        LinearLayout container = root.findViewById(Ids.id_container);
        dateLayout = root.findViewById(Ids.id_datelayout);
        // Truncated to whole pixels; every day column uses this same width.
        int cellWidth = (int) getCellWidth();

        dateLayout.removeAllViews();
        if (headerBuilder != null) {
            // The builder gets the date row before createViews, so the row is available to it
            // while building and styling.
            headerBuilder.layout = dateLayout;
            View[] cells = headerBuilder.createViews(inflater, monthWidth, cellWidth, headHeight);
            // Null cells are skipped. When weekends are hidden, cells from index 6 on are still
            // added, but with visibility GONE.
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == null) continue;
                if (i > 5 && !showWeekends) {
                    cells[i].setVisibility(GONE);
                }
                dateLayout.addView(cells[i]);
            }
            // Called only after all cells are in the row.
            headerBuilder.applyStyle();
        }
        // The date row is hidden whenever there is no header builder, whatever showDate says.
        dateLayout.setVisibility(headerBuilder != null && showDate ? VISIBLE : GONE);

        View body;
        // A custom scroll body must still contain the WEEK_PANELS ids, because the lookups below
        // search it for them.
        if (scrollViewBuilder != null) {
            body = scrollViewBuilder.createScrollView(inflater);
        } else {
            body = inflater.inflate(Layouts.view_simplescrollview, container, false);
        }
        container.addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Day column height: each row takes itemHeight plus the gap above it, plus one closing
        // gap. With 12 rows, 138 px rows and 8 px gaps that is 12 * 146 + 8 = 1760 px.
        int panelHeight = maxSlideItem * (itemHeight + marTop) + marTop;
        sectionPanel = body.findViewById(WEEK_PANELS[0]);
        // Only the section column's width is set; its height is left to the layout.
        sectionPanel.getLayoutParams().width = monthWidth;
        sectionPanel.removeAllViews();
        // Without a section builder the column stays empty but keeps its width.
        if (sectionBuilder != null) {
            for (int i = 0; i < maxSlideItem; i++) {
                sectionPanel.addView(sectionBuilder.createRow(i, inflater, itemHeight, marTop));
            }
            sectionBuilder.applyBackground(sectionPanel, 1f);
        }
        // Each day column gets the computed width and height. With weekends hidden, days 6 and 7
        // are GONE but are still sized here and still filled by updateView.
        for (int day = 1; day <= 7; day++) {
            dayPanels[day] = body.findViewById(WEEK_PANELS[day]);
            ViewGroup.LayoutParams lp = dayPanels[day].getLayoutParams();
            lp.width = cellWidth;
            lp.height = panelHeight;
            dayPanels[day].setLayoutParams(lp);
            dayPanels[day].setVisibility(day > 5 && !showWeekends ? GONE : VISIBLE);
        }
        // Draws the courses of showWeek into the fresh columns.
        updateView();
    }

    /**
     * Redraws the dates and courses for showWeek, keeping the built frame.
     */
    public void updateView() {
        // Before showView there are no day columns, so the call does nothing.
        if (dayPanels[1] == null) {
            return;
        }
        if (headerBuilder != null) {
            // Today's column is highlighted only while the shown week is today's week; any other
            // week resets the text colours.
            headerBuilder.updateDates(curWeek, showWeek);
            if (showWeek == curWeek) {
                headerBuilder.highlightToday();
            } else {
                headerBuilder.resetTextColors();
            }
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int day = 1; day <= 7; day++) {
            // Old course views are removed first, because renderDay only adds views.
            dayPanels[day].removeAllViews();
            renderDay(inflater, day);
        }
    }

    /** Shows another week; today's week stays. */
    public void changeWeek(int week) {
        // curWeek is left alone, so the header can still tell the shown week from today's week.
        this.showWeek = week;
        updateView();
        // The listener fires after the grid is redrawn, including when the week is the same as
        // before.
        if (onWeekChangedListener != null) {
            onWeekChangedListener.onWeekChanged(week);
        }
    }

    /**
     * Decides which of one day's courses get a cell and builds them. Each course goes into
     * thisWeek or otherWeeks according to CourseUtil.isCurrentWeek against showWeek; null items
     * and courses of other days are skipped.
     */
    public void renderDay(LayoutInflater inflater, int day) {
        List<CourseItem> thisWeek = new ArrayList<>();
        List<CourseItem> otherWeeks = new ArrayList<>();
        for (CourseItem item : source) {
            if (item == null || item.getDay() != day) continue;
            if (CourseUtil.isCurrentWeek(item, showWeek)) {
                thisWeek.add(item);
            } else {
                otherWeeks.add(item);
            }
        }
        // The order returned here decides precedence below: an earlier course keeps its cells over
        // any later course that overlaps it.
        thisWeek = CourseUtil.arrangeCourses(thisWeek);
        otherWeeks = CourseUtil.arrangeCourses(otherWeeks);

        // A course of the shown week wins its cells; other-week courses only fill free cells.
        List<CourseItem> shown = new ArrayList<>();
        // Example: course A on sections 1-2 and B on 2-3, both this week. A is shown and B is not;
        // B then joins A's group instead.
        for (CourseItem item : thisWeek) {
            if (!overlapsAny(shown, item)) shown.add(item);
        }
        // Other-week courses are checked against everything already shown, so a grey cell never
        // covers a course of this week.
        if (showNotCurWeek) {
            for (CourseItem item : otherWeeks) {
                if (!overlapsAny(shown, item)) shown.add(item);
            }
        }
        // Each shown course carries a group: itself first, then every overlapping course from both
        // lists. count is the number of this-week courses in that group, and it drives the badge.
        for (CourseItem item : shown) {
            List<CourseItem> group = new ArrayList<>();
            group.add(item);
            // The course itself counts only when it is held in showWeek, so a grey cell's count
            // starts at 0.
            int count = CourseUtil.isCurrentWeek(item, showWeek) ? 1 : 0;
            for (CourseItem other : thisWeek) {
                // Courses are compared by identity, so two equal but separate course objects both
                // join the group.
                if (other != item && overlaps(item, other)) {
                    group.add(other);
                    count++;
                }
            }
            for (CourseItem other : otherWeeks) {
                // Other-week courses go into the group for the click listener but never raise the
                // count.
                if (other != item && overlaps(item, other)) group.add(other);
            }
            dayPanels[day].addView(createCourseView(inflater, item, group, count));
        }
    }

    public View createCourseView(LayoutInflater inflater, CourseItem item, final List<CourseItem> group, int count) {
        // Inflated against a day column only to get its layout parameters; the caller adds the
        // view to the right column.
        View view = inflater.inflate(Layouts.item_timetable, dayPanels[1], false);
        View frame = view.findViewById(Ids.id_course_item_framelayout);
        TextView text = view.findViewById(Ids.id_course_item_course);
        TextView countView = view.findViewById(Ids.id_course_item_count);

        // A step below 1 is drawn as one row. Height is step rows plus the gaps between them: step
        // 2 with 138 px rows and 8 px gaps gives 2 * 138 + 8 = 284 px.
        int step = Math.max(1, item.getStep());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                step * itemHeight + (step - 1) * marTop);
        // Start is 1-based: section 1 sits one gap below the top, and section 3 sits at 2 * (138 +
        // 8) + 8 = 300 px.
        lp.topMargin = (item.getStart() - 1) * (itemHeight + marTop) + marTop;
        lp.leftMargin = marLeft;
        view.setLayoutParams(lp);

        boolean current = CourseUtil.isCurrentWeek(item, showWeek);
        // A null name becomes empty, and the room is appended after "@" only when it is non-empty.
        String label = item.getName() == null ? "" : item.getName();
        if (item.getRoom() != null && item.getRoom().length() > 0) {
            label = label + "@" + item.getRoom();
        }
        GradientDrawable bg = new GradientDrawable();
        // A course of the shown week takes its palette colour from its colour index, so it keeps
        // that colour across weeks. Other courses get the pool's grey, grey text, and the
        // not-this-week mark in front of the label.
        if (current) {
            bg.setColor(colorPool.getColorAuto(item.getColorIndex()));
            bg.setCornerRadius(thisWeekCorner);
            text.setTextColor(Color.WHITE);
        } else {
            bg.setColor(colorPool.getUselessColor());
            bg.setCornerRadius(nonWeekCorner);
            text.setTextColor(Color.GRAY);
            label = "[非本周]" + label;
        }
        frame.setBackground(bg);
        text.setText(label);
        // The badge appears only when the cell stands for more than one this-week course.
        if (count > 1) {
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            countView.setVisibility(GONE);
        }
        // The listener field is read at click time, so a listener set after drawing still works.
        // It receives the whole group, not just the drawn course.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, group);
                }
            }
        });
        return view;
    }

    /**
     * Sections are half-open ranges [start, start + step) with step at least 1. Start 1 with step
     * 2 covers sections 1-2, so it overlaps a course starting at 2 but not one starting at 3.
     */
    public static boolean overlaps(CourseItem a, CourseItem b) {
        int aEnd = a.getStart() + Math.max(1, a.getStep());
        int bEnd = b.getStart() + Math.max(1, b.getStep());
        return a.getStart() < bEnd && b.getStart() < aEnd;
    }

    /**
     * Linear scan that returns true as soon as one course in the list overlaps item, and false for
     * an empty list.
     */
    public static boolean overlapsAny(List<CourseItem> list, CourseItem item) {
        for (CourseItem other : list) {
            if (overlaps(other, item)) return true;
        }
        return false;
    }
}
