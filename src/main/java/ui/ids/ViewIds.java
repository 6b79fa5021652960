/*
 * Holds a flat table of named int constants and has no behaviour. Most fields are initialized
 * where they are declared, which makes them compile-time constants that javac copies into every
 * class that reads them. Six are blank finals that get their values in the static block, so reads
 * of them go through this class at run time and trigger its initialization. All values are
 * distinct, and the blank finals fill gaps in the same numbering runs as their neighbours.
 */
package ui.ids;

public final class ViewIds {

    /**
     * Initialized in place, so this is a constant expression: it can label a switch case and is
     * inlined into callers, so changing the value means recompiling those callers.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230723;

    /**
     * A blank final with no initializer here; the static block sets it to 2131230724, so it is not
     * a constant expression and cannot label a switch case.
     */
    public static final int BaseQuickAdapter_dragging_support;

    /**
     * Also set in the static block, to 2131230725, one above dragging and one below viewholder.
     */
    public static final int BaseQuickAdapter_swiping_support;

    /**
     * The four BaseQuickAdapter values run from 2131230723 to 2131230726 with no gap, and the
     * static block supplies the middle two.
     */
    public static final int BaseQuickAdapter_viewholder_support = 2131230726;

    /**
     * From here the initialized fields rise in value down the file up to up at 2131231285; the
     * action_, accessibility_ and tag_ groups further down start lower again.
     */
    public static final int alertTitle = 2131230794;

    public static final int async = 2131230823;

    public static final int blocking = 2131230829;

    public static final int bottom = 2131230830;

    public static final int buttonPanel = 2131230836;

    public static final int checkbox = 2131230845;

    public static final int chronometer = 2131230853;

    public static final int content = 2131230862;

    public static final int contentPanel = 2131230863;

    public static final int custom = 2131230868;

    public static final int customPanel = 2131230869;

    public static final int decor_content_parent = 2131230876;

    public static final int default_activity_button = 2131230877;

    public static final int dialog_button = 2131230883;

    public static final int edit_query = 2131230891;

    public static final int end = 2131230897;

    public static final int expand_activities_button = 2131230904;

    public static final int expanded_menu = 2131230905;

    public static final int forever = 2131230917;

    public static final int group_divider = 2131230926;

    public static final int home = 2131230930;

    public static final int icon = 2131230932;

    public static final int icon_group = 2131230933;

    public static final int image = 2131230935;

    public static final int info = 2131230938;

    public static final int italic = 2131230940;

    public static final int item_touch_helper_previous_elevation = 2131230946;

    public static final int left = 2131230987;

    public static final int line1 = 2131230988;

    public static final int line3 = 2131230989;

    public static final int listMode = 2131230991;

    public static final int list_item = 2131230992;

    public static final int loading_progress = 2131231007;

    public static final int loading_text = 2131231008;

    public static final int message = 2131231011;

    public static final int multiply = 2131231042;

    public static final int none = 2131231048;

    public static final int normal = 2131231049;

    public static final int notification_background = 2131231050;

    public static final int notification_main_column = 2131231051;

    public static final int notification_main_column_container = 2131231052;

    public static final int parentPanel = 2131231062;

    public static final int progress_circular = 2131231070;

    public static final int progress_horizontal = 2131231072;

    public static final int radio = 2131231076;

    public static final int right = 2131231091;

    public static final int right_icon = 2131231092;

    public static final int right_side = 2131231093;

    public static final int screen = 2131231114;

    public static final int scrollIndicatorDown = 2131231117;

    public static final int scrollIndicatorUp = 2131231118;

    public static final int scrollView = 2131231119;

    public static final int search_badge = 2131231122;

    public static final int search_bar = 2131231123;

    public static final int search_button = 2131231126;

    public static final int search_close_btn = 2131231127;

    public static final int search_edit_frame = 2131231128;

    public static final int search_go_btn = 2131231129;

    public static final int search_mag_icon = 2131231130;

    public static final int search_plate = 2131231131;

    public static final int search_src_text = 2131231132;

    public static final int search_voice_btn = 2131231133;

    public static final int select_dialog_listview = 2131231139;

    public static final int shortcut = 2131231141;

    public static final int spacer = 2131231152;

    public static final int split_action_bar = 2131231157;

    public static final int src_atop = 2131231160;

    public static final int src_in = 2131231161;

    public static final int src_over = 2131231162;

    public static final int start = 2131231170;

    public static final int submenuarrow = 2131231174;

    public static final int submit_area = 2131231175;

    public static final int tabMode = 2131231177;

    public static final int text = 2131231191;

    public static final int text2 = 2131231192;

    public static final int textSpacerNoButtons = 2131231194;

    public static final int textSpacerNoTitle = 2131231195;

    public static final int time = 2131231205;

    public static final int title = 2131231206;

    public static final int titleDividerNoCustom = 2131231207;

    public static final int title_template = 2131231208;

    public static final int top = 2131231211;

    public static final int topPanel = 2131231212;

    public static final int uniform = 2131231283;

    public static final int up = 2131231285;

    /**
     * The action_ group restarts at 2131230772 and climbs by one per field to add at 2131230791,
     * directly after the last accessibility_custom_action value.
     */
    public static final int action_bar = 2131230772;

    public static final int action_bar_activity_content = 2131230773;

    public static final int action_bar_container = 2131230774;

    public static final int action_bar_root = 2131230775;

    public static final int action_bar_spinner = 2131230776;

    public static final int action_bar_subtitle = 2131230777;

    public static final int action_bar_title = 2131230778;

    public static final int action_container = 2131230779;

    public static final int action_context_bar = 2131230780;

    public static final int action_divider = 2131230781;

    public static final int action_image = 2131230782;

    public static final int action_menu_divider = 2131230783;

    public static final int action_menu_presenter = 2131230784;

    public static final int action_mode_bar = 2131230785;

    public static final int action_mode_bar_stub = 2131230786;

    public static final int action_mode_close_button = 2131230787;

    public static final int action_text = 2131230788;

    public static final int actions = 2131230789;

    public static final int activity_chooser_view_content = 2131230790;

    public static final int add = 2131230791;

    /**
     * wrap_content stands alone at 2131231303, the highest value in the class.
     */
    public static final int wrap_content = 2131231303;

    /**
     * The 32 accessibility_custom_action fields are numbered in the string order of their suffix,
     * not numeric order (0, 1, 10 … 19, 2, 20 …), so _10 is 2131230742 while _2 is 2131230752.
     */
    public static final int accessibility_custom_action_0 = 2131230740;

    public static final int accessibility_custom_action_1 = 2131230741;

    public static final int accessibility_custom_action_10 = 2131230742;

    public static final int accessibility_custom_action_11 = 2131230743;

    public static final int accessibility_custom_action_12 = 2131230744;

    public static final int accessibility_custom_action_13 = 2131230745;

    public static final int accessibility_custom_action_14 = 2131230746;

    public static final int accessibility_custom_action_15 = 2131230747;

    public static final int accessibility_custom_action_16 = 2131230748;

    public static final int accessibility_custom_action_17 = 2131230749;

    public static final int accessibility_custom_action_18 = 2131230750;

    public static final int accessibility_custom_action_19 = 2131230751;

    public static final int accessibility_custom_action_2 = 2131230752;

    public static final int accessibility_custom_action_20 = 2131230753;

    public static final int accessibility_custom_action_21 = 2131230754;

    public static final int accessibility_custom_action_22 = 2131230755;

    public static final int accessibility_custom_action_23 = 2131230756;

    public static final int accessibility_custom_action_24 = 2131230757;

    public static final int accessibility_custom_action_25 = 2131230758;

    public static final int accessibility_custom_action_26 = 2131230759;

    public static final int accessibility_custom_action_27 = 2131230760;

    public static final int accessibility_custom_action_28 = 2131230761;

    public static final int accessibility_custom_action_29 = 2131230762;

    public static final int accessibility_custom_action_3 = 2131230763;

    public static final int accessibility_custom_action_30 = 2131230764;

    public static final int accessibility_custom_action_31 = 2131230765;

    public static final int accessibility_custom_action_4 = 2131230766;

    public static final int accessibility_custom_action_5 = 2131230767;

    public static final int accessibility_custom_action_6 = 2131230768;

    public static final int accessibility_custom_action_7 = 2131230769;

    public static final int accessibility_custom_action_8 = 2131230770;

    public static final int accessibility_custom_action_9 = 2131230771;

    /**
     * The four load_more fields are blank finals that the static block sets to 2131231001 through
     * 2131231004, so, unlike the fields around them, code that reads them loads and initializes
     * this class at run time.
     */
    public static final int load_more_load_complete_view;

    public static final int load_more_load_end_view;

    public static final int load_more_load_fail_view;

    public static final int load_more_loading_view;

    /**
     * At 2131230739 this sits one below accessibility_custom_action_0 and starts the unbroken run
     * that ends at add.
     */
    public static final int accessibility_action_clickable_span = 2131230739;

    /**
     * The tag_ fields run from 2131231179 to 2131231186, one apart, in declaration order.
     */
    public static final int tag_accessibility_actions = 2131231179;

    public static final int tag_accessibility_clickable_spans = 2131231180;

    public static final int tag_accessibility_heading = 2131231181;

    public static final int tag_accessibility_pane_title = 2131231182;

    public static final int tag_screen_reader_focusable = 2131231183;

    public static final int tag_transition_group = 2131231184;

    public static final int tag_unhandled_key_event_manager = 2131231185;

    public static final int tag_unhandled_key_listeners = 2131231186;

    public static final int tv_prompt = 2131231258;

    static {
        // Runs once when the class is initialized; each of the six blank finals must be assigned
        // exactly once in this block or the class does not compile.
        BaseQuickAdapter_dragging_support = 2131230724;
        BaseQuickAdapter_swiping_support = 2131230725;
        // No field here reads another, so the order of these assignments has no effect on the
        // values.
        load_more_load_complete_view = 2131231001;
        load_more_load_end_view = 2131231002;
        load_more_load_fail_view = 2131231003;
        load_more_loading_view = 2131231004;
    }
}
