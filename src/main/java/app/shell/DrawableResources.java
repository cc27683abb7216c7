/*
 * Maps each drawable resource name to a fixed int id. Every value carries the 0x7f08 upper half,
 * and the names appear in sorted order with the values rising alongside them, which keeps all ids
 * distinct. An added entry that reused a value would make two names resolve to one resource. As
 * static final ints set from literals, the values are copied into reading classes at compile time,
 * so edits here reach callers only after those callers are rebuilt.
 */
package app.shell;

public final class DrawableResources {
  /**
   * The first entry starts at 0x7f080007, and the next 61 names take consecutive ids up to
   * 0x7f080044, one step per name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * The _000 and _015 variants sit one id apart, at 0x7f08000c and 0x7f08000d, following the same
   * name order as the rest.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  /**
   * The _00001 and _00012 variants follow the same pattern, at 0x7f080014 and 0x7f080015.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  /**
   * The values jump here, from 0x7f080045 to 0x7f080048. Ids cannot be derived by counting
   * entries; each must be read from its own constant.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  /**
   * Another jump, from 0x7f08004c to 0x7f080050, comes before the textfield group, which then runs
   * consecutively to 0x7f080055.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * This pair keeps adjacent ids, 0x7f080059 and 0x7f08005a, while the group before it ends at
   * 0x7f080055.
   */
  public static final int avd_hide_password = 0x7f080059;
  public static final int avd_show_password = 0x7f08005a;
  /**
   * Names compare character by character, and '_' sorts below lowercase letters. So
   * border_25_blue2 and border_25_gray (0x7f080065 and 0x7f080066) come before border_25dp
   * (0x7f08006c), which in turn comes before border_5_blue2.
   */
  public static final int border_25_blue2 = 0x7f080065;
  public static final int border_25_gray = 0x7f080066;
  public static final int border_25dp = 0x7f08006c;
  public static final int border_5_blue2 = 0x7f080070;
  public static final int border_dayview = 0x7f08007e;
  public static final int border_multi_item = 0x7f080085;
  public static final int border_search_school_header1 = 0x7f080090;
  public static final int border_search_school_header2 = 0x7f080091;
  public static final int border_search_school_header3 = 0x7f080092;
  public static final int border_search_school_header4 = 0x7f080093;
  public static final int border_start_end2 = 0x7f080096;
  /**
   * Each fixed-state drawable and its transition drawable are interleaved by name order. For
   * example, the checked drawable holds 0x7f0800a5 and checked_to_unchecked holds 0x7f0800a6.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800a5;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a6;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a7;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a8;
  public static final int btn_radio_off_mtrl = 0x7f0800a9;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800aa;
  public static final int btn_radio_on_mtrl = 0x7f0800ab;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ac;
  /**
   * button_style (0x7f0800af) sorts after every btn_ name because 't' comes before 'u' at the
   * second letter.
   */
  public static final int button_style = 0x7f0800af;
  /**
   * From default_ptr_flip through drawable_input_alert_bg, the ids run consecutively from
   * 0x7f0800b6 to 0x7f0800c1.
   */
  public static final int default_ptr_flip = 0x7f0800b6;
  public static final int default_ptr_rotate = 0x7f0800b7;
  public static final int design_fab_background = 0x7f0800b8;
  public static final int design_ic_visibility = 0x7f0800b9;
  public static final int design_ic_visibility_off = 0x7f0800ba;
  public static final int design_password_eye = 0x7f0800bb;
  public static final int design_snackbar_background = 0x7f0800bc;
  public static final int dialog_load_style = 0x7f0800bd;
  public static final int drawable_card = 0x7f0800be;
  public static final int drawable_import_panel = 0x7f0800bf;
  public static final int drawable_input_alert = 0x7f0800c0;
  public static final int drawable_input_alert_bg = 0x7f0800c1;
  /**
   * The scan import panel entries jump to 0x7f0800c4 and 0x7f0800c5 after 0x7f0800c1.
   */
  public static final int drawable_scan_import_panel = 0x7f0800c4;
  public static final int drawable_scan_import_panel2 = 0x7f0800c5;
  /**
   * Values in this ic_ group are widely spaced, for example 0x7f0800d4 followed by 0x7f0800da, so
   * no id here can be inferred from a neighbour.
   */
  public static final int ic_back2 = 0x7f0800d4;
  public static final int ic_clock_black_24dp = 0x7f0800da;
  public static final int ic_keyboard_black_24dp = 0x7f080102;
  public static final int ic_launch = 0x7f080109;
  public static final int ic_menu = 0x7f08010f;
  public static final int ic_mtrl_checked_circle = 0x7f080115;
  public static final int ic_mtrl_chip_checked_black = 0x7f080116;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080117;
  public static final int ic_mtrl_chip_close_circle = 0x7f080118;
  public static final int ic_point_down = 0x7f08011f;
  public static final int ic_point_right = 0x7f080120;
  public static final int ic_problem = 0x7f080123;
  public static final int ic_search2 = 0x7f080131;
  public static final int ic_station_about = 0x7f080144;
  public static final int ic_station_back = 0x7f080145;
  /**
   * Because '_' sorts before 'o', every ic_ name precedes every icon_ name. That is why
   * icon_camera_import (0x7f080157) comes after ic_station_back (0x7f080145).
   */
  public static final int icon_camera_import = 0x7f080157;
  public static final int icon_change = 0x7f080158;
  public static final int icon_common_import = 0x7f08015a;
  public static final int icon_dotview = 0x7f08015b;
  public static final int icon_question = 0x7f080163;
  public static final int icon_right_pointer = 0x7f080169;
  public static final int icon_scan_import = 0x7f08016a;
  public static final int icon_token_import = 0x7f08016d;
  public static final int icon_user = 0x7f08016e;
  public static final int icon_xiquer2 = 0x7f080171;
  public static final int indicator_arrow = 0x7f080174;
  public static final int indicator_bg_bottom = 0x7f080175;
  public static final int indicator_bg_top = 0x7f080176;
  public static final int layout_press_style = 0x7f080179;
  public static final int layout_ripple = 0x7f08017a;
  /**
   * The three loadingview_tip entries and the five login entries that follow form one unbroken run
   * from 0x7f08017e to 0x7f080185.
   */
  public static final int loadingview_tip1 = 0x7f08017e;
  public static final int loadingview_tip2 = 0x7f08017f;
  public static final int loadingview_tip3 = 0x7f080180;
  public static final int login_button_shape_style1 = 0x7f080181;
  public static final int login_button_shape_style2 = 0x7f080182;
  public static final int login_button_shape_style2_app = 0x7f080183;
  public static final int login_button_style = 0x7f080184;
  public static final int login_button_style_app = 0x7f080185;
  /**
   * The material_ entries run from 0x7f080189 to 0x7f080192 and continue without a break into the
   * mtrl_ entries, up to 0x7f08019c.
   */
  public static final int material_cursor_drawable = 0x7f080189;
  public static final int material_ic_calendar_black_24dp = 0x7f08018a;
  public static final int material_ic_clear_black_24dp = 0x7f08018b;
  public static final int material_ic_edit_black_24dp = 0x7f08018c;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08018d;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08018e;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08018f;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080190;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080191;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080192;
  public static final int mtrl_dialog_background = 0x7f080193;
  public static final int mtrl_dropdown_arrow = 0x7f080194;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080195;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080196;
  public static final int mtrl_ic_cancel = 0x7f080197;
  public static final int mtrl_ic_error = 0x7f080198;
  public static final int mtrl_navigation_bar_item_background = 0x7f080199;
  public static final int mtrl_popupmenu_background = 0x7f08019a;
  public static final int mtrl_popupmenu_background_dark = 0x7f08019b;
  public static final int mtrl_tabs_default_indicator = 0x7f08019c;
  /**
   * name, navigation_empty_icon and the notification entries continue the run from 0x7f08019d
   * through notify_panel_notification_icon_bg at 0x7f0801aa.
   */
  public static final int name = 0x7f08019d;
  public static final int navigation_empty_icon = 0x7f08019e;
  public static final int notification_action_background = 0x7f08019f;
  public static final int notification_bg = 0x7f0801a0;
  public static final int notification_bg_low = 0x7f0801a1;
  public static final int notification_bg_low_normal = 0x7f0801a2;
  public static final int notification_bg_low_pressed = 0x7f0801a3;
  public static final int notification_bg_normal = 0x7f0801a4;
  public static final int notification_bg_normal_pressed = 0x7f0801a5;
  public static final int notification_icon_background = 0x7f0801a6;
  public static final int notification_template_icon_bg = 0x7f0801a7;
  public static final int notification_template_icon_low_bg = 0x7f0801a8;
  public static final int notification_tile_bg = 0x7f0801a9;
  public static final int notify_panel_notification_icon_bg = 0x7f0801aa;
  public static final int pw = 0x7f0801f2;
  /**
   * The preceding entry holds 0x7f0801f2, well above 0x7f0801aa, and the scan pair follows at
   * 0x7f0801f3 and 0x7f0801f4.
   */
  public static final int scan_image = 0x7f0801f3;
  public static final int scan_light = 0x7f0801f4;
  public static final int search_normal_style = 0x7f0801f7;
  /**
   * The last three ids, 0x7f0801fd, 0x7f0801ff and 0x7f080200, show the low bits carrying past
   * 0xff into the next hex digit while the 0x7f08 upper half stays fixed.
   */
  public static final int test_custom_background = 0x7f0801fd;
  public static final int tooltip_frame_dark = 0x7f0801ff;
  public static final int tooltip_frame_light = 0x7f080200;
}
