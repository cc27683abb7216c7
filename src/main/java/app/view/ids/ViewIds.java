/*
 * Holds view ids for finding views inside the library's layouts; ImageViewProvider reads
 * id_expand_imageview from here. id_expand_edittext and id_expand_imageview are blank finals set
 * in the static block, so other classes read them at run time and they cannot be switch case
 * labels. Every other field is a constant expression that gets copied into code using it when that
 * code is compiled. Except expand_container and id_expand_text, each plain constant has the same
 * name and value as a field of StateViewIds.
 */
package app.view.ids;

/**
 * 视图id常量，用于库中View的id查找
 */

public final class ViewIds {

    static {
        // Runs once when the class is initialized. Assigning these fields by simple name before
        // their declarations is allowed, because the forward-reference rule only forbids reading
        // them; each must still be assigned exactly once.
        id_expand_edittext = 2131296647;
        // ImageViewProvider.findImageView looks up the image item's ImageView by this id, so the
        // layout_imageview layout must use the same id or the lookup returns null.
        id_expand_imageview = 2131296648;
    }


    /**
     * Reading this field from another class first runs the static block, so outside readers see
     * the assigned value rather than the default 0.
     */
    public static final int id_expand_edittext;
    public static final int id_expand_imageview;



    /**
     * Each plain constant below is copied into the code that uses it when that code is compiled,
     * so a changed value takes effect only after that code is rebuilt.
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
    public static final int checkbox = 2131296413;
    public static final int chronometer = 2131296421;
    /**
     * This differs from android.R.id.content, which BaseStateActivity uses to find the page root.
     */
    public static final int content = 2131296433;
    public static final int contentPanel = 2131296434;
    public static final int custom = 2131296446;
    public static final int customPanel = 2131296447;
    public static final int decor_content_parent = 2131296458;
    public static final int default_activity_button = 2131296459;
    public static final int edit_query = 2131296490;
    public static final int end = 2131296494;
    public static final int expand_activities_button = 2131296514;
    /**
     * Present here but not in StateViewIds.
     */
    public static final int expand_container = 2131296515;
    public static final int expanded_menu = 2131296516;
    public static final int forever = 2131296552;
    public static final int group_divider = 2131296570;
    public static final int home = 2131296579;
    public static final int icon = 2131296587;
    public static final int icon_group = 2131296588;
    /**
     * A plain constant, unlike the two expand ids above, so it is copied into using code when
     * compiled; it also has no match in StateViewIds.
     */
    public static final int id_expand_text = 2131296649;
    public static final int image = 2131296803;
    public static final int info = 2131296816;
    public static final int italic = 2131296820;
    public static final int left = 2131296940;
    public static final int line1 = 2131296943;
    public static final int line3 = 2131296944;
    public static final int listMode = 2131296946;
    public static final int list_item = 2131296947;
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
    public static final int time = 2131297490;
    public static final int title = 2131297492;
    public static final int titleDividerNoCustom = 2131297493;
    public static final int title_template = 2131297496;
    public static final int top = 2131297503;
    public static final int topPanel = 2131297504;
    public static final int uniform = 2131297717;
    public static final int up = 2131297719;
    public static final int wrap_content = 2131297790;

}
