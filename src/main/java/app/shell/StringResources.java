/*
 * Assigns each string resource name a fixed int id, held as a static final int. Java copies that
 * value into every class that reads it at compile time, so changes reach callers only after a
 * rebuild. All ids share the 0x7f11 upper half, and the names are in sorted order with values
 * rising alongside them, which keeps the ids distinct. Two names given one value would resolve to
 * the same string.
 */
package app.shell;

public final class StringResources {
  /**
   * The first 27 names take consecutive ids from 0x7f110003 to 0x7f11001d.
   */
  public static final int abc_action_bar_home_description = 0x7f110003;
  public static final int abc_action_bar_up_description = 0x7f110004;
  public static final int abc_action_menu_overflow_description = 0x7f110005;
  public static final int abc_action_mode_done = 0x7f110006;
  public static final int abc_activity_chooser_view_see_all = 0x7f110007;
  public static final int abc_activitychooserview_choose_application = 0x7f110008;
  /**
   * Sorting is by raw characters: abc_capital_off comes before abc_capital_on because 'f' sorts
   * before 'n', giving 0x7f110009 and 0x7f11000a.
   */
  public static final int abc_capital_off = 0x7f110009;
  public static final int abc_capital_on = 0x7f11000a;
  public static final int abc_menu_alt_shortcut_label = 0x7f11000b;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f11000c;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000d;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000e;
  public static final int abc_menu_function_shortcut_label = 0x7f11000f;
  public static final int abc_menu_meta_shortcut_label = 0x7f110010;
  public static final int abc_menu_shift_shortcut_label = 0x7f110011;
  public static final int abc_menu_space_shortcut_label = 0x7f110012;
  public static final int abc_menu_sym_shortcut_label = 0x7f110013;
  /**
   * abc_prepend_shortcut_label (0x7f110014) follows all the abc_menu_ names because 'p' sorts
   * after 'm'.
   */
  public static final int abc_prepend_shortcut_label = 0x7f110014;
  public static final int abc_search_hint = 0x7f110015;
  public static final int abc_searchview_description_clear = 0x7f110016;
  public static final int abc_searchview_description_query = 0x7f110017;
  public static final int abc_searchview_description_search = 0x7f110018;
  public static final int abc_searchview_description_submit = 0x7f110019;
  public static final int abc_searchview_description_voice = 0x7f11001a;
  public static final int abc_shareactionprovider_share_with = 0x7f11001b;
  public static final int abc_shareactionprovider_share_with_application = 0x7f11001c;
  public static final int abc_toolbar_collapse_description = 0x7f11001d;
  /**
   * The sequence jumps here, from 0x7f11001d to 0x7f110022, and gaps recur below, such as from
   * 0x7f110023 to 0x7f110028. An id can only be taken from its own constant.
   */
  public static final int app_name = 0x7f110022;
  public static final int appbar_scrolling_view_behavior = 0x7f110023;
  public static final int bottom_sheet_behavior = 0x7f110028;
  public static final int bottomsheet_action_expand_halfway = 0x7f110029;
  public static final int character_counter_content_description = 0x7f11002a;
  public static final int character_counter_overflowed_content_description = 0x7f11002b;
  public static final int character_counter_pattern = 0x7f11002c;
  /**
   * chip_text (0x7f11002e) and clear_text_end_icon_content_description (0x7f11002f) stay adjacent,
   * and then the next entry jumps to 0x7f110033.
   */
  public static final int chip_text = 0x7f11002e;
  public static final int clear_text_end_icon_content_description = 0x7f11002f;
  public static final int error_icon_content_description = 0x7f110033;
  public static final int exposed_dropdown_menu_content_description = 0x7f110038;
  public static final int fab_transformation_scrim_behavior = 0x7f110039;
  public static final int fab_transformation_sheet_behavior = 0x7f11003a;
  public static final int hello_blank_fragment = 0x7f11003b;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11003d;
  public static final int icon_content_description = 0x7f11003e;
  public static final int item_view_role_description = 0x7f11003f;
  /**
   * From material_clock_display_divider at 0x7f110041, the ids run without a gap through
   * path_password_strike_through at 0x7f11007e, covering 62 consecutive values.
   */
  public static final int material_clock_display_divider = 0x7f110041;
  public static final int material_clock_toggle_content_description = 0x7f110042;
  public static final int material_hour_selection = 0x7f110043;
  public static final int material_hour_suffix = 0x7f110044;
  public static final int material_minute_selection = 0x7f110045;
  public static final int material_minute_suffix = 0x7f110046;
  public static final int material_motion_easing_accelerated = 0x7f110047;
  public static final int material_motion_easing_decelerated = 0x7f110048;
  public static final int material_motion_easing_emphasized = 0x7f110049;
  public static final int material_motion_easing_linear = 0x7f11004a;
  public static final int material_motion_easing_standard = 0x7f11004b;
  public static final int material_slider_range_end = 0x7f11004c;
  public static final int material_slider_range_start = 0x7f11004d;
  public static final int material_timepicker_am = 0x7f11004e;
  public static final int material_timepicker_clock_mode_description = 0x7f11004f;
  public static final int material_timepicker_hour = 0x7f110050;
  public static final int material_timepicker_minute = 0x7f110051;
  public static final int material_timepicker_pm = 0x7f110052;
  public static final int material_timepicker_select_time = 0x7f110053;
  public static final int material_timepicker_text_input_mode_description = 0x7f110054;
  public static final int md5_key = 0x7f110055;
  public static final int md5_sign_key = 0x7f110056;
  public static final int mtrl_badge_numberless_content_description = 0x7f110057;
  public static final int mtrl_chip_close_icon_content_description = 0x7f110058;
  /**
   * Names sort by their first differing character, so
   * mtrl_exceed_max_badge_number_content_description (0x7f110059) comes before
   * mtrl_exceed_max_badge_number_suffix (0x7f11005a).
   */
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110059;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11005a;
  public static final int mtrl_picker_a11y_next_month = 0x7f11005b;
  public static final int mtrl_picker_a11y_prev_month = 0x7f11005c;
  public static final int mtrl_picker_announce_current_selection = 0x7f11005d;
  public static final int mtrl_picker_cancel = 0x7f11005e;
  public static final int mtrl_picker_confirm = 0x7f11005f;
  public static final int mtrl_picker_date_header_selected = 0x7f110060;
  public static final int mtrl_picker_date_header_title = 0x7f110061;
  public static final int mtrl_picker_date_header_unselected = 0x7f110062;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f110063;
  public static final int mtrl_picker_invalid_format = 0x7f110064;
  public static final int mtrl_picker_invalid_format_example = 0x7f110065;
  public static final int mtrl_picker_invalid_format_use = 0x7f110066;
  public static final int mtrl_picker_invalid_range = 0x7f110067;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f110068;
  public static final int mtrl_picker_out_of_range = 0x7f110069;
  /**
   * range_header_only_end_selected comes before range_header_only_start_selected because 'e' sorts
   * before 's', so they receive 0x7f11006a and 0x7f11006b.
   */
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f11006a;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f11006b;
  public static final int mtrl_picker_range_header_selected = 0x7f11006c;
  public static final int mtrl_picker_range_header_title = 0x7f11006d;
  public static final int mtrl_picker_range_header_unselected = 0x7f11006e;
  public static final int mtrl_picker_save = 0x7f11006f;
  public static final int mtrl_picker_text_input_date_hint = 0x7f110070;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110071;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110072;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f110073;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f110074;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f110075;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110076;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110077;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110078;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110079;
  public static final int password_toggle_content_description = 0x7f11007a;
  public static final int path_password_eye = 0x7f11007b;
  public static final int path_password_eye_mask_strike_through = 0x7f11007c;
  public static final int path_password_eye_mask_visible = 0x7f11007d;
  public static final int path_password_strike_through = 0x7f11007e;
  /**
   * After 0x7f11007e the values leap to 0x7f1100df, and the pull_to_refresh entries then run
   * consecutively to 0x7f1100e4.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 0x7f1100df;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f1100e0;
  public static final int pull_to_refresh_from_bottom_release_label = 0x7f1100e1;
  /**
   * The pull_to_refresh_from_bottom_ names come before pull_to_refresh_pull_label because 'f'
   * sorts before 'p'.
   */
  public static final int pull_to_refresh_pull_label = 0x7f1100e2;
  public static final int pull_to_refresh_refreshing_label = 0x7f1100e3;
  public static final int pull_to_refresh_release_label = 0x7f1100e4;
  public static final int search_menu_title = 0x7f1100e5;
  /**
   * The last id, 0x7f1100e7, is two above the 0x7f1100e5 held by search_menu_title.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1100e7;
}
