/*
 * Holds int identifiers for string resources as public static final fields of a final class, in
 * ascending numeric order. As in DrawableIds, most are inline constant variables, while five are
 * blank finals set in the static initializer, so only those five are read from this class at run
 * time.
 */
package ucrop.res;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131820547;

  public static final int abc_action_bar_up_description = 2131820548;

  public static final int abc_action_menu_overflow_description = 2131820549;

  public static final int abc_action_mode_done = 2131820550;

  public static final int abc_activity_chooser_view_see_all = 2131820551;

  public static final int abc_activitychooserview_choose_application = 2131820552;

  public static final int abc_capital_off = 2131820553;

  public static final int abc_capital_on = 2131820554;

  public static final int abc_menu_alt_shortcut_label = 2131820555;

  public static final int abc_menu_ctrl_shortcut_label = 2131820556;

  public static final int abc_menu_delete_shortcut_label = 2131820557;

  public static final int abc_menu_enter_shortcut_label = 2131820558;

  public static final int abc_menu_function_shortcut_label = 2131820559;

  public static final int abc_menu_meta_shortcut_label = 2131820560;

  public static final int abc_menu_shift_shortcut_label = 2131820561;

  public static final int abc_menu_space_shortcut_label = 2131820562;

  public static final int abc_menu_sym_shortcut_label = 2131820563;

  public static final int abc_prepend_shortcut_label = 2131820564;

  public static final int abc_search_hint = 2131820565;

  public static final int abc_searchview_description_clear = 2131820566;

  public static final int abc_searchview_description_query = 2131820567;

  public static final int abc_searchview_description_search = 2131820568;

  public static final int abc_searchview_description_submit = 2131820569;

  public static final int abc_searchview_description_voice = 2131820570;

  public static final int abc_shareactionprovider_share_with = 2131820571;

  public static final int abc_shareactionprovider_share_with_application = 2131820572;

  public static final int abc_toolbar_collapse_description = 2131820573;

  /**
   * Values jump here from 2131820573 to 2131820773, and 2131820774 is skipped before the next
   * field, so the list is not one contiguous range.
   */
  public static final int search_menu_title = 2131820773;

  public static final int status_bar_notification_info_overflow = 2131820775;

  /**
   * Shares its name with DrawableIds.ucrop_crop but holds a different value; using one where the
   * other kind is expected names an unrelated resource.
   */
  public static final int ucrop_crop = 2131820806;

  /**
   * Blank final assigned in the static block; unlike its inline neighbours, it cannot be used as a
   * switch case label or an annotation value.
   */
  public static final int ucrop_error_input_data_is_absent;

  public static final int ucrop_gif_tag = 2131820808;

  public static final int ucrop_label_edit_photo;

  public static final int ucrop_label_original;

  public static final int ucrop_menu_crop = 2131820811;

  public static final int ucrop_mutate_exception_hint;

  public static final int ucrop_not_crop;

  public static final int ucrop_rotate = 2131820814;

  public static final int ucrop_scale = 2131820815;

  static {
    // Fills 2131820807 and 2131820809 through 2131820813 around the inline values, running once on
    // the first read of any of these five fields.
    ucrop_error_input_data_is_absent = 2131820807;
    ucrop_label_edit_photo = 2131820809;
    ucrop_label_original = 2131820810;
    ucrop_mutate_exception_hint = 2131820812;
    ucrop_not_crop = 2131820813;
  }
}
