/*
 * Maps string resource names to fixed int identifiers, so code can name each string by a constant
 * instead of a raw number. The class holds only public static final int fields and no behaviour;
 * callers read a field and pass its value wherever a string resource identifier is expected.
 */
package com.qmuiteam.qmui.arch;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated;
 * every member is read statically, as in R$string.qmui_cancel.
 */
public final class R$string {
    /**
     * Each field is a compile-time constant, so the Java compiler copies its value into every
     * class that reads it, and a changed value here reaches those classes only once they are
     * recompiled. The abc_ entries from here to abc_toolbar_collapse_description run 0x7f110019
     * through 0x7f110033 with no gap, one step per field, 27 fields in all.
     */
    public static final int abc_action_bar_home_description = 0x7f110019;
    public static final int abc_action_bar_up_description = 0x7f11001a;
    public static final int abc_action_menu_overflow_description = 0x7f11001b;
    public static final int abc_action_mode_done = 0x7f11001c;
    public static final int abc_activity_chooser_view_see_all = 0x7f11001d;
    public static final int abc_activitychooserview_choose_application = 0x7f11001e;
    public static final int abc_capital_off = 0x7f11001f;
    public static final int abc_capital_on = 0x7f110020;
    public static final int abc_menu_alt_shortcut_label = 0x7f110021;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110022;
    public static final int abc_menu_delete_shortcut_label = 0x7f110023;
    public static final int abc_menu_enter_shortcut_label = 0x7f110024;
    public static final int abc_menu_function_shortcut_label = 0x7f110025;
    public static final int abc_menu_meta_shortcut_label = 0x7f110026;
    public static final int abc_menu_shift_shortcut_label = 0x7f110027;
    public static final int abc_menu_space_shortcut_label = 0x7f110028;
    public static final int abc_menu_sym_shortcut_label = 0x7f110029;
    public static final int abc_prepend_shortcut_label = 0x7f11002a;
    public static final int abc_search_hint = 0x7f11002b;
    public static final int abc_searchview_description_clear = 0x7f11002c;
    public static final int abc_searchview_description_query = 0x7f11002d;
    public static final int abc_searchview_description_search = 0x7f11002e;
    public static final int abc_searchview_description_submit = 0x7f11002f;
    public static final int abc_searchview_description_voice = 0x7f110030;
    public static final int abc_shareactionprovider_share_with = 0x7f110031;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110032;
    public static final int abc_toolbar_collapse_description = 0x7f110033;
    /**
     * From here the values still rise with the name order but skip numbers, for example 0x7f110033
     * jumps to 0x7f11006f, so an identifier cannot be derived by adding an offset to its
     * neighbour's value.
     */
    public static final int app_name = 0x7f11006f;
    public static final int appbar_scrolling_view_behavior = 0x7f110070;
    public static final int bottom_sheet_behavior = 0x7f110072;
    public static final int character_counter_content_description = 0x7f11007a;
    public static final int character_counter_overflowed_content_description = 0x7f11007b;
    public static final int character_counter_pattern = 0x7f11007c;
    public static final int chip_text = 0x7f11007e;
    public static final int clear_text_end_icon_content_description = 0x7f11007f;
    public static final int error_icon_content_description = 0x7f11008b;
    public static final int exposed_dropdown_menu_content_description = 0x7f11008c;
    public static final int fab_transformation_scrim_behavior = 0x7f11008d;
    public static final int fab_transformation_sheet_behavior = 0x7f11008e;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f11008f;
    public static final int icon_content_description = 0x7f110097;
    public static final int mtrl_badge_numberless_content_description = 0x7f1100bb;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1100bc;
    /**
     * Fields stay in alphabetical order of name, and because the values strictly increase along
     * that order, no two names share a value; a new field keeps both properties only if its value
     * falls between its neighbours', such as 0x7f1100bd, the one free value between 0x7f1100bc and
     * 0x7f1100be here.
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100be;
    /**
     * The mtrl_picker_ group fills 0x7f1100bf through 0x7f1100dd without a gap, 31 consecutive
     * fields, so 0xdd minus 0xbf plus one matches the field count.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f1100bf;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1100c0;
    public static final int mtrl_picker_announce_current_selection = 0x7f1100c1;
    public static final int mtrl_picker_cancel = 0x7f1100c2;
    public static final int mtrl_picker_confirm = 0x7f1100c3;
    public static final int mtrl_picker_date_header_selected = 0x7f1100c4;
    public static final int mtrl_picker_date_header_title = 0x7f1100c5;
    public static final int mtrl_picker_date_header_unselected = 0x7f1100c6;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1100c7;
    public static final int mtrl_picker_invalid_format = 0x7f1100c8;
    public static final int mtrl_picker_invalid_format_example = 0x7f1100c9;
    public static final int mtrl_picker_invalid_format_use = 0x7f1100ca;
    public static final int mtrl_picker_invalid_range = 0x7f1100cb;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1100cc;
    public static final int mtrl_picker_out_of_range = 0x7f1100cd;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100ce;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100cf;
    public static final int mtrl_picker_range_header_selected = 0x7f1100d0;
    public static final int mtrl_picker_range_header_title = 0x7f1100d1;
    public static final int mtrl_picker_range_header_unselected = 0x7f1100d2;
    public static final int mtrl_picker_save = 0x7f1100d3;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1100d4;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100d5;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100d6;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1100d7;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1100d8;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1100d9;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100da;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100db;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100dc;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100dd;
    /**
     * Five unused values separate mtrl_picker_toggle_to_year_selection at 0x7f1100dd from this
     * field at 0x7f1100e3; after it the four path_password_ fields follow consecutively up to
     * 0x7f1100e7.
     */
    public static final int password_toggle_content_description = 0x7f1100e3;
    public static final int path_password_eye = 0x7f1100e4;
    public static final int path_password_eye_mask_strike_through = 0x7f1100e5;
    public static final int path_password_eye_mask_visible = 0x7f1100e6;
    public static final int path_password_strike_through = 0x7f1100e7;
    /**
     * Only these two fields start with qmui_, the same word as a segment of the package name; they
     * sit at 0x7f1100e8 and 0x7f1100e9, directly after the path_password_ run.
     */
    public static final int qmui_cancel = 0x7f1100e8;
    public static final int qmui_tool_fixellipsize = 0x7f1100e9;
    public static final int search_menu_title = 0x7f1100eb;
    public static final int status_bar_notification_info_overflow = 0x7f1100ec;

    /**
     * Being private, it stops code outside the class from creating instances, which would carry no
     * state anyway since every field is static.
     */
    private R$string() {
    }
}
