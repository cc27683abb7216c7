/*
 * Names fixed int identifiers for the timetable screens, read by other classes as compile-time
 * constants. Some share a number space with CommonIds: contentPanel here equals
 * CommonIds.contentPanel, and action_settings fills the gap between two CommonIds action_ values.
 */
package app.timetable.res;

public final class Ids {
    public static final int action_settings = 2131296324;

    public static final int contentPanel = 2131296434;
    public static final int id_course_item_count = 2131296630;
    public static final int id_course_item_course = 2131296631;
    public static final int id_course_item_framelayout = 2131296632;

    public static final int id_datelayout = 2131296639;
    public static final int id_flaglayout = 2131296655;

    public static final int id_scrollview = 2131296708;

    public static final int id_week_date = 2131296783;
    public static final int id_week_day = 2131296784;
    public static final int id_week_layout = 2131296785;
    public static final int id_week_month = 2131296787;
    public static final int id_choose_week_item_week = 2131296620;
    public static final int id_choose_week_layout = 2131296621;
    /**
     * weekPanel_0 to weekPanel_7 run consecutively, so weekPanel_0 + n equals weekPanel_n for n
     * from 0 to 7; for example, weekPanel_0 + 3 is 2131297767, the value of weekPanel_3.
     */
    public static final int weekPanel_0 = 2131297764;
    public static final int weekPanel_1 = 2131297765;
    public static final int weekPanel_2 = 2131297766;
    public static final int weekPanel_3 = 2131297767;
    public static final int weekPanel_4 = 2131297768;
    public static final int weekPanel_5 = 2131297769;
    public static final int weekPanel_6 = 2131297770;
    public static final int weekPanel_7 = 2131297771;
    public static final int id_perweekview = 2131296695;
    public static final int id_perweekview_layout = 2131296696;
    public static final int id_root = 2131296700;
    public static final int id_slide_layout = 2131296730;
    public static final int item_slide_textview = 2131296838;
    public static final int id_weektext = 2131296788;
    public static final int id_weektext_bottom = 2131296789;
    public static final int id_weekview_container = 2131296791;
    public static final int id_weekview_leftlayout = 2131296792;
    public static final int id_container = 2131296626;
    public static final int item_slide_number = 2131296837;
    /**
     * This is a different number from Layouts.item_slide_time, so references must keep the class
     * name.
     */
    public static final int item_slide_time = 2131296839;
}
