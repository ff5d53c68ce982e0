/*
 * Holds one int constant per layout name, so other code can refer to a layout by a Java identifier
 * instead of a raw number. The class is final and its only constructor is private, so nothing here
 * runs beyond class loading, and every member is a static final int set from a literal. Each value
 * packs three parts in the Android resource ID format: 0x7f in the top byte, 0x0c in the next byte
 * for every field here, and a 16-bit entry index in the low half. Fields appear in ASCII order of
 * their names, and each value is one more than the one above it, from 0x7f0c0000 to 0x7f0c0206.
 */
package com.zentevik.bz.shot;

/**
 * The dollar sign is a legal Java identifier character, so R$layout is an ordinary top-level class
 * name and sources must spell it exactly that way. Being final, with no instance members, it acts
 * only as a namespace for the constants below.
 */
public final class R$layout {
  /**
   * Entry index 0x0000 comes first because an underscore (0x5F) sorts before any lowercase letter
   * (0x61 and up). As a static final int with a constant initializer, this is a compile-time
   * constant. javac therefore copies its value, 0x7f0c0000 or 2131492864 in decimal, into every
   * class that reads it. Changing the value here without recompiling those classes leaves them
   * holding the old number.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Values rise by exactly one per field: this one is 0x7f0c0000 + 1. The top byte 0x7f has its
   * sign bit clear, so every value in the table is a positive int. None of them equals 0, which
   * Android treats as meaning no resource.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  /**
   * All fields are compile-time constants, so they may serve as case labels in a switch over a
   * layout ID. Such a switch compiles only while its labels are distinct, and that holds here
   * because each field carries its own entry index.
   */
  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * The abc_ names start at entry 0x0011, which is 17, right after the seventeen
   * underscore-prefixed names at indices 0 through 16. This run continues to 0x002c, giving
   * twenty-eight entries that share one prefix and sit next to each other because of the ordering
   * by name.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * The activity_ names begin at entry 0x002d, which is 45, so the full ID is 2131492864 + 45 =
   * 2131492909. Any value here splits the same way: id >>> 24 gives 0x7f, (id >> 16) & 0xff gives
   * 0x0c, and id & 0xffff gives the entry index.
   */
  public static final int activity_about_us = 0x7f0c002d;

  public static final int activity_ba_zi_library_tab = 0x7f0c002e;

  public static final int activity_check_lucky_day = 0x7f0c002f;

  public static final int activity_check_lucky_day_detail = 0x7f0c0030;

  public static final int activity_check_lucky_time = 0x7f0c0031;

  public static final int activity_compass_new = 0x7f0c0032;

  public static final int activity_composing_stick = 0x7f0c0033;

  public static final int activity_composing_stick_case = 0x7f0c0034;

  public static final int activity_composing_stick_detail = 0x7f0c0035;

  public static final int activity_cs_ge_ju_detail = 0x7f0c0036;

  public static final int activity_cs_genarate_report = 0x7f0c0037;

  public static final int activity_cs_report_detail = 0x7f0c0038;

  public static final int activity_cs_report_list = 0x7f0c0039;

  public static final int activity_cs_report_pay = 0x7f0c003a;

  public static final int activity_endisable_service = 0x7f0c003b;

  public static final int activity_feedback_center = 0x7f0c003c;

  public static final int activity_feedback_history = 0x7f0c003d;

  public static final int activity_install_guide = 0x7f0c003e;

  public static final int activity_intelligent_si_zhu_tab = 0x7f0c003f;

  public static final int activity_launcher = 0x7f0c0040;

  /**
   * Applying those masks to 0x7f0c0041 gives package 0x7f, type 0x0c and entry 0x41, which is 65.
   * Every field shares the 0x0c middle byte, so a value whose middle byte differs is not one of
   * these constants.
   */
  public static final int activity_main = 0x7f0c0041;

  public static final int activity_multi_chart_detail_tab = 0x7f0c0042;

  public static final int activity_perpetual_calendar_detail = 0x7f0c0043;

  public static final int activity_perpetual_calendar_detail_tab = 0x7f0c0044;

  public static final int activity_privacy = 0x7f0c0045;

  public static final int activity_report_detail_tabl = 0x7f0c0046;

  public static final int activity_search_sizhu = 0x7f0c0047;

  public static final int activity_select_composing_stick_case = 0x7f0c0048;

  public static final int activity_start = 0x7f0c0049;

  public static final int activity_synastry_chart = 0x7f0c004a;

  /**
   * A name that is a prefix of another sorts first, so activity_synastry_chart (0x4a) precedes
   * activity_synastry_chart1 (0x4b). That in turn precedes activity_synastry_chart_detail (0x4c),
   * because the character '1' (0x31) sorts before '_' (0x5F).
   */
  public static final int activity_synastry_chart1 = 0x7f0c004b;

  public static final int activity_synastry_chart_detail = 0x7f0c004c;

  public static final int activity_synastry_chart_list = 0x7f0c004d;

  public static final int activity_user_info_collect = 0x7f0c004e;

  public static final int activity_vip_center = 0x7f0c004f;

  public static final int activity_vip_pay = 0x7f0c0050;

  public static final int activity_vip_privilege = 0x7f0c0051;

  public static final int activity_web = 0x7f0c0052;

  public static final int activity_wu_yun_liu_qi = 0x7f0c0053;

  /**
   * This is the last of forty activity_ entries, running from 0x2d to 0x54. The next prefix picks
   * up at 0x55 with no gap.
   */
  public static final int activity_wu_yun_liu_qi_detail = 0x7f0c0054;

  /**
   * Nothing in this class ties one entry to another. A field is read only by the code that names
   * it, and editing or removing one here leaves every other literal untouched.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c0055;

  public static final int custom_dialog = 0x7f0c0056;

  public static final int design_bottom_navigation_item = 0x7f0c0057;

  public static final int design_bottom_sheet_dialog = 0x7f0c0058;

  public static final int design_layout_snackbar = 0x7f0c0059;

  public static final int design_layout_snackbar_include = 0x7f0c005a;

  public static final int design_layout_tab_icon = 0x7f0c005b;

  public static final int design_layout_tab_text = 0x7f0c005c;

  public static final int design_menu_item_action_area = 0x7f0c005d;

  public static final int design_navigation_item = 0x7f0c005e;

  public static final int design_navigation_item_header = 0x7f0c005f;

  public static final int design_navigation_item_separator = 0x7f0c0060;

  public static final int design_navigation_item_subheader = 0x7f0c0061;

  public static final int design_navigation_menu = 0x7f0c0062;

  public static final int design_navigation_menu_item = 0x7f0c0063;

  public static final int design_text_input_end_icon = 0x7f0c0064;

  public static final int design_text_input_start_icon = 0x7f0c0065;

  /**
   * The dialog_ names begin at entry 0x66, which is 102. As elsewhere, their position in the
   * sorted list fixes their low-half value.
   */
  public static final int dialog_address_select = 0x7f0c0066;

  public static final int dialog_buy_exit_coupon_tips = 0x7f0c0067;

  public static final int dialog_buy_exit_tips = 0x7f0c0068;

  public static final int dialog_buy_protocal_tips = 0x7f0c0069;

  public static final int dialog_case_func = 0x7f0c006a;

  public static final int dialog_common_tips = 0x7f0c006b;

  public static final int dialog_compass = 0x7f0c006c;

  public static final int dialog_compass_new = 0x7f0c006d;

  public static final int dialog_cs_report_type = 0x7f0c006e;

  public static final int dialog_date_time_select = 0x7f0c006f;

  public static final int dialog_divider = 0x7f0c0070;

  public static final int dialog_edit_name = 0x7f0c0071;

  /**
   * The footer styles take three consecutive entries, 0x72, 0x73 and 0x74 (114, 115 and 116).
   * Digits sort as characters in this ordering, so a suffix such as _10 would fall between _1 and
   * _2 rather than after _3.
   */
  public static final int dialog_footer_style_1 = 0x7f0c0072;

  public static final int dialog_footer_style_2 = 0x7f0c0073;

  public static final int dialog_footer_style_3 = 0x7f0c0074;

  public static final int dialog_func_tips = 0x7f0c0075;

  public static final int dialog_func_tips_example = 0x7f0c0076;

  public static final int dialog_func_tips_example_vip = 0x7f0c0077;

  public static final int dialog_func_tips_vip = 0x7f0c0078;

  public static final int dialog_generate_report_tips = 0x7f0c0079;

  /**
   * The header styles follow the same pattern as the footers at 0x7a through 0x7c. The _default
   * variant sorts after _3 because 'd' (0x64) is greater than '3' (0x33), which places it at 0x7d.
   */
  public static final int dialog_header_style_1 = 0x7f0c007a;

  public static final int dialog_header_style_2 = 0x7f0c007b;

  public static final int dialog_header_style_3 = 0x7f0c007c;

  public static final int dialog_header_style_default = 0x7f0c007d;

  public static final int dialog_msg = 0x7f0c007e;

  public static final int dialog_multi_chart_h5_table = 0x7f0c007f;

  public static final int dialog_multi_chart_table = 0x7f0c0080;

  public static final int dialog_noun_paraphrase = 0x7f0c0081;

  public static final int dialog_pay_way = 0x7f0c0082;

  public static final int dialog_privacy = 0x7f0c0083;

  public static final int dialog_rat_hour_sel = 0x7f0c0084;

  public static final int dialog_report_func = 0x7f0c0085;

  public static final int dialog_report_loading = 0x7f0c0086;

  public static final int dialog_shensha_paraphrase = 0x7f0c0087;

  public static final int dialog_si_zhu_select = 0x7f0c0088;

  public static final int dialog_synastry_chart_func = 0x7f0c0089;

  public static final int dialog_system_tips1 = 0x7f0c008a;

  public static final int dialog_system_tips_game = 0x7f0c008b;

  public static final int dialog_system_tips_save = 0x7f0c008c;

  public static final int dialog_time_picker = 0x7f0c008d;

  public static final int dialog_update_app_view = 0x7f0c008e;

  public static final int dialog_vip_expire = 0x7f0c008f;

  /**
   * The fragment_ names begin at entry 0x90, which is 144. In decimal the full ID is 2131492864 +
   * 144 = 2131493008.
   */
  public static final int fragment_ba_zi_lib_list = 0x7f0c0090;

  public static final int fragment_calendar_time_info = 0x7f0c0091;

  public static final int fragment_chinese_almanac_info = 0x7f0c0092;

  public static final int fragment_compass = 0x7f0c0093;

  public static final int fragment_compass_new = 0x7f0c0094;

  public static final int fragment_composing_stick = 0x7f0c0095;

  public static final int fragment_cs_genarate_report = 0x7f0c0096;

  public static final int fragment_cs_report_basic_info = 0x7f0c0097;

  public static final int fragment_cs_report_detail_tab = 0x7f0c0098;

  public static final int fragment_home = 0x7f0c0099;

  public static final int fragment_middle_info = 0x7f0c009a;

  /**
   * Here fragment_middle_info (0x9a) and fragment_middle_info1 (0x9b) differ by one, because the
   * bare name is a prefix of the suffixed one and so sorts directly before it.
   */
  public static final int fragment_middle_info1 = 0x7f0c009b;

  public static final int fragment_perpetual_calendar_detail = 0x7f0c009c;

  public static final int fragment_perpetual_calendar_detail_tab = 0x7f0c009d;

  public static final int fragment_perpetual_calendar_info = 0x7f0c009e;

  public static final int fragment_personal_calendar = 0x7f0c009f;

  public static final int fragment_report_web_info = 0x7f0c00a0;

  public static final int fragment_senior_info = 0x7f0c00a1;

  public static final int fragment_si_zhu_gan_zhi = 0x7f0c00a2;

  public static final int fragment_si_zhu_gan_zhi_sennior = 0x7f0c00a3;

  public static final int fragment_si_zhu_gong_wei = 0x7f0c00a4;

  public static final int fragment_si_zhu_liu_tong = 0x7f0c00a5;

  public static final int fragment_si_zhu_liu_tong_tab = 0x7f0c00a6;

  public static final int fragment_simple_info = 0x7f0c00a7;

  public static final int fragment_simple_info1 = 0x7f0c00a8;

  public static final int fragment_test = 0x7f0c00a9;

  public static final int fragment_tools = 0x7f0c00aa;

  /**
   * The item_ names begin at entry 0xab, which is 171. This group is the largest contiguous run in
   * the table, extending to 0xf0.
   */
  public static final int item_almanac_list1 = 0x7f0c00ab;

  public static final int item_ba_zi_library = 0x7f0c00ac;

  public static final int item_banner_image = 0x7f0c00ad;

  public static final int item_basic_info = 0x7f0c00ae;

  public static final int item_birthplace = 0x7f0c00af;

  public static final int item_case_name = 0x7f0c00b0;

  public static final int item_check_lucky_day_detail = 0x7f0c00b1;

  public static final int item_check_lucky_day_second_type = 0x7f0c00b2;

  public static final int item_check_lucky_day_title = 0x7f0c00b3;

  public static final int item_compass = 0x7f0c00b4;

  public static final int item_composing_stick = 0x7f0c00b5;

  public static final int item_composing_stick_case = 0x7f0c00b6;

  public static final int item_cs_middle_info = 0x7f0c00b7;

  public static final int item_cs_middle_info1 = 0x7f0c00b8;

  public static final int item_cs_middle_info2 = 0x7f0c00b9;

  public static final int item_cs_report_info = 0x7f0c00ba;

  public static final int item_cs_report_list = 0x7f0c00bb;

  public static final int item_cs_senior_info = 0x7f0c00bc;

  public static final int item_cs_senior_info1 = 0x7f0c00bd;

  public static final int item_cs_senior_info2 = 0x7f0c00be;

  public static final int item_dayun = 0x7f0c00bf;

  public static final int item_detail_bottom = 0x7f0c00c0;

  public static final int item_divider = 0x7f0c00c1;

  public static final int item_feedback_history = 0x7f0c00c2;

  public static final int item_feedback_history_img = 0x7f0c00c3;

  public static final int item_feedback_img = 0x7f0c00c4;

  public static final int item_feedback_type = 0x7f0c00c5;

  public static final int item_func_example_banner = 0x7f0c00c6;

  public static final int item_install_guide = 0x7f0c00c7;

  /**
   * Both item_liu_nian2 (0xc9) and item_liu_nian3 (0xca) follow the bare item_liu_nian (0xc8) in
   * character order. The later item_liu_ri (0xcb) comes next because 'r' sorts after 'n'.
   */
  public static final int item_liu_nian = 0x7f0c00c8;

  public static final int item_liu_nian2 = 0x7f0c00c9;

  public static final int item_liu_nian3 = 0x7f0c00ca;

  public static final int item_liu_ri = 0x7f0c00cb;

  public static final int item_liu_shi = 0x7f0c00cc;

  public static final int item_liu_yue = 0x7f0c00cd;

  public static final int item_love_god = 0x7f0c00ce;

  public static final int item_love_god_child = 0x7f0c00cf;

  public static final int item_multi_chart_compare_info = 0x7f0c00d0;

  public static final int item_multi_chart_table_child = 0x7f0c00d1;

  public static final int item_multi_chart_table_parent = 0x7f0c00d2;

  public static final int item_other_tools = 0x7f0c00d3;

  public static final int item_perpetual_calendar_hour = 0x7f0c00d4;

  public static final int item_personal_calendar_basic = 0x7f0c00d5;

  public static final int item_popup_window_list = 0x7f0c00d6;

  public static final int item_price_vip_center = 0x7f0c00d7;

  public static final int item_qiong_tong_bao_jian = 0x7f0c00d8;

  public static final int item_report_type_list = 0x7f0c00d9;

  public static final int item_sc_detail_info = 0x7f0c00da;

  public static final int item_sc_detail_na_yin = 0x7f0c00db;

  public static final int item_sc_detail_wu_xing = 0x7f0c00dc;

  public static final int item_sc_si_zhu_info = 0x7f0c00dd;

  public static final int item_select_composing_stick_case = 0x7f0c00de;

  public static final int item_senior_shen_sha = 0x7f0c00df;

  public static final int item_senior_shen_sha_chlid = 0x7f0c00e0;

  public static final int item_shen_sha_tag = 0x7f0c00e1;

  public static final int item_si_zhu = 0x7f0c00e2;

  public static final int item_si_zhu_ba_zi = 0x7f0c00e3;

  public static final int item_si_zhu_date = 0x7f0c00e4;

  public static final int item_si_zhu_gan_zhi = 0x7f0c00e5;

  public static final int item_si_zhu_gan_zhi_info = 0x7f0c00e6;

  public static final int item_si_zhu_gan_zhi_info1 = 0x7f0c00e7;

  public static final int item_si_zhu_gan_zhi_senior_info = 0x7f0c00e8;

  public static final int item_si_zhu_gong_wei = 0x7f0c00e9;

  public static final int item_synastry_chart_dayun = 0x7f0c00ea;

  public static final int item_synastry_chart_list = 0x7f0c00eb;

  public static final int item_today_fortune_telling = 0x7f0c00ec;

  public static final int item_vip_content = 0x7f0c00ed;

  public static final int item_vip_coupon = 0x7f0c00ee;

  public static final int item_vip_pay = 0x7f0c00ef;

  public static final int item_wu_yun = 0x7f0c00f0;

  /**
   * The jz_ names begin at entry 0xf1, which is 241. The low half is still under 0x100 here, so
   * the third-from-last hex digit of each value is 0.
   */
  public static final int jz_dialog_brightness = 0x7f0c00f1;

  public static final int jz_dialog_progress = 0x7f0c00f2;

  public static final int jz_dialog_volume = 0x7f0c00f3;

  public static final int jz_layout_clarity = 0x7f0c00f4;

  public static final int jz_layout_clarity_item = 0x7f0c00f5;

  public static final int jz_layout_std = 0x7f0c00f6;

  public static final int layout_calender_datime = 0x7f0c00f7;

  public static final int layout_cs_report_detail = 0x7f0c00f8;

  public static final int layout_de_ling = 0x7f0c00f9;

  public static final int layout_empty_view = 0x7f0c00fa;

  public static final int layout_func_tips = 0x7f0c00fb;

  public static final int layout_func_tips_vip = 0x7f0c00fc;

  public static final int layout_list_popup_window = 0x7f0c00fd;

  public static final int layout_list_popup_window1 = 0x7f0c00fe;

  public static final int layout_lunar_calender_datime = 0x7f0c00ff;

  /**
   * Past 0x7f0c00ff the count carries into the next hex digit, so layout_lunar_calender_datime at
   * 0x00ff (255) is followed by this field at 0x0100 (256). The entry index occupies all sixteen
   * low bits, so the type byte stays 0x0c through the carry.
   */
  public static final int layout_report_type_pop = 0x7f0c0100;

  public static final int layout_si_zhu_info = 0x7f0c0101;

  public static final int layout_si_zhu_select = 0x7f0c0102;

  public static final int layout_tab = 0x7f0c0103;

  public static final int layout_tab_bottom = 0x7f0c0104;

  public static final int layout_tab_left = 0x7f0c0105;

  public static final int layout_tab_right = 0x7f0c0106;

  public static final int layout_tab_segment = 0x7f0c0107;

  public static final int layout_tab_top = 0x7f0c0108;

  public static final int layout_tian_gan_liu_yi = 0x7f0c0109;

  public static final int layout_tian_gan_liu_yi_middle = 0x7f0c010a;

  public static final int layout_wu_xing = 0x7f0c010b;

  public static final int layout_wu_xing_simple = 0x7f0c010c;

  /**
   * The login_ names begin at entry 0x10d, which is 269. This gives the full ID 2131492864 + 269 =
   * 2131493133.
   */
  public static final int login_activity_change_password = 0x7f0c010d;

  public static final int login_activity_h5_pay = 0x7f0c010e;

  public static final int login_activity_login_code = 0x7f0c010f;

  public static final int login_activity_login_index = 0x7f0c0110;

  public static final int login_activity_login_password = 0x7f0c0111;

  public static final int login_activity_register = 0x7f0c0112;

  public static final int login_activity_userinfo = 0x7f0c0113;

  public static final int login_activity_wechatpay = 0x7f0c0114;

  public static final int login_dialog_dislike = 0x7f0c0115;

  public static final int login_dialog_h5_pay_result = 0x7f0c0116;

  public static final int login_dialog_vip = 0x7f0c0117;

  public static final int login_item_mine = 0x7f0c0118;

  public static final int login_item_mine1 = 0x7f0c0119;

  public static final int login_item_vip_privilege_details = 0x7f0c011a;

  public static final int login_mine = 0x7f0c011b;

  /**
   * The material_ names start at 0x11c, which is 284. Because 'a' sorts before 'e', they come
   * ahead of media_picker_ even though both begin with "m".
   */
  public static final int material_chip_input_combo = 0x7f0c011c;

  public static final int material_clock_display = 0x7f0c011d;

  public static final int material_clock_display_divider = 0x7f0c011e;

  public static final int material_clock_period_toggle = 0x7f0c011f;

  public static final int material_clock_period_toggle_land = 0x7f0c0120;

  public static final int material_clockface_textview = 0x7f0c0121;

  public static final int material_clockface_view = 0x7f0c0122;

  public static final int material_radial_view_group = 0x7f0c0123;

  public static final int material_textinput_timepicker = 0x7f0c0124;

  public static final int material_time_chip = 0x7f0c0125;

  public static final int material_time_input = 0x7f0c0126;

  public static final int material_timepicker = 0x7f0c0127;

  public static final int material_timepicker_dialog = 0x7f0c0128;

  public static final int material_timepicker_textinput_display = 0x7f0c0129;

  /**
   * The media_picker_ names begin at entry 0x12a, which is 298. They are followed by the mtrl_ run
   * at 0x132, which is 306.
   */
  public static final int media_picker_activity = 0x7f0c012a;

  public static final int media_picker_item = 0x7f0c012b;

  public static final int media_picker_item_row = 0x7f0c012c;

  public static final int media_picker_loading_view = 0x7f0c012d;

  public static final int media_picker_permission_tips_dialog = 0x7f0c012e;

  public static final int media_picker_popup_permission_description = 0x7f0c012f;

  public static final int media_picker_preview_image_activity = 0x7f0c0130;

  public static final int media_picker_preview_video_activity = 0x7f0c0131;

  public static final int mtrl_alert_dialog = 0x7f0c0132;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0133;

  public static final int mtrl_alert_dialog_title = 0x7f0c0134;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0135;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0136;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0137;

  public static final int mtrl_calendar_day = 0x7f0c0138;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0139;

  public static final int mtrl_calendar_days_of_week = 0x7f0c013a;

  public static final int mtrl_calendar_horizontal = 0x7f0c013b;

  public static final int mtrl_calendar_month = 0x7f0c013c;

  public static final int mtrl_calendar_month_labeled = 0x7f0c013d;

  public static final int mtrl_calendar_month_navigation = 0x7f0c013e;

  public static final int mtrl_calendar_months = 0x7f0c013f;

  public static final int mtrl_calendar_vertical = 0x7f0c0140;

  public static final int mtrl_calendar_year = 0x7f0c0141;

  /**
   * Here mtrl_layout_snackbar (0x142) sits directly before mtrl_layout_snackbar_include (0x143),
   * since a name that is a prefix of another sorts ahead of it.
   */
  public static final int mtrl_layout_snackbar = 0x7f0c0142;

  public static final int mtrl_layout_snackbar_include = 0x7f0c0143;

  public static final int mtrl_navigation_rail_item = 0x7f0c0144;

  public static final int mtrl_picker_actions = 0x7f0c0145;

  public static final int mtrl_picker_dialog = 0x7f0c0146;

  public static final int mtrl_picker_fullscreen = 0x7f0c0147;

  public static final int mtrl_picker_header_dialog = 0x7f0c0148;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0149;

  public static final int mtrl_picker_header_selection_text = 0x7f0c014a;

  public static final int mtrl_picker_header_title_text = 0x7f0c014b;

  public static final int mtrl_picker_header_toggle = 0x7f0c014c;

  public static final int mtrl_picker_text_input_date = 0x7f0c014d;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c014e;

  /**
   * The notification_ names begin at entry 0x14f, which is 335. The run ends at
   * notification_template_part_time, 0x15d.
   */
  public static final int notification_action = 0x7f0c014f;

  public static final int notification_action_tombstone = 0x7f0c0150;

  public static final int notification_media_action = 0x7f0c0151;

  public static final int notification_media_cancel_action = 0x7f0c0152;

  public static final int notification_template_big_media = 0x7f0c0153;

  public static final int notification_template_big_media_custom = 0x7f0c0154;

  public static final int notification_template_big_media_narrow = 0x7f0c0155;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0156;

  public static final int notification_template_custom_big = 0x7f0c0157;

  public static final int notification_template_icon_group = 0x7f0c0158;

  public static final int notification_template_lines_media = 0x7f0c0159;

  public static final int notification_template_media = 0x7f0c015a;

  public static final int notification_template_media_custom = 0x7f0c015b;

  public static final int notification_template_part_chronometer = 0x7f0c015c;

  public static final int notification_template_part_time = 0x7f0c015d;

  public static final int pager_navigator_layout = 0x7f0c015e;

  public static final int pager_navigator_layout_no_scroll = 0x7f0c015f;

  public static final int progress_dialog = 0x7f0c0160;

  /**
   * The qmui_ names begin at entry 0x161, which is 353. Each value still decodes with the same
   * masks, giving type 0x0c.
   */
  public static final int qmui_bottom_sheet_dialog = 0x7f0c0161;

  public static final int qmui_common_list_item = 0x7f0c0162;

  public static final int qmui_empty_view = 0x7f0c0163;

  public static final int qmui_group_list_section_layout = 0x7f0c0164;

  public static final int select_dialog_item_material = 0x7f0c0165;

  public static final int select_dialog_multichoice_material = 0x7f0c0166;

  public static final int select_dialog_singlechoice_material = 0x7f0c0167;

  public static final int splash_screen_view = 0x7f0c0168;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c0169;

  /**
   * The test_ names begin at entry 0x16a, which is 362. As compile-time constants, they are
   * inlined into any reader just like the others.
   */
  public static final int test_action_chip = 0x7f0c016a;

  public static final int test_chip_zero_corner_radius = 0x7f0c016b;

  public static final int test_design_checkbox = 0x7f0c016c;

  public static final int test_design_radiobutton = 0x7f0c016d;

  public static final int test_navigation_bar_item_layout = 0x7f0c016e;

  public static final int test_reflow_chipgroup = 0x7f0c016f;

  public static final int test_toolbar = 0x7f0c0170;

  public static final int test_toolbar_custom_background = 0x7f0c0171;

  public static final int test_toolbar_elevation = 0x7f0c0172;

  public static final int test_toolbar_surface = 0x7f0c0173;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c0174;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0175;

  public static final int text_view_with_line_height_from_style = 0x7f0c0176;

  public static final int text_view_with_theme_line_height = 0x7f0c0177;

  public static final int text_view_without_line_height = 0x7f0c0178;

  /**
   * utils_toast_view is at entry 0x179, which is 377. It sorts before view_toast (0x17a) because
   * 'u' comes before 'v'.
   */
  public static final int utils_toast_view = 0x7f0c0179;

  public static final int view_toast = 0x7f0c017a;

  public static final int view_update_dialog_plentiful = 0x7f0c017b;

  public static final int view_update_dialog_simple = 0x7f0c017c;

  public static final int view_wheel_date_picker = 0x7f0c017d;

  public static final int wheel_picker_date = 0x7f0c017e;

  public static final int wheel_picker_datime = 0x7f0c017f;

  public static final int wheel_picker_linkage = 0x7f0c0180;

  public static final int wheel_picker_lunar_calender = 0x7f0c0181;

  public static final int wheel_picker_number = 0x7f0c0182;

  public static final int wheel_picker_option = 0x7f0c0183;

  public static final int wheel_picker_time = 0x7f0c0184;

  /**
   * The yd_ names begin at entry 0x185, which is 389. They sort before ykfsdk_ because 'd' (0x64)
   * is less than 'k' (0x6b).
   */
  public static final int yd_activity_protocol_detail = 0x7f0c0185;

  public static final int yd_activity_quick_login = 0x7f0c0186;

  public static final int yd_activity_quick_login_cm = 0x7f0c0187;

  public static final int yd_layout_loading = 0x7f0c0188;

  public static final int yd_quick_login_body = 0x7f0c0189;

  public static final int yd_quick_login_navigation_bar = 0x7f0c018a;

  public static final int yd_quick_login_privacy = 0x7f0c018b;

  /**
   * The ykfsdk_ names begin at entry 0x18c, which is 396. This final run continues to the end of
   * the table at 0x206.
   */
  public static final int ykfsdk_act_web = 0x7f0c018c;

  public static final int ykfsdk_activity_commonproblems = 0x7f0c018d;

  public static final int ykfsdk_activity_detailproblems = 0x7f0c018e;

  public static final int ykfsdk_dialog_quickquit = 0x7f0c018f;

  public static final int ykfsdk_dialog_timer_quit = 0x7f0c0190;

  public static final int ykfsdk_include_pickerview_topbar = 0x7f0c0191;

  public static final int ykfsdk_item_chat_tag_label = 0x7f0c0192;

  public static final int ykfsdk_item_common_questions = 0x7f0c0193;

  public static final int ykfsdk_item_detail_question = 0x7f0c0194;

  public static final int ykfsdk_item_fast_btn = 0x7f0c0195;

  public static final int ykfsdk_item_hint_view = 0x7f0c0196;

  public static final int ykfsdk_item_logistics_progress = 0x7f0c0197;

  public static final int ykfsdk_item_photoview = 0x7f0c0198;

  public static final int ykfsdk_item_question_child = 0x7f0c0199;

  public static final int ykfsdk_item_question_parent = 0x7f0c019a;

  public static final int ykfsdk_item_shop_child = 0x7f0c019b;

  public static final int ykfsdk_item_shop_group = 0x7f0c019c;

  public static final int ykfsdk_kf_activity_chat = 0x7f0c019d;

  public static final int ykfsdk_kf_activity_chat_incoming_video = 0x7f0c019e;

  public static final int ykfsdk_kf_chat_row_break_tip_rx = 0x7f0c019f;

  public static final int ykfsdk_kf_chat_row_card = 0x7f0c01a0;

  public static final int ykfsdk_kf_chat_row_file_rx = 0x7f0c01a1;

  public static final int ykfsdk_kf_chat_row_file_tx = 0x7f0c01a2;

  public static final int ykfsdk_kf_chat_row_fileisvideo_rx = 0x7f0c01a3;

  /**
   * The neighbour names fileisvideo_rx (0x1a3) and fileisviedo_tx (0x1a4) are separate identifiers
   * with distinct values. Code must use each spelling exactly as written here.
   */
  public static final int ykfsdk_kf_chat_row_fileisviedo_tx = 0x7f0c01a4;

  public static final int ykfsdk_kf_chat_row_iframe_rx = 0x7f0c01a5;

  public static final int ykfsdk_kf_chat_row_image_rx = 0x7f0c01a6;

  public static final int ykfsdk_kf_chat_row_image_tx = 0x7f0c01a7;

  public static final int ykfsdk_kf_chat_row_investigate_canlel_rx = 0x7f0c01a8;

  public static final int ykfsdk_kf_chat_row_investigate_success_tx = 0x7f0c01a9;

  public static final int ykfsdk_kf_chat_row_logistics_rx = 0x7f0c01aa;

  public static final int ykfsdk_kf_chat_row_logistics_tx = 0x7f0c01ab;

  public static final int ykfsdk_kf_chat_row_new_card_info_click_tx = 0x7f0c01ac;

  public static final int ykfsdk_kf_chat_row_newcard_info_tx = 0x7f0c01ad;

  public static final int ykfsdk_kf_chat_row_received_newcardinfo_rx = 0x7f0c01ae;

  public static final int ykfsdk_kf_chat_row_rich_rx = 0x7f0c01af;

  public static final int ykfsdk_kf_chat_row_rich_tx = 0x7f0c01b0;

  public static final int ykfsdk_kf_chat_row_tabquestion_rx = 0x7f0c01b1;

  public static final int ykfsdk_kf_chat_row_text_quote_rx = 0x7f0c01b2;

  public static final int ykfsdk_kf_chat_row_text_rx = 0x7f0c01b3;

  public static final int ykfsdk_kf_chat_row_text_tx = 0x7f0c01b4;

  public static final int ykfsdk_kf_chat_row_unknown = 0x7f0c01b5;

  public static final int ykfsdk_kf_chat_row_video_rx = 0x7f0c01b6;

  public static final int ykfsdk_kf_chat_row_video_tx = 0x7f0c01b7;

  public static final int ykfsdk_kf_chat_row_voice_rx = 0x7f0c01b8;

  public static final int ykfsdk_kf_chat_row_voice_tx = 0x7f0c01b9;

  public static final int ykfsdk_kf_chat_row_xbot_form_rx = 0x7f0c01ba;

  public static final int ykfsdk_kf_chat_row_xbot_submit_tx = 0x7f0c01bb;

  public static final int ykfsdk_kf_chatlist_header = 0x7f0c01bc;

  public static final int ykfsdk_kf_dialog_common = 0x7f0c01bd;

  public static final int ykfsdk_kf_dialog_investigate = 0x7f0c01be;

  public static final int ykfsdk_kf_dialog_loading = 0x7f0c01bf;

  public static final int ykfsdk_kf_dialog_offline = 0x7f0c01c0;

  public static final int ykfsdk_kf_dialog_permission = 0x7f0c01c1;

  public static final int ykfsdk_kf_dialog_recorder = 0x7f0c01c2;

  public static final int ykfsdk_kf_field_file_uploading = 0x7f0c01c3;

  public static final int ykfsdk_kf_head_private_letter = 0x7f0c01c4;

  public static final int ykfsdk_kf_investigate_item = 0x7f0c01c5;

  public static final int ykfsdk_kf_investigate_list = 0x7f0c01c6;

  public static final int ykfsdk_kf_item_chataddress = 0x7f0c01c7;

  public static final int ykfsdk_kf_item_view_chatselect = 0x7f0c01c8;

  public static final int ykfsdk_kf_layout_basepickerview = 0x7f0c01c9;

  public static final int ykfsdk_kf_menu_item = 0x7f0c01ca;

  public static final int ykfsdk_kf_menu_list_item = 0x7f0c01cb;

  public static final int ykfsdk_kf_newpickerview_time = 0x7f0c01cc;

  public static final int ykfsdk_kf_offline_edittext = 0x7f0c01cd;

  /**
   * Ordering compares character by character: ykfsdk_kf_pickerview_options (0x1ce) precedes
   * ykfsdk_kf_pickerview_time (0x1cf) because 'o' sorts before 't'.
   */
  public static final int ykfsdk_kf_pickerview_options = 0x7f0c01ce;

  public static final int ykfsdk_kf_pickerview_time = 0x7f0c01cf;

  public static final int ykfsdk_kf_pingjia_dialog = 0x7f0c01d0;

  public static final int ykfsdk_kf_popupwindow_menu = 0x7f0c01d1;

  public static final int ykfsdk_kf_question_item = 0x7f0c01d2;

  public static final int ykfsdk_kf_question_moreitem = 0x7f0c01d3;

  public static final int ykfsdk_kf_tabquestionfragment = 0x7f0c01d4;

  public static final int ykfsdk_kf_tag_view = 0x7f0c01d5;

  public static final int ykfsdk_kf_textview_flowlayout = 0x7f0c01d6;

  public static final int ykfsdk_kf_xbot_form_city = 0x7f0c01d7;

  public static final int ykfsdk_kf_xbot_form_date = 0x7f0c01d8;

  public static final int ykfsdk_kf_xbot_form_file = 0x7f0c01d9;

  public static final int ykfsdk_kf_xbot_form_fileitem = 0x7f0c01da;

  public static final int ykfsdk_kf_xbot_form_headnote = 0x7f0c01db;

  public static final int ykfsdk_kf_xbot_form_mulitetext = 0x7f0c01dc;

  public static final int ykfsdk_kf_xbot_form_mulitselect = 0x7f0c01dd;

  public static final int ykfsdk_kf_xbot_form_singleselect = 0x7f0c01de;

  public static final int ykfsdk_kf_xbot_form_singletext = 0x7f0c01df;

  public static final int ykfsdk_kf_xbot_form_submit = 0x7f0c01e0;

  public static final int ykfsdk_kf_xbotform_mulititem = 0x7f0c01e1;

  public static final int ykfsdk_lay_voice_to_text = 0x7f0c01e2;

  public static final int ykfsdk_layout_bottomsheet = 0x7f0c01e3;

  public static final int ykfsdk_layout_bottomsheet_progress = 0x7f0c01e4;

  public static final int ykfsdk_layout_bottomsheet_video_voice = 0x7f0c01e5;

  public static final int ykfsdk_layout_bottomtabquestion = 0x7f0c01e6;

  public static final int ykfsdk_layout_card_button_horizontal = 0x7f0c01e7;

  public static final int ykfsdk_layout_card_button_vertical = 0x7f0c01e8;

  public static final int ykfsdk_layout_changerobot_bottomsheet = 0x7f0c01e9;

  public static final int ykfsdk_layout_chat_withdraw = 0x7f0c01ea;

  public static final int ykfsdk_layout_common_bottomsheet = 0x7f0c01eb;

  public static final int ykfsdk_layout_header_common_problem = 0x7f0c01ec;

  public static final int ykfsdk_layout_image_preview = 0x7f0c01ed;

  public static final int ykfsdk_layout_item = 0x7f0c01ee;

  public static final int ykfsdk_layout_order_text = 0x7f0c01ef;

  public static final int ykfsdk_layout_question_bottomsheet = 0x7f0c01f0;

  public static final int ykfsdk_layout_refresh_footer = 0x7f0c01f1;

  public static final int ykfsdk_layout_video_big_empty = 0x7f0c01f2;

  public static final int ykfsdk_layout_video_small_empty = 0x7f0c01f3;

  public static final int ykfsdk_layout_xbot_formfragment = 0x7f0c01f4;

  public static final int ykfsdk_newinclude_pickerview_topbar = 0x7f0c01f5;

  public static final int ykfsdk_panel_add_layout = 0x7f0c01f6;

  public static final int ykfsdk_panel_emotion_layout = 0x7f0c01f7;

  public static final int ykfsdk_pop_actionsheet = 0x7f0c01f8;

  public static final int ykfsdk_robot_item = 0x7f0c01f9;

  public static final int ykfsdk_row_fastbtn_recevied = 0x7f0c01fa;

  public static final int ykfsdk_tcp_exit_dialog = 0x7f0c01fb;

  public static final int ykfsdk_titlebar = 0x7f0c01fc;

  public static final int ykfsdk_useless_item_view = 0x7f0c01fd;

  public static final int ykfsdk_vh_emotion_item_layout = 0x7f0c01fe;

  public static final int ykfsdk_view_chat_dropdown = 0x7f0c01ff;

  /**
   * The entry index reaches 0x0200, which is 512, at this field. That is 2131492864 + 512 =
   * 2131493376 in decimal.
   */
  public static final int ykfsdk_ykf_chatitem_time = 0x7f0c0200;

  public static final int ykfsdk_ykf_enhance_tab_layout = 0x7f0c0201;

  public static final int ykfsdk_ykf_numclicklay = 0x7f0c0202;

  public static final int ykfsdk_ykf_read_unreadtext = 0x7f0c0203;

  public static final int ykfsdk_ykf_tab_item_layout = 0x7f0c0204;

  public static final int ykfsdk_ykf_textrx_video = 0x7f0c0205;

  /**
   * This is the last entry, 0x7f0c0206, or 2131493382 in decimal. With indices running without a
   * gap from 0x0000 to 0x0206, the table holds 519 constants.
   */
  public static final int ykfsdk_ykf_videoactivity = 0x7f0c0206;

  /**
   * This private no-argument constructor is the only constructor, so no code outside the class can
   * create an instance. Since every member is static, an instance would carry nothing in any case.
   */
  private R$layout() {}
}
