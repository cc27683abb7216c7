/*
 * Pairs each int array of attribute identifiers with index constants that select one slot; for
 * example, Styleables.TimetableView[Styleables.TimetableView_mar_left] gives 2130969190.
 */
package app.timetable.res;

public final class Styleables {
    public static final int[] PerWeekView = {
            2130968994, 2130969167, 2130969375
    };

    /**
     * Indexes 0 to 2 follow the alphabetical order of the suffixes and must stay matched to the
     * three array entries above if any entry is added or removed.
     */
    public static final int PerWeekView_gray_color = 0;
    public static final int PerWeekView_light_color = 1;
    public static final int PerWeekView_radius = 2;

    public static final int[] TimetableView = {
            2130968851, 2130968852, 2130969077, 2130969190, 2130969191,
            2130969231, 2130969285, 2130969426, 2130969563
    };

    /**
     * Indexes 0 to 8 cover all nine TimetableView entries once each, again in the alphabetical
     * order of their suffixes.
     */
    public static final int TimetableView_cur_term = 0;
    public static final int TimetableView_cur_week = 1;
    public static final int TimetableView_item_height = 2;
    public static final int TimetableView_mar_left = 3;
    public static final int TimetableView_mar_top = 4;
    public static final int TimetableView_max_slide_item = 5;
    public static final int TimetableView_nonweek_corner = 6;
    public static final int TimetableView_show_notcurweek = 7;
    public static final int TimetableView_thisweek_corner = 8;
}
