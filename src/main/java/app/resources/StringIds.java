/*
 * Maps string names to fixed int values through public static final fields only. Most are
 * compile-time constants assigned in place. The shortcut-label fields and two others are blank
 * finals that the static initializer fills, so callers read them at run time instead of inlining
 * them.
 */
package app.resources;

public final class StringIds {
    /**
     * Starts an unbroken run. Values climb by one per field from 2131492978 here to 2131493004 on
     * abc_toolbar_collapse_description, and the blank finals take their slots in it, such as
     * 2131492979 for the next field.
     */
    public static final int abc_action_bar_home_description = 2131492978;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131492980;
    public static final int abc_action_mode_done = 2131492981;
    public static final int abc_activity_chooser_view_see_all = 2131492982;
    public static final int abc_activitychooserview_choose_application = 2131492983;
    public static final int abc_capital_off = 2131492984;
    public static final int abc_capital_on = 2131492985;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131492996;
    public static final int abc_searchview_description_clear = 2131492997;
    public static final int abc_searchview_description_query = 2131492998;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131493000;
    public static final int abc_searchview_description_voice = 2131493001;
    public static final int abc_shareactionprovider_share_with = 2131493002;
    public static final int abc_shareactionprovider_share_with_application = 2131493003;
    public static final int abc_toolbar_collapse_description = 2131493004;
    /**
     * After 2131493004 the numbers jump to 2131493055 here and 2131493061 below, and no field in
     * this class holds the values in between.
     */
    public static final int search_menu_title = 2131493055;
    public static final int status_bar_notification_info_overflow = 2131493061;

    static {
        // Runs once, at class initialization, and assigns every blank final declared above exactly
        // once, as the compiler requires. A blank final without an assignment here would not
        // compile.
        abc_action_bar_up_description = 2131492979;
        abc_menu_alt_shortcut_label = 2131492986;
        abc_menu_ctrl_shortcut_label = 2131492987;
        abc_menu_delete_shortcut_label = 2131492988;
        abc_menu_enter_shortcut_label = 2131492989;
        abc_menu_function_shortcut_label = 2131492990;
        abc_menu_meta_shortcut_label = 2131492991;
        abc_menu_shift_shortcut_label = 2131492992;
        abc_menu_space_shortcut_label = 2131492993;
        abc_menu_sym_shortcut_label = 2131492994;
        abc_prepend_shortcut_label = 2131492995;
        abc_searchview_description_search = 2131492999;
    }
}
