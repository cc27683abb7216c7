/*
 * Maps names to fixed int identifiers that other code passes around in place of the items they
 * name. Nothing here runs, holds changing state or needs calls in a set order. Each field is a
 * static final int with a constant initializer, so the Java compiler copies its number into every
 * class that reads it. A changed value therefore takes effect in a reading class only after that
 * class is recompiled.
 */
package app.common.res;

/**
 * Neither the declaration order nor the blank-line groups follow numeric order: id_auth_tel
 * (2131296610) comes before id_auth_password (2131296609), so code should pick values by name,
 * never by position.
 */
public final class CommonIds {
    /**
     * Declared apart from the action_ group yet numbered just below it: 2131296304, against
     * action_bar's 2131296308.
     */
    public static final int action0 = 2131296304;

    public static final int select_dialog_listview = 2131297396;
    public static final int topPanel = 2131297504;
    public static final int line1 = 2131296943;
    public static final int line3 = 2131296944;

    public static final int scrollView = 2131297378;
    public static final int split_action_bar = 2131297417;
    /**
     * Holds the same value, 2131296434, as Ids.contentPanel, so a check against either constant
     * gives the same answer, and changing just one would split them.
     */
    public static final int contentPanel = 2131296434;

    /**
     * The ten id_auth_ values fill 2131296601 (id_auth_back) to 2131296610 (id_auth_tel) without
     * gaps, numbered in the alphabetical order of their names rather than in the order declared
     * here.
     */
    public static final int id_auth_tel = 2131296610;
    public static final int id_auth_password = 2131296609;
    public static final int id_auth_number = 2131296607;
    public static final int id_auth_back = 2131296601;
    public static final int id_auth_parsebtn = 2131296608;
    public static final int id_auth_clearbtn = 2131296603;
    public static final int id_auth_loginbtn = 2131296606;
    public static final int id_auth_chooseterm_listview = 2131296602;
    public static final int id_auth_loadlayout = 2131296605;
    public static final int id_auth_haslocal_layout = 2131296604;
    public static final int id_title = 2131296749;

    public static final int none = 2131297269;

    /**
     * The action_ values from action_bar (2131296308) to action_text (2131296325) also rise in
     * alphabetical order. The one missing number, 2131296324, is Ids.action_settings, so both
     * classes draw on one number space and a value added to either can clash with the other.
     */
    public static final int action_bar = 2131296308;
    public static final int action_context_bar = 2131296316;
    public static final int action_image = 2131296318;

    public static final int action_menu_presenter = 2131296320;
    public static final int action_mode_close_button = 2131296323;
    public static final int action_mode_bar = 2131296321;
    public static final int action_mode_bar_stub = 2131296322;
    public static final int action_menu_divider = 2131296319;
    public static final int action_bar_activity_content = 2131296309;
    public static final int action_bar_container = 2131296310;
    public static final int action_bar_root = 2131296311;
    public static final int action_bar_spinner = 2131296312;
    public static final int action_bar_subtitle = 2131296313;
    public static final int action_bar_title = 2131296314;
    public static final int action_container = 2131296315;

    public static final int action_divider = 2131296317;

    public static final int action_text = 2131296325;

    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296329;
    public static final int alertTitle = 2131296330;
    public static final int end_padder = 2131296496;
    public static final int expand_activities_button = 2131296514;
    public static final int expanded_menu = 2131296516;
    public static final int home = 2131296579;
    public static final int icon_group = 2131296588;
    public static final int media_actions = 2131297214;
    public static final int message = 2131297222;
    public static final int multiply = 2131297257;
    public static final int normal = 2131297270;
    public static final int notification_background = 2131297272;
    public static final int notification_main_column = 2131297273;
    public static final int notification_main_column_container = 2131297274;

    /**
     * progress_circular and progress_horizontal are adjacent, 2131297309 and 2131297310.
     */
    public static final int progress_circular = 2131297309;
    public static final int progress_horizontal = 2131297310;

    public static final int right_side = 2131297353;
    public static final int screen = 2131297374;

    /**
     * The search_ values climb in alphabetical order from 2131297382 to 2131297393 but skip
     * 2131297384 and 2131297385, which no constant in this class uses.
     */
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
    public static final int shortcut = 2131297401;
    public static final int spacer = 2131297414;
    /**
     * src_atop, src_in and src_over are consecutive, 2131297422 to 2131297424.
     */
    public static final int src_atop = 2131297422;
    public static final int src_in = 2131297423;
    public static final int src_over = 2131297424;

    public static final int status_bar_latest_event_content = 2131297435;
    public static final int submenuarrow = 2131297439;
    public static final int submit_area = 2131297440;
    public static final int up = 2131297719;

    public static final int wrap_content = 2131297790;

    public static final int blocking = 2131296358;
    public static final int cancel_action = 2131296391;
    public static final int checkbox = 2131296413;
    public static final int container = 2131296432;

    public static final int custom = 2131296446;
    public static final int default_activity_button = 2131296459;

    public static final int forever = 2131296552;
    public static final int icon = 2131296587;
    public static final int image = 2131296803;
    public static final int italic = 2131296820;

    public static final int listMode = 2131296946;
    public static final int tabMode = 2131297449;
    public static final int text = 2131297467;

    public static final int text2 = 2131297468;


    /**
     * This last group is unsorted too: parentPanel (2131297289) comes before chronometer
     * (2131296421), and textSpacerNoTitle (2131297471) is declared first though it sits one above
     * textSpacerNoButtons (2131297470).
     */
    public static final int parentPanel = 2131297289;
    public static final int chronometer = 2131296421;
    public static final int title = 2131297492;
    public static final int buttonPanel = 2131296387;
    public static final int scrollIndicatorDown = 2131297376;
    public static final int scrollIndicatorUp = 2131297377;
    public static final int customPanel = 2131296447;
    public static final int decor_content_parent = 2131296458;
    public static final int radio = 2131297336;
    public static final int uniform = 2131297717;
    public static final int right_icon = 2131297352;
    public static final int time = 2131297490;
    public static final int title_template = 2131297496;
    public static final int info = 2131296816;
    public static final int async = 2131296342;
    public static final int textSpacerNoTitle = 2131297471;
    public static final int textSpacerNoButtons = 2131297470;
    public static final int titleDividerNoCustom = 2131297493;
    public static final int list_item = 2131296947;
    public static final int edit_query = 2131296490;
}
