/*
 * Maps layout names to fixed int ids by the same scheme: fields with a value in their declaration
 * are compile-time constants copied into callers, and the others are blank finals filled in by the
 * static initializer when the class is first initialized. The abc ids form one gap-free run from
 * 2131492864 to 2131492891.
 */
package app.ui.resid;

public final class LayoutIds {
    public final static int abc_action_bar_title_item;
    /**
     * Its inline 2131492865 sits between abc_action_bar_title_item (2131492864) and
     * abc_action_menu_item_layout (2131492866), both of which are assigned in the static block.
     */
    public final static int abc_action_bar_up_container = 2131492865;
    public final static int abc_action_menu_item_layout;
    public final static int abc_action_menu_layout;
    public final static int abc_action_mode_bar = 2131492868;
    public final static int abc_action_mode_close_item_material;
    public final static int abc_activity_chooser_view = 2131492870;
    public final static int abc_activity_chooser_view_list_item = 2131492871;
    public final static int abc_alert_dialog_button_bar_material = 2131492872;
    public final static int abc_alert_dialog_material = 2131492873;
    public final static int abc_alert_dialog_title_material = 2131492874;
    public final static int abc_cascading_menu_item_layout;
    public final static int abc_dialog_title_material;
    public final static int abc_expanded_menu_layout;
    public final static int abc_list_menu_item_checkbox;
    public final static int abc_list_menu_item_icon;
    public final static int abc_list_menu_item_layout;
    public final static int abc_list_menu_item_radio;
    public final static int abc_popup_menu_header_item_layout;
    public final static int abc_popup_menu_item_layout;
    /**
     * 2131492884 splits the static-block run: abc_popup_menu_item_layout before it is 2131492883
     * and abc_screen_simple after it is 2131492885.
     */
    public final static int abc_screen_content_include = 2131492884;
    public final static int abc_screen_simple;
    public final static int abc_screen_simple_overlay_action_mode;
    public final static int abc_screen_toolbar;
    public final static int abc_search_dropdown_item_icons_2line;
    public final static int abc_search_view;
    public final static int abc_select_dialog_material = 2131492890;
    public final static int abc_tooltip;
    /**
     * After the abc run the ids jump ahead: custom_dialog is 2131492907, and the notification and
     * select_dialog ids follow with uneven gaps up to 2131493000.
     */
    public final static int custom_dialog = 2131492907;
    public final static int notification_action = 2131492981;
    public final static int notification_action_tombstone = 2131492982;
    public final static int notification_template_custom_big = 2131492989;
    public final static int notification_template_icon_group = 2131492990;
    public final static int notification_template_part_chronometer = 2131492994;
    public final static int notification_template_part_time = 2131492995;
    public final static int select_dialog_item_material = 2131492998;
    public final static int select_dialog_multichoice_material = 2131492999;
    public final static int select_dialog_singlechoice_material = 2131493000;
    /**
     * Blank final that gets 2131493001 in the static block, one past
     * select_dialog_singlechoice_material.
     */
    public final static int support_simple_spinner_dropdown_item;

    static {
        // Runs once at class initialization; reads of these blank finals trigger it, and reads of
        // the inline constants do not.
        abc_action_bar_title_item = 2131492864;
        abc_action_menu_item_layout = 2131492866;
        abc_action_menu_layout = 2131492867;
        abc_action_mode_close_item_material = 2131492869;
        abc_cascading_menu_item_layout = 2131492875;
        abc_dialog_title_material = 2131492876;
        abc_expanded_menu_layout = 2131492877;
        abc_list_menu_item_checkbox = 2131492878;
        abc_list_menu_item_icon = 2131492879;
        abc_list_menu_item_layout = 2131492880;
        abc_list_menu_item_radio = 2131492881;
        abc_popup_menu_header_item_layout = 2131492882;
        abc_popup_menu_item_layout = 2131492883;
        abc_screen_simple = 2131492885;
        abc_screen_simple_overlay_action_mode = 2131492886;
        abc_screen_toolbar = 2131492887;
        abc_search_dropdown_item_icons_2line = 2131492888;
        abc_search_view = 2131492889;
        abc_tooltip = 2131492891;
        support_simple_spinner_dropdown_item = 2131493001;
    }
}
