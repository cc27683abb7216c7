/*
 * Gives each animation resource a fixed int id, kept as a compile-time constant that other classes
 * pass wherever an animation id is expected. All values share the 0x7f01 upper half, and the names
 * appear in sorted order with values rising in the same order, so no two ids are equal. Because
 * every field is a static final int set from a literal, Java copies the number into each class
 * that reads it. A changed value therefore reaches callers only once they are recompiled.
 */
package app.shell;

public final class AnimResources {
  /**
   * Ids run without a break from 0x7f010000 to 0x7f01001e across the first 31 names, one step per
   * name.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int anim_station_close_activity = 0x7f01000c;
  public static final int anim_station_open_activity = 0x7f01000d;
  public static final int anim_station_static = 0x7f01000e;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int design_bottom_sheet_slide_in = 0x7f01001b;
  public static final int design_bottom_sheet_slide_out = 0x7f01001c;
  public static final int design_snackbar_in = 0x7f01001d;
  public static final int design_snackbar_out = 0x7f01001e;
  /**
   * The sequence jumps here, from 0x7f01001e to 0x7f010021. Adding one to a neighbour's id cannot
   * be relied on to give the next constant.
   */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010021;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010022;
  public static final int mtrl_card_lowers_interpolator = 0x7f010023;
  public static final int pophidden_anim = 0x7f010028;
  public static final int popshow_anim = 0x7f010029;
  /**
   * The last six ids, 0x7f01003a to 0x7f01003f, are again consecutive.
   */
  public static final int slide_in = 0x7f01003a;
  public static final int slide_in_from_bottom = 0x7f01003b;
  public static final int slide_in_from_top = 0x7f01003c;
  public static final int slide_out = 0x7f01003d;
  public static final int slide_out_to_bottom = 0x7f01003e;
  public static final int slide_out_to_top = 0x7f01003f;
}
