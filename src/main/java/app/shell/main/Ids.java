/*
 * Exposes view ids from R.id as constants under the same names, for code that locates views of the
 * import tab. There is no logic: each field simply equals its R.id counterpart. The values are
 * read when the class loads, so they track whatever the resource compiler assigned.
 */
package app.shell.main;

import com.cynofen.hputimetable.R;

/**
 * View ids of the import tab layout (Layouts.fragment_auto_import2).
 */
public final class Ids {
    public static final int helper_container = R.id.helper_container;
    public static final int import_appbar = R.id.import_appbar;
    public static final int import_recyclerview = R.id.import_recyclerview;
    public static final int iv_img0 = R.id.iv_img0;
    public static final int iv_img1 = R.id.iv_img1;
    public static final int iv_img3 = R.id.iv_img3;
    public static final int iv_img4 = R.id.iv_img4;
    public static final int ll_apply = R.id.ll_apply;
    public static final int ll_market = R.id.ll_market;
    public static final int ll_problem = R.id.ll_problem;
    public static final int ll_publish_timetable = R.id.ll_publish_timetable;
    public static final int ll_questions = R.id.ll_questions;
    public static final int ll_scan_import = R.id.ll_scan_import;
    public static final int ll_search = R.id.ll_search;
    public static final int ll_timeable_sort = R.id.ll_timeable_sort;
    public static final int ll_timetable_school = R.id.ll_timetable_school;
    public static final int rl_common_import = R.id.rl_common_import;
    public static final int rl_guide = R.id.rl_guide;
    public static final int rl_jw_import = R.id.rl_jw_import;
    public static final int sv_market_shaixuan = R.id.sv_market_shaixuan;
    public static final int tv_reset = R.id.tv_reset;
    public static final int tv_school_name = R.id.tv_school_name;
    public static final int tv_timeable_school = R.id.tv_timeable_school;
    public static final int tv_timeable_sort = R.id.tv_timeable_sort;
    public static final int viewstub_mine = R.id.viewstub_mine;
}
