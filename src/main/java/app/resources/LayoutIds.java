/*
 * Gives each layout name a fixed int through public static final fields, with no methods. Fields
 * set in the declaration are compile-time constants that are inlined into readers. The blank
 * finals get their numbers in the static initializer, so reading one of them loads and initializes
 * this class.
 */
package app.resources;

public final class LayoutIds {
    /**
     * Blank final set to 2131361792 in the static block, the lowest value in this class. From here
     * the numbers rise by one in declaration order up to abc_tooltip at 2131361819.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131361812;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131361818;
    public static final int abc_tooltip;
    /**
     * Jumps to 2131361824 after abc_tooltip's 2131361819, so no field in this class holds
     * 2131361820 to 2131361823. 2131361825 is also skipped before notification_action.
     */
    public static final int custom_dialog = 2131361824;
    public static final int notification_action = 2131361826;
    public static final int notification_action_tombstone = 2131361827;
    public static final int notification_template_custom_big = 2131361828;
    public static final int notification_template_icon_group = 2131361829;
    public static final int notification_template_part_chronometer = 2131361830;
    public static final int notification_template_part_time = 2131361831;
    public static final int select_dialog_item_material = 2131361832;
    public static final int select_dialog_multichoice_material = 2131361833;
    public static final int select_dialog_singlechoice_material = 2131361834;
    /**
     * Set to 2131361836 in the static block, which skips 2131361835 after
     * select_dialog_singlechoice_material's 2131361834.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Runs once, at class initialization. Each blank final above must be assigned exactly once
        // here, or the class does not compile; statement order does not matter since none reads
        // another.
        abc_action_bar_title_item = 2131361792;
        abc_action_menu_item_layout = 2131361794;
        abc_action_menu_layout = 2131361795;
        abc_action_mode_close_item_material = 2131361797;
        abc_cascading_menu_item_layout = 2131361803;
        abc_dialog_title_material = 2131361804;
        abc_expanded_menu_layout = 2131361805;
        abc_list_menu_item_checkbox = 2131361806;
        abc_list_menu_item_icon = 2131361807;
        abc_list_menu_item_layout = 2131361808;
        abc_list_menu_item_radio = 2131361809;
        abc_popup_menu_header_item_layout = 2131361810;
        abc_popup_menu_item_layout = 2131361811;
        abc_screen_simple = 2131361813;
        abc_screen_simple_overlay_action_mode = 2131361814;
        abc_screen_toolbar = 2131361815;
        abc_search_dropdown_item_icons_2line = 2131361816;
        abc_search_view = 2131361817;
        abc_tooltip = 2131361819;
        support_simple_spinner_dropdown_item = 2131361836;
    }
}
