/*
 * Gives each drawable resource a fixed int ID under a readable name, so other code can pass the ID
 * to Android calls that load or show a drawable instead of writing a raw number. The class holds
 * only public static final int constants, with no methods, no mutable state and no call order to
 * respect. The values run without a gap from 0x7f080007 to 0x7f08021c, rising by one per constant
 * in the order listed, so each name maps to its own ID.
 */
package com.cynofen.hputimetable;

/**
 * The dollar sign is an ordinary identifier character in Java, so R$drawable is the class's actual
 * name as declared. Being final, it cannot be subclassed. With no declared constructor it still
 * gets the default one, but an instance would carry nothing, since every member is static.
 */
public final class R$drawable {
  /**
   * An Android resource ID packs three fields into one int: the top byte is the package (0x7f),
   * the next byte is the resource type (0x08 for every constant in this class), and the low 16
   * bits are the entry index. Traced for this value, 0x7f080007 >>> 24 is 0x7f, (0x7f080007 >>>
   * 16) & 0xff is 0x08, and 0x7f080007 & 0xffff is 7.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * Each field is static final and set to a constant expression, so Java copies the literal into
   * every class that reads it. A class compiled against an older value keeps using that older
   * number until it is recompiled as well.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  /**
   * Each value must match an entry in the resource table packaged with the app, because the
   * runtime finds a drawable by the number alone. Changing a number here without the table
   * changing makes the name load another drawable, or fail with Resources.NotFoundException when
   * no entry has that number.
   */
  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  /**
   * No two constants in this class share a value, so two names never load the same entry. A new
   * constant needs an index that no other drawable entry already uses.
   */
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

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  public static final int abc_vector_test = 0x7f080055;

  /**
   * Because the values are consecutive, an entry index equals 7 plus the number of constants
   * listed above it. For this one, 79 constants come first, giving 7 + 79 = 86, which is 0x56. The
   * full ID is then 0x7f080000 + 0x56 = 0x7f080056.
   */
  public static final int app = 0x7f080056;

  public static final int auth_border = 0x7f080057;

  public static final int authbutton_style = 0x7f080058;

  public static final int avd_hide_password = 0x7f080059;

  public static final int avd_show_password = 0x7f08005a;

  public static final int bg_15_gray = 0x7f08005b;

  public static final int bg_course_title = 0x7f08005c;

  public static final int bg_found_top = 0x7f08005d;

  public static final int bg_qinglv = 0x7f08005e;

  public static final int border_10_red = 0x7f08005f;

  public static final int border_20_add = 0x7f080060;

  public static final int border_20_blue = 0x7f080061;

  public static final int border_20_feedbak_message = 0x7f080062;

  public static final int border_20_message = 0x7f080063;

  public static final int border_25_bg_gray = 0x7f080064;

  public static final int border_25_blue2 = 0x7f080065;

  public static final int border_25_gray = 0x7f080066;

  public static final int border_25_popwindow = 0x7f080067;

  /**
   * With 0x7f in the top byte, every value lies between 0x7f000000 and 0x7fffffff, so each is a
   * positive Java int. None of them is 0, the value Android calls treat as no resource.
   */
  public static final int border_25_popwindow_bg_gray = 0x7f080068;

  public static final int border_25_qinglv = 0x7f080069;

  public static final int border_25_station_btn = 0x7f08006a;

  public static final int border_25_white = 0x7f08006b;

  public static final int border_25dp = 0x7f08006c;

  public static final int border_25dp_app = 0x7f08006d;

  public static final int border_26_vip = 0x7f08006e;

  public static final int border_30_thirdlogin = 0x7f08006f;

  public static final int border_5_blue2 = 0x7f080070;

  public static final int border_5_red = 0x7f080071;

  public static final int border_5dp = 0x7f080072;

  public static final int border_addtimetable = 0x7f080073;

  public static final int border_appwidget_aside = 0x7f080074;

  public static final int border_appwidget_aside_alpha = 0x7f080075;

  public static final int border_appwidget_in = 0x7f080076;

  public static final int border_bg_gradient = 0x7f080077;

  public static final int border_course_body = 0x7f080078;

  public static final int border_course_header = 0x7f080079;

  public static final int border_dateview_5dp = 0x7f08007a;

  public static final int border_dateview_highligh = 0x7f08007b;

  public static final int border_dateview_normal = 0x7f08007c;

  public static final int border_dateview_null_5dp = 0x7f08007d;

  public static final int border_dayview = 0x7f08007e;

  public static final int border_dayview_10dp = 0x7f08007f;

  public static final int border_feedback_fix = 0x7f080080;

  public static final int border_feedback_newest_reply = 0x7f080081;

  public static final int border_feedback_unread_tip = 0x7f080082;

  public static final int border_func_gray = 0x7f080083;

  public static final int border_menu_item = 0x7f080084;

  public static final int border_multi_item = 0x7f080085;

  public static final int border_multi_item_top = 0x7f080086;

  public static final int border_multi_timeline_gray = 0x7f080087;

  public static final int border_multi_timeline_light = 0x7f080088;

  public static final int border_multi_timeline_tag = 0x7f080089;

  public static final int border_multiview = 0x7f08008a;

  public static final int border_newest_feedback_tag = 0x7f08008b;

  public static final int border_qinglv = 0x7f08008c;

  public static final int border_qinglv_active = 0x7f08008d;

  public static final int border_right = 0x7f08008e;

  public static final int border_search_gray = 0x7f08008f;

  public static final int border_search_school_header1 = 0x7f080090;

  public static final int border_search_school_header2 = 0x7f080091;

  public static final int border_search_school_header3 = 0x7f080092;

  public static final int border_search_school_header4 = 0x7f080093;

  public static final int border_share = 0x7f080094;

  public static final int border_start_end = 0x7f080095;

  public static final int border_start_end2 = 0x7f080096;

  public static final int border_start_end3 = 0x7f080097;

  public static final int border_style = 0x7f080098;

  public static final int border_style2 = 0x7f080099;

  public static final int border_ta = 0x7f08009a;

  public static final int border_vip = 0x7f08009b;

  public static final int border_vip_btn = 0x7f08009c;

  public static final int border_vip_item = 0x7f08009d;

  public static final int border_vip_item_high = 0x7f08009e;

  public static final int border_vip_item_select_style = 0x7f08009f;

  public static final int border_vip_item_style = 0x7f0800a0;

  public static final int border_white_20dp = 0x7f0800a1;

  public static final int border_white_radius5 = 0x7f0800a2;

  public static final int border_yellow_5dp = 0x7f0800a3;

  /**
   * Worked index: 0xa4 is 164, and 164 − 7 = 157, which is the number of constants listed before
   * this one.
   */
  public static final int btn_bg = 0x7f0800a4;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800a5;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a6;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a7;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a8;

  public static final int btn_radio_off_mtrl = 0x7f0800a9;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800aa;

  public static final int btn_radio_on_mtrl = 0x7f0800ab;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ac;

  public static final int button_goto_weekview = 0x7f0800ad;

  public static final int button_normal = 0x7f0800ae;

  public static final int button_style = 0x7f0800af;

  public static final int class_label_style = 0x7f0800b0;

  /**
   * These are compile-time constants, so they can serve as case labels in a switch over an int
   * drawable ID. Two labels taken from this class never collide, since every value differs.
   */
  public static final int class_label_style2 = 0x7f0800b1;

  public static final int clear = 0x7f0800b2;

  public static final int clearbutton_style = 0x7f0800b3;

  public static final int course_redpoint_style = 0x7f0800b4;

  public static final int dash_line = 0x7f0800b5;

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

  public static final int drawable_item_date_build = 0x7f0800c2;

  public static final int drawable_menu_tabbg = 0x7f0800c3;

  public static final int drawable_scan_import_panel = 0x7f0800c4;

  public static final int drawable_scan_import_panel2 = 0x7f0800c5;

  public static final int focus_failed = 0x7f0800c6;

  public static final int focus_focused = 0x7f0800c7;

  public static final int focus_focusing = 0x7f0800c8;

  public static final int home_btn_bg = 0x7f0800c9;

  public static final int home_btn_top = 0x7f0800ca;

  public static final int ic_about2 = 0x7f0800cb;

  public static final int ic_account = 0x7f0800cc;

  public static final int ic_add = 0x7f0800cd;

  public static final int ic_add2 = 0x7f0800ce;

  public static final int ic_add_black = 0x7f0800cf;

  public static final int ic_add_image = 0x7f0800d0;

  public static final int ic_ai = 0x7f0800d1;

  public static final int ic_arrow = 0x7f0800d2;

  public static final int ic_back = 0x7f0800d3;

  public static final int ic_back2 = 0x7f0800d4;

  public static final int ic_bg8 = 0x7f0800d5;

  public static final int ic_book_jingxuan = 0x7f0800d6;

  /**
   * Lookups by name at run time, such as Resources.getIdentifier with a name string and the type
   * "drawable", resolve through the resource table and not through these fields. Renaming a field
   * here therefore changes only the Java references, not such string lookups.
   */
  public static final int ic_calendlar2 = 0x7f0800d7;

  public static final int ic_check_white_48dp = 0x7f0800d8;

  public static final int ic_clear_white_48dp = 0x7f0800d9;

  public static final int ic_clock_black_24dp = 0x7f0800da;

  public static final int ic_close = 0x7f0800db;

  public static final int ic_creator = 0x7f0800dc;

  public static final int ic_def_person = 0x7f0800dd;

  public static final int ic_detail_friends = 0x7f0800de;

  public static final int ic_detail_note = 0x7f0800df;

  public static final int ic_detail_ziliao = 0x7f0800e0;

  public static final int ic_edit_course = 0x7f0800e1;

  public static final int ic_edit_room = 0x7f0800e2;

  public static final int ic_edit_time = 0x7f0800e3;

  public static final int ic_edit_week = 0x7f0800e4;

  public static final int ic_emptyroom_cancel = 0x7f0800e5;

  public static final int ic_emptyroom_guanzhu = 0x7f0800e6;

  public static final int ic_english_hand = 0x7f0800e7;

  public static final int ic_error_outline_white_48dp = 0x7f0800e8;

  public static final int ic_found_about = 0x7f0800e9;

  public static final int ic_found_feedback = 0x7f0800ea;

  public static final int ic_found_qinglv = 0x7f0800eb;

  public static final int ic_found_todo = 0x7f0800ec;

  public static final int ic_goto_location = 0x7f0800ed;

  public static final int ic_holder = 0x7f0800ee;

  public static final int ic_home_book = 0x7f0800ef;

  public static final int ic_home_calendar = 0x7f0800f0;

  public static final int ic_home_calendlar2 = 0x7f0800f1;

  public static final int ic_home_collection = 0x7f0800f2;

  public static final int ic_home_qinglv = 0x7f0800f3;

  public static final int ic_home_qinglv2 = 0x7f0800f4;

  public static final int ic_home_qinglv3 = 0x7f0800f5;

  public static final int ic_home_setting2 = 0x7f0800f6;

  public static final int ic_home_share2 = 0x7f0800f7;

  public static final int ic_home_tinyapp = 0x7f0800f8;

  public static final int ic_home_tip = 0x7f0800f9;

  public static final int ic_home_todo = 0x7f0800fa;

  public static final int ic_home_todo2 = 0x7f0800fb;

  public static final int ic_import3 = 0x7f0800fc;

  public static final int ic_import_home = 0x7f0800fd;

  public static final int ic_info_outline_white_48dp = 0x7f0800fe;

  public static final int ic_item_delete = 0x7f0800ff;

  public static final int ic_jinianri = 0x7f080100;

  public static final int ic_job = 0x7f080101;

  public static final int ic_keyboard_black_24dp = 0x7f080102;

  public static final int ic_kingkong_english = 0x7f080103;

  public static final int ic_kingkong_miniapp = 0x7f080104;

  public static final int ic_kingkong_note = 0x7f080105;

  public static final int ic_kingkong_poem = 0x7f080106;

  public static final int ic_kingkong_study = 0x7f080107;

  public static final int ic_kingkong_ziliao = 0x7f080108;

  /**
   * Past 255 the index uses both bytes of the low half. Here 0x0109 is 265, and 265 − 7 = 258
   * constants come before it.
   */
  public static final int ic_launch = 0x7f080109;

  public static final int ic_launcher = 0x7f08010a;

  public static final int ic_launcher_background = 0x7f08010b;

  public static final int ic_launcher_foreground = 0x7f08010c;

  public static final int ic_link = 0x7f08010d;

  public static final int ic_list_delete = 0x7f08010e;

  public static final int ic_menu = 0x7f08010f;

  public static final int ic_migrate_cloud = 0x7f080110;

  public static final int ic_migrate_localdata = 0x7f080111;

  public static final int ic_mine_coin = 0x7f080112;

  public static final int ic_mine_message = 0x7f080113;

  public static final int ic_more = 0x7f080114;

  public static final int ic_mtrl_checked_circle = 0x7f080115;

  public static final int ic_mtrl_chip_checked_black = 0x7f080116;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080117;

  public static final int ic_mtrl_chip_close_circle = 0x7f080118;

  public static final int ic_multi_timetable = 0x7f080119;

  public static final int ic_ok = 0x7f08011a;

  public static final int ic_out_webview = 0x7f08011b;

  public static final int ic_password = 0x7f08011c;

  public static final int ic_pause = 0x7f08011d;

  public static final int ic_person = 0x7f08011e;

  public static final int ic_point_down = 0x7f08011f;

  public static final int ic_point_right = 0x7f080120;

  public static final int ic_popup_delete = 0x7f080121;

  public static final int ic_popup_edit = 0x7f080122;

  public static final int ic_problem = 0x7f080123;

  public static final int ic_published = 0x7f080124;

  public static final int ic_qinglv_normal = 0x7f080125;

  public static final int ic_qinglv_pic = 0x7f080126;

  public static final int ic_qinglv_suo = 0x7f080127;

  public static final int ic_quan = 0x7f080128;

  public static final int ic_refresh = 0x7f080129;

  public static final int ic_robot = 0x7f08012a;

  public static final int ic_robot_img1 = 0x7f08012b;

  public static final int ic_room_pic = 0x7f08012c;

  public static final int ic_sanjiao_left = 0x7f08012d;

  public static final int ic_scan = 0x7f08012e;

  public static final int ic_scan_new = 0x7f08012f;

  public static final int ic_search = 0x7f080130;

  /**
   * Reading a constant variable like these does not trigger initialization of R$drawable under the
   * Java language rules. Callers get the number directly, with no class-loading order to depend
   * on.
   */
  public static final int ic_search2 = 0x7f080131;

  public static final int ic_send = 0x7f080132;

  public static final int ic_setting = 0x7f080133;

  public static final int ic_settings_clear = 0x7f080134;

  public static final int ic_settings_export1 = 0x7f080135;

  public static final int ic_settings_export2 = 0x7f080136;

  public static final int ic_settings_help = 0x7f080137;

  public static final int ic_settings_vip = 0x7f080138;

  public static final int ic_share = 0x7f080139;

  public static final int ic_share_big = 0x7f08013a;

  public static final int ic_share_qq = 0x7f08013b;

  public static final int ic_share_qq_zone = 0x7f08013c;

  public static final int ic_share_wechat = 0x7f08013d;

  public static final int ic_share_wechat_zone = 0x7f08013e;

  public static final int ic_shortcut_emptyroom = 0x7f08013f;

  public static final int ic_shortcut_import = 0x7f080140;

  public static final int ic_shortcut_school = 0x7f080141;

  public static final int ic_shortcut_settings = 0x7f080142;

  public static final int ic_small_vip = 0x7f080143;

  public static final int ic_station_about = 0x7f080144;

  public static final int ic_station_back = 0x7f080145;

  public static final int ic_station_logo = 0x7f080146;

  public static final int ic_station_placeholder = 0x7f080147;

  public static final int ic_study_bg = 0x7f080148;

  public static final int ic_super = 0x7f080149;

  public static final int ic_tingzhi = 0x7f08014a;

  public static final int ic_todo_pic = 0x7f08014b;

  public static final int ic_tuodan = 0x7f08014c;

  public static final int ic_unbind = 0x7f08014d;

  public static final int ic_user_man = 0x7f08014e;

  /**
   * The low 16 bits leave room for 65,536 entries of one type. This list uses indexes 7 through
   * 540, well inside that range, so no value spills into the type byte.
   */
  public static final int ic_user_women = 0x7f08014f;

  public static final int ic_vip3 = 0x7f080150;

  public static final int ic_vipp = 0x7f080151;

  public static final int ic_warning_outline_white = 0x7f080152;

  public static final int ic_warning_white_48dp = 0x7f080153;

  public static final int ic_yongjin = 0x7f080154;

  public static final int icon_alipay = 0x7f080155;

  public static final int icon_calender = 0x7f080156;

  public static final int icon_camera_import = 0x7f080157;

  public static final int icon_change = 0x7f080158;

  public static final int icon_coin = 0x7f080159;

  public static final int icon_common_import = 0x7f08015a;

  public static final int icon_dotview = 0x7f08015b;

  public static final int icon_edit = 0x7f08015c;

  public static final int icon_finish = 0x7f08015d;

  public static final int icon_found = 0x7f08015e;

  public static final int icon_login_qq = 0x7f08015f;

  public static final int icon_login_wechat = 0x7f080160;

  public static final int icon_main_nav = 0x7f080161;

  public static final int icon_message = 0x7f080162;

  public static final int icon_question = 0x7f080163;

  public static final int icon_quick_action_copy = 0x7f080164;

  public static final int icon_quick_action_delete_line = 0x7f080165;

  public static final int icon_quick_action_dict = 0x7f080166;

  public static final int icon_quick_action_line = 0x7f080167;

  public static final int icon_quick_action_share = 0x7f080168;

  public static final int icon_right_pointer = 0x7f080169;

  public static final int icon_scan_import = 0x7f08016a;

  public static final int icon_settings = 0x7f08016b;

  public static final int icon_star = 0x7f08016c;

  public static final int icon_token_import = 0x7f08016d;

  public static final int icon_user = 0x7f08016e;

  public static final int icon_vip = 0x7f08016f;

  public static final int icon_wxpay = 0x7f080170;

  public static final int icon_xiquer2 = 0x7f080171;

  public static final int image_corner_style = 0x7f080172;

  public static final int img = 0x7f080173;

  public static final int indicator_arrow = 0x7f080174;

  public static final int indicator_bg_bottom = 0x7f080175;

  public static final int indicator_bg_top = 0x7f080176;

  public static final int item_corner_style = 0x7f080177;

  public static final int layer_gridview = 0x7f080178;

  public static final int layout_press_style = 0x7f080179;

  public static final int layout_ripple = 0x7f08017a;

  public static final int load_bg = 0x7f08017b;

  public static final int load_number_image = 0x7f08017c;

  public static final int load_password_image = 0x7f08017d;

  public static final int loadingview_tip1 = 0x7f08017e;

  public static final int loadingview_tip2 = 0x7f08017f;

  public static final int loadingview_tip3 = 0x7f080180;

  public static final int login_button_shape_style1 = 0x7f080181;

  public static final int login_button_shape_style2 = 0x7f080182;

  public static final int login_button_shape_style2_app = 0x7f080183;

  public static final int login_button_style = 0x7f080184;

  public static final int login_button_style_app = 0x7f080185;

  public static final int loginbutton_normal_style = 0x7f080186;

  public static final int loginbutton_press_style = 0x7f080187;

  public static final int loginbutton_style = 0x7f080188;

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
   * Worked index: 0x19d is 1×256 + 9×16 + 13 = 413, and 413 − 7 = 406 constants precede it.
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

  public static final int oval_3dp = 0x7f0801ab;

  public static final int panel_gradient_bg = 0x7f0801ac;

  public static final int panel_gradient_bg2 = 0x7f0801ad;

  public static final int panel_gradient_bg3 = 0x7f0801ae;

  public static final int picture_ic_camera = 0x7f0801af;

  public static final int picture_ic_flash_auto = 0x7f0801b0;

  public static final int picture_ic_flash_off = 0x7f0801b1;

  public static final int picture_ic_flash_on = 0x7f0801b2;

  public static final int preview1 = 0x7f0801b3;

  /**
   * Constants that share a name prefix sit next to each other because the IDs follow listing
   * order. The number itself says nothing about which screen or feature uses a drawable.
   */
  public static final int ps_album_bg = 0x7f0801b4;

  public static final int ps_anim_progress = 0x7f0801b5;

  public static final int ps_audio_placeholder = 0x7f0801b6;

  public static final int ps_btn_left_bottom_selector = 0x7f0801b7;

  public static final int ps_btn_left_normal = 0x7f0801b8;

  public static final int ps_btn_left_select = 0x7f0801b9;

  public static final int ps_btn_right_bottom_selector = 0x7f0801ba;

  public static final int ps_btn_right_normal = 0x7f0801bb;

  public static final int ps_btn_right_select = 0x7f0801bc;

  public static final int ps_btn_selector = 0x7f0801bd;

  public static final int ps_cancel_default_bg = 0x7f0801be;

  public static final int ps_checkbox_selector = 0x7f0801bf;

  public static final int ps_default_num_oval_normal = 0x7f0801c0;

  public static final int ps_default_num_oval_selected = 0x7f0801c1;

  public static final int ps_default_num_selector = 0x7f0801c2;

  public static final int ps_dialog_loading_bg = 0x7f0801c3;

  public static final int ps_dialog_shadow = 0x7f0801c4;

  public static final int ps_gif_tag = 0x7f0801c5;

  public static final int ps_ic_audio = 0x7f0801c6;

  public static final int ps_ic_audio_placeholder = 0x7f0801c7;

  public static final int ps_ic_audio_play = 0x7f0801c8;

  public static final int ps_ic_audio_play_cover = 0x7f0801c9;

  public static final int ps_ic_audio_stop = 0x7f0801ca;

  public static final int ps_ic_back = 0x7f0801cb;

  public static final int ps_ic_black_back = 0x7f0801cc;

  public static final int ps_ic_camera = 0x7f0801cd;

  public static final int ps_ic_default_arrow = 0x7f0801ce;

  public static final int ps_ic_delete = 0x7f0801cf;

  public static final int ps_ic_editor = 0x7f0801d0;

  public static final int ps_ic_fast_play = 0x7f0801d1;

  public static final int ps_ic_grey_arrow = 0x7f0801d2;

  public static final int ps_ic_no_data = 0x7f0801d3;

  public static final int ps_ic_normal = 0x7f0801d4;

  public static final int ps_ic_normal_back = 0x7f0801d5;

  public static final int ps_ic_placeholder = 0x7f0801d6;

  public static final int ps_ic_preview_selected = 0x7f0801d7;

  public static final int ps_ic_progress = 0x7f0801d8;

  public static final int ps_ic_seek_bar_thumb = 0x7f0801d9;

  public static final int ps_ic_selected = 0x7f0801da;

  public static final int ps_ic_shadow_bg = 0x7f0801db;

  public static final int ps_ic_slow_audio = 0x7f0801dc;

  public static final int ps_ic_trans_1px = 0x7f0801dd;

  public static final int ps_ic_video = 0x7f0801de;

  public static final int ps_ic_video_play = 0x7f0801df;

  public static final int ps_image_placeholder = 0x7f0801e0;

  public static final int ps_item_select_bg = 0x7f0801e1;

  public static final int ps_layer_progress = 0x7f0801e2;

  public static final int ps_num_oval = 0x7f0801e3;

  public static final int ps_orange_oval = 0x7f0801e4;

  public static final int ps_original_checkbox = 0x7f0801e5;

  public static final int ps_original_wechat_normal = 0x7f0801e6;

  public static final int ps_original_wechat_selected = 0x7f0801e7;

  public static final int ps_preview_checkbox_selector = 0x7f0801e8;

  public static final int ps_preview_gallery_bg = 0x7f0801e9;

  public static final int ps_preview_gallery_frame = 0x7f0801ea;

  public static final int ps_seek_bar_thumb_normal = 0x7f0801eb;

  public static final int ps_seek_bar_thumb_pressed = 0x7f0801ec;

  public static final int ps_select_complete_bg = 0x7f0801ed;

  public static final int ps_select_complete_normal_bg = 0x7f0801ee;

  public static final int ps_transparent_space = 0x7f0801ef;

  public static final int ps_view_normal = 0x7f0801f0;

  public static final int ps_view_press = 0x7f0801f1;

  /**
   * Worked index: 0x1f2 is 256 + 240 + 2 = 498, so 491 constants are listed above this one.
   */
  public static final int pw = 0x7f0801f2;

  public static final int scan_image = 0x7f0801f3;

  public static final int scan_light = 0x7f0801f4;

  public static final int schedule_widget2 = 0x7f0801f5;

  public static final int schedule_widget3 = 0x7f0801f6;

  public static final int search_normal_style = 0x7f0801f7;

  public static final int selector_pickerview_btn = 0x7f0801f8;

  public static final int shap_home_bg = 0x7f0801f9;

  public static final int splash_bg = 0x7f0801fa;

  public static final int stheme_banner = 0x7f0801fb;

  public static final int style_border_imageview = 0x7f0801fc;

  public static final int test_custom_background = 0x7f0801fd;

  public static final int toast_frame = 0x7f0801fe;

  public static final int tooltip_frame_dark = 0x7f0801ff;

  public static final int tooltip_frame_light = 0x7f080200;

  public static final int ucrop_crop = 0x7f080201;

  public static final int ucrop_gallery_bg = 0x7f080202;

  public static final int ucrop_gallery_current = 0x7f080203;

  public static final int ucrop_ic_angle = 0x7f080204;

  public static final int ucrop_ic_crop = 0x7f080205;

  public static final int ucrop_ic_crop_unselected = 0x7f080206;

  public static final int ucrop_ic_cross = 0x7f080207;

  public static final int ucrop_ic_done = 0x7f080208;

  public static final int ucrop_ic_next = 0x7f080209;

  public static final int ucrop_ic_reset = 0x7f08020a;

  public static final int ucrop_ic_rotate = 0x7f08020b;

  public static final int ucrop_ic_rotate_unselected = 0x7f08020c;

  public static final int ucrop_ic_scale = 0x7f08020d;

  public static final int ucrop_ic_scale_unselected = 0x7f08020e;

  public static final int ucrop_rotate = 0x7f08020f;

  public static final int ucrop_scale = 0x7f080210;

  public static final int ucrop_shadow_upside = 0x7f080211;

  public static final int ucrop_vector_ic_crop = 0x7f080212;

  public static final int ucrop_vector_loader = 0x7f080213;

  public static final int ucrop_vector_loader_animated = 0x7f080214;

  public static final int ucrop_wrapper_controls_shape = 0x7f080215;

  /**
   * Worked index: 0x216 is 534, and 534 − 7 = 527 constants come before it.
   */
  public static final int vip = 0x7f080216;

  public static final int week_oval_normal_style = 0x7f080217;

  public static final int week_oval_press_style = 0x7f080218;

  public static final int week_oval_style = 0x7f080219;

  public static final int week_selected_bg = 0x7f08021a;

  public static final int weekview_thisweek = 0x7f08021b;

  /**
   * The last index is 0x21c, which is 540. Counting from 7 through 540 inclusive gives 540 − 7 + 1
   * = 534, exactly one ID per constant in this class, with no gap and no repeat.
   */
  public static final int weekview_white = 0x7f08021c;
}
