/*
 * Holds int constants named after views and layout items, and the dialogs in this package pass ten
 * of them to findViewById on their inflated layouts. Most are given a literal value inline, but
 * the ten the dialogs look up are blank finals whose values are set in the static block at the
 * end. That block runs once, when the class is first initialized, so those fields already hold
 * their values by the time any dialog reads them.
 */
package app.res;

/**
 * Has no instance fields or methods, so every constant is reached statically, as in Ids.checkbox.
 */
public final class Ids {

	/**
	 * A constant with an inline literal, like this one, is a constant expression, so it can be
	 * used as a case label in a switch.
	 */
	public static final int action_bar = 2131296308;
	public static final int action_bar_activity_content = 2131296309;
	public static final int action_bar_container = 2131296310;
	public static final int action_bar_root = 2131296311;
	public static final int action_bar_spinner = 2131296312;
	public static final int action_bar_subtitle = 2131296313;
	public static final int action_bar_title = 2131296314;
	public static final int action_container = 2131296315;
	public static final int action_context_bar = 2131296316;
	public static final int action_divider = 2131296317;
	public static final int action_image = 2131296318;
	public static final int action_menu_divider = 2131296319;
	public static final int action_menu_presenter = 2131296320;
	public static final int action_mode_bar = 2131296321;
	public static final int action_mode_bar_stub = 2131296322;
	public static final int action_mode_close_button = 2131296323;
	public static final int action_text = 2131296325;
	public static final int actions = 2131296326;
	public static final int activity_chooser_view_content = 2131296327;
	public static final int add = 2131296329;
	public static final int alertTitle = 2131296330;
	public static final int async = 2131296342;
	public static final int blocking = 2131296358;
	public static final int bottom = 2131296360;
	public static final int buttonPanel = 2131296387;
	/**
	 * This is a blank final, assigned in the static block, so it is not a constant expression and
	 * cannot be a switch case label. InputDialog looks up the checkbox with it, toggles it from
	 * the row and reports its state on confirm.
	 */
	public static final int checkbox;
	
	public static final int chronometer = 2131296421;
	public static final int content = 2131296433;
	public static final int contentPanel = 2131296434;
	public static final int custom = 2131296446;
	public static final int customPanel = 2131296447;
	public static final int decor_content_parent = 2131296458;
	public static final int default_activity_button = 2131296459;
	public static final int edit_query = 2131296490;
	public static final int end = 2131296494;
	/**
	 * Blank final that InputDialog uses to find the EditText whose text goes to the listener.
	 */
	public static final int et_input;
	public static final int expand_activities_button = 2131296514;
	public static final int expanded_menu = 2131296516;
	public static final int forever = 2131296552;
	public static final int group_divider = 2131296570;
	public static final int home = 2131296579;
	public static final int icon = 2131296587;
	public static final int icon_group = 2131296588;
	/**
	 * Blank final that LoadingDialog uses for the label filled from loadingText.
	 */
	public static final int id_loaddata_text;
	/**
	 * MessageDialog and InputDialog both look up the button container, cancel, confirm and title
	 * with these. Only MessageDialog uses the content one.
	 */
	public static final int id_simplealert_buttoncontainer;
	public static final int id_simplealert_cancel;
	public static final int id_simplealert_confirm;
	public static final int id_simplealert_content;
	public static final int id_simplealert_title;
	public static final int image = 2131296803;
	public static final int info = 2131296816;
	public static final int italic = 2131296820;
	public static final int left = 2131296940;
	public static final int line1 = 2131296943;
	public static final int line3 = 2131296944;
	public static final int listMode = 2131296946;
	public static final int list_item = 2131296947;
	/**
	 * Blank final for the row that InputDialog makes visible when checkText is set and whose click
	 * toggles the checkbox.
	 */
	public static final int ll_set_cur;
	public static final int message = 2131297222;
	public static final int multiply = 2131297257;
	public static final int none = 2131297269;
	public static final int normal = 2131297270;
	public static final int notification_background = 2131297272;
	public static final int notification_main_column = 2131297273;
	public static final int notification_main_column_container = 2131297274;
	public static final int parentPanel = 2131297289;
	public static final int progress_circular = 2131297309;
	public static final int progress_horizontal = 2131297310;
	public static final int radio = 2131297336;
	public static final int right = 2131297350;
	public static final int right_icon = 2131297352;
	public static final int right_side = 2131297353;
	public static final int screen = 2131297374;
	public static final int scrollIndicatorDown = 2131297376;
	public static final int scrollIndicatorUp = 2131297377;
	public static final int scrollView = 2131297378;
	public static final int search_badge = 2131297382;
	public static final int search_bar = 2131297383;
	public static final int search_button = 2131297386;
	public static final int search_close_btn = 2131297387;
	public static final int search_edit_frame = 2131297388;
	public static final int search_go_btn = 2131297389;
	public static final int search_mag_icon = 2131297390;
	public static final int search_plate = 2131297391;
	public static final int search_src_text = 2131297392;
	public static final int search_voice_btn = 2131297393;
	public static final int select_dialog_listview = 2131297396;
	public static final int shortcut = 2131297401;
	public static final int spacer = 2131297414;
	public static final int split_action_bar = 2131297417;
	public static final int src_atop = 2131297422;
	public static final int src_in = 2131297423;
	public static final int src_over = 2131297424;
	public static final int start = 2131297426;
	public static final int submenuarrow = 2131297439;
	public static final int submit_area = 2131297440;
	public static final int tabMode = 2131297449;
	public static final int tag_transition_group = 2131297459;
	public static final int tag_unhandled_key_event_manager = 2131297460;
	public static final int tag_unhandled_key_listeners = 2131297461;
	public static final int text = 2131297467;
	public static final int text2 = 2131297468;
	public static final int textSpacerNoButtons = 2131297470;
	public static final int textSpacerNoTitle = 2131297471;
	/**
	 * Blank final for the label that InputDialog fills with checkText.
	 */
	public static final int tv_check;
	public static final int time = 2131297490;
	public static final int title = 2131297492;
	public static final int titleDividerNoCustom = 2131297493;
	public static final int title_template = 2131297496;
	public static final int top = 2131297503;
	public static final int topPanel = 2131297504;
	public static final int uniform = 2131297717;
	public static final int up = 2131297719;
	public static final int wrap_content = 2131297790;

	
	
	static {
		// Each blank final above must be assigned exactly once in this block, or the class does
		// not compile, so dropping an assignment or adding a second one breaks the build.
		checkbox = 2131296413;
		 et_input = 2131296502;
		 id_loaddata_text = 2131296666;
		 id_simplealert_buttoncontainer = 2131296725;
		 id_simplealert_cancel = 2131296726;
		 id_simplealert_confirm = 2131296727;
		 id_simplealert_content = 2131296728;
		 id_simplealert_title = 2131296729;
		 ll_set_cur = 2131297116;
		// This is the last of the ten assignments, and any new blank final needs its own line
		// here.
		tv_check = 2131297540;
	}
	
}
