/*
 * Holds named int id constants that other code references by name. The values rise strictly from
 * 0x7f090034 at the top to 0x7f0905fe at the bottom with no repeats, and the names run in
 * alphabetical order alongside them. As compile-time constants they are inlined into the classes
 * that use them, so those classes must be recompiled to see a changed value, and any of them can
 * be a switch case label.
 */
package app.res2;

/**
 * Final and made only of static constants; the upper 16 bits 0x7f09 differ from the 0x7f08 in
 * every DrawableIds value, so an id from one class never equals one from the other.
 */
public final class IdIds {
	/**
	 * This first and lowest value starts a contiguous run that ends at action_mode_close_button,
	 * 0x7f090043.
	 */
	public static final int action_bar=0x7f090034;
	public static final int action_bar_activity_content=0x7f090035;
	public static final int action_bar_container=0x7f090036;
	public static final int action_bar_root=0x7f090037;
	public static final int action_bar_spinner=0x7f090038;
	public static final int action_bar_subtitle=0x7f090039;
	public static final int action_bar_title=0x7f09003a;
	public static final int action_container=0x7f09003b;
	public static final int action_context_bar=0x7f09003c;
	public static final int action_divider=0x7f09003d;
	public static final int action_image=0x7f09003e;
	public static final int action_menu_divider=0x7f09003f;
	public static final int action_menu_presenter=0x7f090040;
	public static final int action_mode_bar=0x7f090041;
	public static final int action_mode_bar_stub=0x7f090042;
	public static final int action_mode_close_button=0x7f090043;
	/**
	 * The run breaks here, going from 0x7f090043 to 0x7f090045, so ids cannot be derived by
	 * counting names.
	 */
	public static final int action_text=0x7f090045;
	public static final int actions=0x7f090046;
	public static final int activity_chooser_view_content=0x7f090047;
	public static final int add=0x7f090049;
	public static final int alertTitle=0x7f09004a;
	public static final int async=0x7f090056;
	public static final int blocking=0x7f090066;
	public static final int bottom=0x7f090068;
	public static final int buttonPanel=0x7f090083;
	public static final int checkbox=0x7f09009d;
	public static final int chronometer=0x7f0900a5;
	public static final int contentPanel=0x7f0900b2;
	public static final int custom=0x7f0900be;
	public static final int customPanel=0x7f0900bf;
	public static final int decor_content_parent=0x7f0900ca;
	public static final int default_activity_button=0x7f0900cb;
	public static final int edit_query=0x7f0900ea;
	public static final int end=0x7f0900ee;
	public static final int expand_activities_button=0x7f090102;
	public static final int expanded_menu=0x7f090104;
	public static final int forever=0x7f090128;
	public static final int home=0x7f090143;
	public static final int icon=0x7f09014b;
	public static final int icon_group=0x7f09014c;
	/**
	 * A wide step here, from icon_group at 0x7f09014c to 0x7f090223, shows that the spacing
	 * between neighbours carries no meaning.
	 */
	public static final int image=0x7f090223;
	public static final int info=0x7f090230;
	public static final int italic=0x7f090234;
	public static final int left=0x7f0902ac;
	public static final int line1=0x7f0902af;
	public static final int line3=0x7f0902b0;
	public static final int listMode=0x7f0902b2;
	public static final int list_item=0x7f0902b3;
	/**
	 * Another wide step, from 0x7f0902b3 to 0x7f0903c6.
	 */
	public static final int message=0x7f0903c6;
	public static final int multiply=0x7f0903e9;
	public static final int none=0x7f0903f5;
	public static final int normal=0x7f0903f6;
	public static final int notification_background=0x7f0903f8;
	public static final int notification_main_column=0x7f0903f9;
	public static final int notification_main_column_container=0x7f0903fa;
	public static final int parentPanel=0x7f090409;
	public static final int progress_circular=0x7f09041d;
	public static final int progress_horizontal=0x7f09041e;
	public static final int radio=0x7f090438;
	public static final int right=0x7f090446;
	public static final int right_icon=0x7f090448;
	public static final int right_side=0x7f090449;
	public static final int screen=0x7f09045e;
	public static final int scrollIndicatorDown=0x7f090460;
	public static final int scrollIndicatorUp=0x7f090461;
	public static final int scrollView=0x7f090462;
	public static final int search_badge=0x7f090466;
	public static final int search_bar=0x7f090467;
	public static final int search_button=0x7f09046a;
	public static final int search_close_btn=0x7f09046b;
	public static final int search_edit_frame=0x7f09046c;
	public static final int search_go_btn=0x7f09046d;
	public static final int search_mag_icon=0x7f09046e;
	public static final int search_plate=0x7f09046f;
	public static final int search_src_text=0x7f090470;
	public static final int search_voice_btn=0x7f090471;
	public static final int select_dialog_listview=0x7f090474;
	public static final int shortcut=0x7f090479;
	public static final int spacer=0x7f090486;
	public static final int split_action_bar=0x7f090489;
	/**
	 * These three, src_atop, src_in and src_over, take the consecutive values 0x7f09048e through
	 * 0x7f090490.
	 */
	public static final int src_atop=0x7f09048e;
	public static final int src_in=0x7f09048f;
	public static final int src_over=0x7f090490;
	public static final int start=0x7f090492;
	public static final int submenuarrow=0x7f09049f;
	public static final int submit_area=0x7f0904a0;
	public static final int tabMode=0x7f0904a9;
	public static final int tag_transition_group=0x7f0904b3;
	public static final int text=0x7f0904bb;
	public static final int text2=0x7f0904bc;
	public static final int textSpacerNoButtons=0x7f0904be;
	public static final int textSpacerNoTitle=0x7f0904bf;
	public static final int time=0x7f0904d2;
	public static final int title=0x7f0904d4;
	public static final int titleDividerNoCustom=0x7f0904d5;
	public static final int title_template=0x7f0904d8;
	public static final int toast_icon=0x7f0904d9;
	public static final int toast_root=0x7f0904da;
	public static final int toast_text=0x7f0904db;
	public static final int top=0x7f0904df;
	public static final int topPanel=0x7f0904e0;
	/**
	 * The values leave the 0x04xx range here: 0x7f0905b5, then 0x7f0905b7, and finally 0x7f0905fe,
	 * the largest in the class.
	 */
	public static final int uniform=0x7f0905b5;
	public static final int up=0x7f0905b7;
	public static final int wrap_content=0x7f0905fe;
}
