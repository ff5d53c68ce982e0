/*
 * Maps drawable resource names to fixed int identifiers, so code can refer to a drawable through a
 * named constant instead of a raw number. The class holds no mutable state: every field is a
 * public static final int, and only four of them take their value in the static initializer rather
 * than at their declaration. Java class initialization runs that block once, before any outside
 * read of those four fields can complete, so callers need no particular order. Values rise in
 * declaration order but leave gaps, so neighbouring names do not imply neighbouring numbers.
 */
package com.qmuiteam.qmui.arch;

/**
 * Declared final so nothing can extend it; together with the private constructor below, it is used
 * only through its static fields.
 */
public final class R$drawable {
  /**
   * Fields initialized with a literal at the declaration are constant variables under Java rules.
   * Code in another class that names one is compiled with the number itself copied in, so changing
   * a value here means recompiling every user, not just this class. These constants can also serve
   * as switch case labels.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  
  public static final int abc_btn_borderless_material = 0x7f080009;
  
  public static final int abc_btn_check_material = 0x7f08000a;
  
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  
  public static final int abc_btn_colored_material = 0x7f08000e;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  
  public static final int abc_btn_radio_material = 0x7f080010;
  
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  
  public static final int abc_cab_background_top_material = 0x7f080017;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  
  public static final int abc_control_background_material = 0x7f080019;
  
  public static final int abc_dialog_material_background = 0x7f08001a;
  
  public static final int abc_edit_text_material = 0x7f08001b;
  
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  
  public static final int abc_ic_clear_material = 0x7f08001e;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  
  public static final int abc_ic_search_api_material = 0x7f080027;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  
  public static final int abc_item_background_holo_dark = 0x7f080029;
  
  public static final int abc_item_background_holo_light = 0x7f08002a;
  
  public static final int abc_list_divider_material = 0x7f08002b;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  
  public static final int abc_list_focused_holo = 0x7f08002d;
  
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  
  public static final int abc_list_selector_holo_light = 0x7f080036;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  
  public static final int abc_ratingbar_material = 0x7f08003a;
  
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  
  public static final int abc_seekbar_track_material = 0x7f080043;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  
  /**
   * The value jumps from 0x7f080045 on the previous field to 0x7f080048 here, skipping two
   * numbers. Code must not derive one identifier from another by adding an offset.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  
  public static final int abc_tab_indicator_material = 0x7f08004a;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  
  public static final int abc_text_cursor_material = 0x7f08004c;
  
  /**
   * Another gap: 0x7f08004c on the cursor field is followed by 0x7f080050, so the three values in
   * between belong to no field of this class.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  
  public static final int abc_textfield_search_material = 0x7f080054;
  
  public static final int abc_vector_test = 0x7f080055;
  
  public static final int avd_hide_password = 0x7f080056;
  
  public static final int avd_show_password = 0x7f080057;
  
  /**
   * The sequence resumes at 0x7f080066 after 0x7f080057, so consecutive values hold only within a
   * run such as these four checkbox fields, 0x7f080066 through 0x7f080069.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080066;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080067;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080068;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080069;
  
  public static final int btn_radio_off_mtrl = 0x7f08006e;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006f;
  
  public static final int btn_radio_on_mtrl = 0x7f080070;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080071;
  
  public static final int design_fab_background = 0x7f08007e;
  
  public static final int design_ic_visibility = 0x7f08007f;
  
  public static final int design_ic_visibility_off = 0x7f080080;
  
  public static final int design_password_eye = 0x7f080081;
  
  public static final int design_snackbar_background = 0x7f080082;
  
  /**
   * Every identifier in the class starts with 0x7f and is therefore nonzero. Code that uses zero
   * to mean "no drawable" cannot confuse it with any field here.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0800b5;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0800b6;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0800b7;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0800b8;
  
  public static final int mtrl_dialog_background = 0x7f080105;
  
  public static final int mtrl_dropdown_arrow = 0x7f080106;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f080107;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f080108;
  
  public static final int mtrl_ic_cancel = 0x7f080109;
  
  public static final int mtrl_ic_error = 0x7f08010a;
  
  /**
   * The value 0x7f08010b is skipped between mtrl_ic_error and this field.
   */
  public static final int mtrl_popupmenu_background = 0x7f08010c;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f08010d;
  
  public static final int mtrl_tabs_default_indicator = 0x7f08010e;
  
  public static final int navigation_empty_icon = 0x7f080115;
  
  public static final int notification_action_background = 0x7f080116;
  
  public static final int notification_bg = 0x7f080117;
  
  public static final int notification_bg_low = 0x7f080118;
  
  public static final int notification_bg_low_normal = 0x7f080119;
  
  public static final int notification_bg_low_pressed = 0x7f08011a;
  
  public static final int notification_bg_normal = 0x7f08011b;
  
  public static final int notification_bg_normal_pressed = 0x7f08011c;
  
  public static final int notification_icon_background = 0x7f08011d;
  
  public static final int notification_template_icon_bg = 0x7f08011e;
  
  public static final int notification_template_icon_low_bg = 0x7f08011f;
  
  public static final int notification_tile_bg = 0x7f080120;
  
  public static final int notify_panel_notification_icon_bg = 0x7f080121;
  
  /**
   * From here through qmui_tips_point the values run without a gap, from 0x7f080122 to 0x7f080142,
   * which is 33 consecutive identifiers for 33 fields.
   */
  public static final int qmui_divider = 0x7f080122;
  
  public static final int qmui_divider_bottom_bitmap = 0x7f080123;
  
  public static final int qmui_divider_top_bitmap = 0x7f080124;
  
  public static final int qmui_icon_checkbox_checked = 0x7f080125;
  
  public static final int qmui_icon_checkbox_normal = 0x7f080126;
  
  public static final int qmui_icon_checkmark = 0x7f080127;
  
  public static final int qmui_icon_chevron = 0x7f080128;
  
  public static final int qmui_icon_notify_done = 0x7f080129;
  
  public static final int qmui_icon_notify_error = 0x7f08012a;
  
  public static final int qmui_icon_notify_info = 0x7f08012b;
  
  public static final int qmui_icon_popup_close = 0x7f08012c;
  
  public static final int qmui_icon_popup_close_with_bg = 0x7f08012d;
  
  public static final int qmui_icon_pull_down = 0x7f08012e;
  
  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f08012f;
  
  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f080130;
  
  public static final int qmui_icon_scroll_bar = 0x7f080131;
  
  public static final int qmui_icon_switch_checked = 0x7f080132;
  
  public static final int qmui_icon_switch_normal = 0x7f080133;
  
  public static final int qmui_icon_tip_new = 0x7f080134;
  
  public static final int qmui_icon_topbar_back = 0x7f080135;
  
  public static final int qmui_popup_arrow_down = 0x7f080136;
  
  public static final int qmui_popup_bg = 0x7f080137;
  
  public static final int qmui_s_checkbox = 0x7f080138;
  
  public static final int qmui_s_icon_switch = 0x7f080139;
  
  public static final int qmui_s_list_item_bg_1 = 0x7f08013a;
  
  public static final int qmui_s_list_item_bg_2 = 0x7f08013b;
  
  public static final int qmui_s_switch_thumb = 0x7f08013c;
  
  public static final int qmui_s_switch_track = 0x7f08013d;
  
  public static final int qmui_switch_thumb = 0x7f08013e;
  
  public static final int qmui_switch_thumb_checked = 0x7f08013f;
  
  public static final int qmui_switch_track = 0x7f080140;
  
  public static final int qmui_switch_track_checked = 0x7f080141;
  
  public static final int qmui_tips_point = 0x7f080142;
  
  /**
   * Declared without an initializer, so this is a blank final that the static block must assign
   * exactly once. Java rejects the class if it is left unassigned or set twice. Because its value
   * is not a constant expression, other classes read it at run time instead of copying the number,
   * and it cannot be used as a switch case label.
   */
  public static final int shadow_bottom;
  
  public static final int shadow_left;
  
  public static final int shadow_right;
  
  public static final int shadow_top;
  
  /**
   * Back to literal initializers: this field and the two after it are constants again, with values
   * 0x7f080185 to 0x7f080187 after a jump from 0x7f08014c.
   */
  public static final int test_custom_background = 0x7f080185;
  
  public static final int tooltip_frame_dark = 0x7f080186;
  
  public static final int tooltip_frame_light = 0x7f080187;
  
  static {
    // Assignments follow the declaration order and keep the rising sequence, 0x7f080149 through
    // 0x7f08014c. That range sits between qmui_tips_point at 0x7f080142 and test_custom_background
    // at 0x7f080185. Removing any of these four lines would fail compilation, since each blank
    // final must be assigned in this block.
    shadow_bottom = 0x7f080149;
    shadow_left = 0x7f08014a;
    shadow_right = 0x7f08014b;
    shadow_top = 0x7f08014c;
  }
  
  /**
   * Private and empty, so no instance can be created from outside and the class serves only as a
   * holder for its static fields.
   */
  private R$drawable() {}
}
