/*
 * Holds named int constants that stand for string resource IDs, so callers can pass a name instead
 * of a raw number wherever a string ID is expected. Each field is a static final int set from a
 * literal, which makes it a compile-time constant: javac copies the number into every class that
 * reads it, so a changed value takes effect only after those classes are recompiled. The class has
 * no state and no methods, nothing links one field to another, and declaration order has no
 * effect. Every value here is distinct, so a reverse lookup from number to name finds at most one
 * match.
 */
package app.ui.resid;

/**
 * String resource IDs.
 */

public final class StringRes {
    /**
     * Names starting ps_ take the consecutive values 2131820691 through 2131820766, and within
     * that run the values rise in alphabetical order of name: ps_all_audio is 2131820691, ps_audio
     * is 2131820692 and ps_audio_empty is 2131820693. The fields are listed out of that order, so
     * a field's position in the file says nothing about its value.
     */
    public static final int ps_audio = 2131820692;
    public static final int ps_audio_error = 2131820694;
    public static final int ps_gif_tag = 2131820716;
    /**
     * search_menu_title and status_bar_notification_info_overflow fall outside both prefixed runs,
     * at 2131820773 and 2131820775, above the highest ps_ value of 2131820766.
     */
    public static final int search_menu_title = 2131820773;
    public static final int ps_webp_tag = 2131820766;
    /**
     * Names starting abc_ fill 2131820547 through 2131820573 in the same alphabetical order, from
     * abc_action_bar_home_description up to abc_toolbar_collapse_description. When adding a field,
     * check that its number isn't already taken, because the compiler does not flag two fields
     * that share a value.
     */
    public static final int abc_capital_off = 2131820553;
    public static final int abc_action_mode_done = 2131820550;
    public static final int abc_search_hint = 2131820565;
    public static final int ps_save_success = 2131820746;
    public static final int ps_save_image_error = 2131820745;
    public static final int abc_prepend_shortcut_label = 2131820564;
    public static final int ps_save_audio_error = 2131820744;
    public static final int ps_default_original_image = 2131820708;
    public static final int abc_searchview_description_search = 2131820568;
    public static final int abc_activity_chooser_view_see_all = 2131820551;
    public static final int status_bar_notification_info_overflow = 2131820775;
    public static final int ps_save_video_error = 2131820747;
    public static final int abc_toolbar_collapse_description = 2131820573;
    public static final int abc_searchview_description_clear = 2131820566;
    public static final int ps_jurisdiction = 2131820718;
    public static final int ps_select_video_max_second = 2131820754;
    public static final int ps_video_toast = 2131820764;
    public static final int abc_menu_ctrl_shortcut_label = 2131820556;
    public static final int ps_select_video_min_second = 2131820755;
    public static final int ps_min_audio_num = 2131820724;
    public static final int abc_shareactionprovider_share_with_application = 2131820572;
    public static final int ps_min_img_num = 2131820725;
    public static final int ps_please_select = 2131820733;
    public static final int abc_menu_space_shortcut_label = 2131820562;
    public static final int ps_editor = 2131820711;
    public static final int ps_select_max_size = 2131820751;
    public static final int ps_min_video_num = 2131820726;
    public static final int ps_select_min_size = 2131820752;
    public static final int ps_select_audio_min_second = 2131820750;
    /**
     * Because these are plain ints, the type system does not tell them apart from other IDs.
     * Passing ps_message_max_num, or even ClickSoundRes.ps_click_music, where a different kind of
     * ID is expected still compiles.
     */
    public static final int ps_message_max_num = 2131820722;
    public static final int ps_message_video_max_num = 2131820723;
    public static final int ps_select_audio_max_second = 2131820749;
    public static final int ps_select_no_support = 2131820753;
    public static final int ps_preview_num = 2131820736;
    public static final int abc_menu_function_shortcut_label = 2131820559;
    public static final int ps_completed = 2131820702;
    public static final int ps_preview_image_num = 2131820735;
    public static final int ps_message_audio_max_num = 2131820721;
    public static final int abc_menu_meta_shortcut_label = 2131820560;
    public static final int ps_done_front_num = 2131820710;
    public static final int abc_activitychooserview_choose_application = 2131820552;
    public static final int ps_send_num = 2131820757;
    public static final int ps_original_image = 2131820728;
    public static final int abc_action_bar_home_description = 2131820547;
    public static final int ps_preview = 2131820734;
    public static final int abc_menu_shift_shortcut_label = 2131820561;
    public static final int abc_menu_enter_shortcut_label = 2131820558;
    public static final int ps_tape = 2131820760;
    public static final int ps_prompt = 2131820737;
    public static final int ps_data_null = 2131820707;
    public static final int abc_shareactionprovider_share_with = 2131820571;
    public static final int ps_quit_audio = 2131820741;
    public static final int abc_action_menu_overflow_description = 2131820549;
    public static final int ps_camera_roll = 2131820696;
    public static final int ps_record_video = 2131820742;
    public static final int abc_capital_on = 2131820554;
    public static final int abc_searchview_description_submit = 2131820569;
    public static final int abc_menu_delete_shortcut_label = 2131820557;
    public static final int ps_cancel = 2131820698;
    /**
     * ps_warning (2131820765) and ps_webp_tag (2131820766) are the last two values of the ps_ run.
     * A new name that sorts after them would not fit the alphabetical pattern unless every later
     * value shifted, and any such shift needs all readers recompiled.
     */
    public static final int ps_warning = 2131820765;
    public static final int ps_prompt_image_content = 2131820739;
    public static final int ps_done = 2131820709;
    public static final int abc_action_bar_up_description = 2131820548;
    public static final int ps_prompt_video_content = 2131820740;
    public static final int abc_menu_sym_shortcut_label = 2131820563;
    public static final int ps_confirm = 2131820703;
    public static final int ps_choose_min_seconds = 2131820701;
    public static final int ps_all_audio = 2131820691;
    public static final int abc_menu_alt_shortcut_label = 2131820555;
    public static final int ps_rule = 2131820743;
    public static final int ps_go_setting = 2131820717;
    public static final int ps_camera_roll_num = 2131820697;
    public static final int abc_searchview_description_voice = 2131820570;
    public static final int ps_select = 2131820748;
    public static final int ps_play_audio = 2131820731;
    public static final int ps_error = 2131820715;
    public static final int ps_know = 2131820719;
    public static final int ps_current_month = 2131820704;
    public static final int ps_stop_audio = 2131820758;
    public static final int abc_searchview_description_query = 2131820567;
    public static final int ps_use_sound = 2131820762;
    public static final int ps_data_exception = 2131820706;
    public static final int ps_current_week = 2131820705;
    public static final int ps_pause_audio = 2131820729;
    public static final int ps_not_crop_data = 2131820727;
    public static final int ps_long_chart = 2131820720;
    public static final int ps_choose_max_seconds = 2131820700;
    public static final int ps_empty = 2131820712;
    public static final int ps_camera = 2131820695;
    public static final int ps_audio_empty = 2131820693;
    public static final int ps_take_picture = 2131820759;
    public static final int ps_use_camera = 2131820761;
    public static final int ps_choose_limit_seconds = 2131820699;
    public static final int ps_empty_audio_title = 2131820713;
    public static final int ps_empty_title = 2131820714;
    public static final int ps_photograph = 2131820730;
    public static final int ps_please = 2131820732;
    public static final int ps_prompt_audio_content = 2131820738;
    public static final int ps_send = 2131820756;
    /**
     * ps_video_error is 2131820763, one below ps_video_toast at 2131820764. Names that share a
     * stem get adjacent values only when no other name sorts between them.
     */
    public static final int ps_video_error = 2131820763;
}
