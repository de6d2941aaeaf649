/*
 * Applies the same scheme to string ids: inline constants are fixed at compile time in every class
 * that reads them, while the blank finals are assigned at class initialization below. The abc ids
 * run without gaps from 2131623936 to 2131623962.
 */
package app.ui.resid;

public final class StringIds {
    public final static int abc_action_bar_home_description = 2131623936;
    /**
     * Set to 2131623937 below, between abc_action_bar_home_description and
     * abc_action_menu_overflow_description.
     */
    public final static int abc_action_bar_up_description;
    public final static int abc_action_menu_overflow_description = 2131623938;
    public final static int abc_action_mode_done = 2131623939;
    public final static int abc_activity_chooser_view_see_all = 2131623940;
    public final static int abc_activitychooserview_choose_application = 2131623941;
    public final static int abc_capital_off = 2131623942;
    public final static int abc_capital_on = 2131623943;
    /**
     * The ten shortcut-label fields from here to abc_prepend_shortcut_label take 2131623944
     * through 2131623953, in order, in the static block.
     */
    public final static int abc_menu_alt_shortcut_label;
    public final static int abc_menu_ctrl_shortcut_label;
    public final static int abc_menu_delete_shortcut_label;
    public final static int abc_menu_enter_shortcut_label;
    public final static int abc_menu_function_shortcut_label;
    public final static int abc_menu_meta_shortcut_label;
    public final static int abc_menu_shift_shortcut_label;
    public final static int abc_menu_space_shortcut_label;
    public final static int abc_menu_sym_shortcut_label;
    public final static int abc_prepend_shortcut_label;
    public final static int abc_search_hint = 2131623954;
    public final static int abc_searchview_description_clear = 2131623955;
    public final static int abc_searchview_description_query = 2131623956;
    public final static int abc_searchview_description_search;
    public final static int abc_searchview_description_submit = 2131623958;
    public final static int abc_searchview_description_voice = 2131623959;
    public final static int abc_shareactionprovider_share_with = 2131623960;
    public final static int abc_shareactionprovider_share_with_application = 2131623961;
    public final static int abc_toolbar_collapse_description = 2131623962;
    /**
     * Both ids outside the abc run, 2131624260 and 2131624292, are inline constants.
     */
    public final static int search_menu_title = 2131624260;
    public final static int status_bar_notification_info_overflow = 2131624292;

    static {
        // Each blank final above gets exactly one assignment here; leaving one out or assigning it
        // twice is a compile error.
        abc_action_bar_up_description = 2131623937;
        abc_menu_alt_shortcut_label = 2131623944;
        abc_menu_ctrl_shortcut_label = 2131623945;
        abc_menu_delete_shortcut_label = 2131623946;
        abc_menu_enter_shortcut_label = 2131623947;
        abc_menu_function_shortcut_label = 2131623948;
        abc_menu_meta_shortcut_label = 2131623949;
        abc_menu_shift_shortcut_label = 2131623950;
        abc_menu_space_shortcut_label = 2131623951;
        abc_menu_sym_shortcut_label = 2131623952;
        abc_prepend_shortcut_label = 2131623953;
        abc_searchview_description_search = 2131623957;
    }
}
