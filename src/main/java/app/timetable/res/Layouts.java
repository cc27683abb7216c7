/*
 * Names fixed int identifiers for the timetable's layouts, one per field, inlined wherever they
 * are read.
 */
package app.timetable.res;

public final class Layouts {
    public static final int chooseweek_item_layout = 2131493003;
    public static final int item_dateview = 2131493079;
    public static final int item_dateview_first = 2131493083;

    public static final int item_timetable = 2131493123;
    public static final int timetable_layout = 2131493261;
    public static final int view_content = 2131493276;
    /**
     * Shares its name with Ids.item_slide_time but not its value (2131493118 against 2131296839),
     * so an unqualified reference could pick the wrong one.
     */
    public static final int item_slide_time = 2131493118;
    public static final int view_simplescrollview = 2131493289;
    public static final int item_weekview = 2131493128;
    public static final int item_slide_default = 2131493117;
    public static final int view_weekview = 2131493290;
}
