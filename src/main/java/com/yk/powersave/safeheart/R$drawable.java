/*
 * Maps each drawable resource name to a fixed int ID that Android resource-loading calls accept in
 * place of the name. The class holds only public static final int fields with constant
 * initializers, so it has no state, no methods of its own and no required call order. Each value
 * packs three parts: the top byte 0x7f marks the app's own package, the next byte 0x08 is the
 * resource type shared by every field here, and the low 16 bits are the entry index. Field names
 * run in ascending string order, and the entry index rises by exactly one from each field to the
 * next.
 */
package com.yk.powersave.safeheart;

/**
 * Final with no declared constructor, so it only groups constants: there are 565 fields, and any
 * two hold different values. Java inlines static final ints with constant initializers into every
 * class that reads them, so editing a value here does not change classes compiled earlier against
 * the old one. Being constant expressions, the fields can also serve as switch case labels.
 */
public final class R$drawable {
    /**
     * Worked decode of the first value: 0x7f080006 splits into package byte 0x7f, type byte 0x08
     * and entry 0x0006, so this is entry 6. Every later field adds one to the entry, so the field
     * after this holds 0x7f080007.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    public static final int abc_btn_check_material_anim = 0x7f08000a;
    /**
     * The _000 and _015 variants sit on adjacent entries, 0x0b and 0x0c, because their names
     * differ only in the final characters and '0' sorts before '1'.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_colored_material = 0x7f08000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;
    public static final int abc_btn_radio_material = 0x7f08000f;
    public static final int abc_btn_radio_material_anim = 0x7f080010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;
    /**
     * The suffixes 00001 and 00012 compare character by character, not as numbers; they differ
     * first at the fourth digit, and '0' before '1' puts 0x13 ahead of 0x14.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;
    public static final int abc_cab_background_internal_bg = 0x7f080015;
    public static final int abc_cab_background_top_material = 0x7f080016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080017;
    public static final int abc_control_background_material = 0x7f080018;
    public static final int abc_dialog_material_background = 0x7f080019;
    public static final int abc_edit_text_material = 0x7f08001a;
    public static final int abc_ic_ab_back_material = 0x7f08001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;
    public static final int abc_ic_clear_material = 0x7f08001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;
    public static final int abc_ic_go_search_api_material = 0x7f08001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_menu_overflow_material = 0x7f080022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_search_api_material = 0x7f080026;
    public static final int abc_ic_star_black_16dp = 0x7f080027;
    public static final int abc_ic_star_black_36dp = 0x7f080028;
    public static final int abc_ic_star_black_48dp = 0x7f080029;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002c;
    public static final int abc_ic_voice_search_api_material = 0x7f08002d;
    public static final int abc_item_background_holo_dark = 0x7f08002e;
    public static final int abc_item_background_holo_light = 0x7f08002f;
    public static final int abc_list_divider_material = 0x7f080030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080031;
    public static final int abc_list_focused_holo = 0x7f080032;
    public static final int abc_list_longpressed_holo = 0x7f080033;
    public static final int abc_list_pressed_holo_dark = 0x7f080034;
    public static final int abc_list_pressed_holo_light = 0x7f080035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080039;
    public static final int abc_list_selector_holo_dark = 0x7f08003a;
    public static final int abc_list_selector_holo_light = 0x7f08003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003d;
    public static final int abc_ratingbar_indicator_material = 0x7f08003e;
    public static final int abc_ratingbar_material = 0x7f08003f;
    public static final int abc_ratingbar_small_material = 0x7f080040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080045;
    public static final int abc_seekbar_thumb_material = 0x7f080046;
    public static final int abc_seekbar_tick_mark_material = 0x7f080047;
    public static final int abc_seekbar_track_material = 0x7f080048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080049;
    public static final int abc_spinner_textfield_background_material = 0x7f08004a;
    public static final int abc_switch_thumb_material = 0x7f08004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004c;
    public static final int abc_tab_indicator_material = 0x7f08004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004e;
    public static final int abc_text_cursor_material = 0x7f08004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_material = 0x7f08005a;
    public static final int abc_vector_test = 0x7f08005b;
    /**
     * The two avd_ names differ first at 'h' versus 's', so hide takes 0x5c and show takes 0x5d.
     */
    public static final int avd_hide_password = 0x7f08005c;
    public static final int avd_show_password = 0x7f08005d;
    /**
     * The bg_ group starts here and runs to 0x7f080093. Digits sort before letters in the order
     * these names follow, so names whose next character is a digit, such as bg_33000000_10 at 0x5e
     * and bg_4dffffff_13 at 0x5f, come before bg_become_literate_treasure_challenge at 0x61.
     */
    public static final int bg_33000000_10 = 0x7f08005e;
    public static final int bg_4dffffff_13 = 0x7f08005f;
    public static final int bg_66fd7811_66fde32d_18 = 0x7f080060;
    public static final int bg_become_literate_treasure_challenge = 0x7f080061;
    public static final int bg_e2aa6b_4 = 0x7f080062;
    public static final int bg_e2aa6b_ffefd5_8 = 0x7f080063;
    public static final int bg_e51732_ff7e6d_18 = 0x7f080064;
    public static final int bg_f2e0c1_4 = 0x7f080065;
    public static final int bg_f595bf5_left_radius_50 = 0x7f080066;
    public static final int bg_f5f5f5_4 = 0x7f080067;
    public static final int bg_f6f6f6_5 = 0x7f080068;
    public static final int bg_faead9_stroke_facd9d_8 = 0x7f080069;
    public static final int bg_fd7811_fde32d_18 = 0x7f08006a;
    public static final int bg_fd9f11_fff39f_20 = 0x7f08006b;
    public static final int bg_fd9f11_fff39f_24 = 0x7f08006c;
    public static final int bg_fenglu_close = 0x7f08006d;
    public static final int bg_ff1429_left_radius_50 = 0x7f08006e;
    public static final int bg_ff2b1f_8 = 0x7f08006f;
    public static final int bg_ff2d00_8 = 0x7f080070;
    public static final int bg_ff6600_ffa300_18 = 0x7f080071;
    public static final int bg_ff676e_ff2949_15 = 0x7f080072;
    public static final int bg_ff748e_ff002f_24 = 0x7f080073;
    public static final int bg_ff7768_11_0 = 0x7f080074;
    public static final int bg_ff7c54_ff4432_24 = 0x7f080075;
    public static final int bg_ffc795_ffe1a7_15 = 0x7f080076;
    /**
     * bg_ffc7a0 comes after bg_ffc795_ffe1a7_15 and before bg_ffc845_ffff84_28 because its fifth
     * hex character '7' is bracketed by '7'/'9' on one side and '8' on the other, not because of
     * name length.
     */
    public static final int bg_ffc7a0 = 0x7f080077;
    public static final int bg_ffc845_ffff84_28 = 0x7f080078;
    public static final int bg_ffca9d_fff2e0_24 = 0x7f080079;
    public static final int bg_ffd7b6_fff4e5_15 = 0x7f08007a;
    public static final int bg_ffda74_fde32d_24 = 0x7f08007b;
    public static final int bg_ffda74_ff7b00_24 = 0x7f08007c;
    public static final int bg_ffe1ca_11_0 = 0x7f08007d;
    public static final int bg_ffe1ca_50 = 0x7f08007e;
    public static final int bg_ffe1ca_6 = 0x7f08007f;
    public static final int bg_ffeede_feaa61_24 = 0x7f080080;
    public static final int bg_fff0a5_6 = 0x7f080081;
    public static final int bg_fff1e1_5 = 0x7f080082;
    public static final int bg_ffffff_11_0 = 0x7f080083;
    /**
     * A name that is a prefix of another sorts first: bg_idiom_countdown takes 0x84 and
     * bg_idiom_countdown_t takes the next entry, 0x85.
     */
    public static final int bg_idiom_countdown = 0x7f080084;
    public static final int bg_idiom_countdown_t = 0x7f080085;
    public static final int bg_idiom_power = 0x7f080086;
    public static final int bg_idioms_no = 0x7f080087;
    public static final int bg_idioms_yes = 0x7f080088;
    public static final int bg_item_idioms_reward = 0x7f080089;
    public static final int bg_last_prize = 0x7f08008a;
    public static final int bg_red_packet_avatar = 0x7f08008b;
    public static final int bg_round_angle_brown_8dp = 0x7f08008c;
    public static final int bg_round_white_10 = 0x7f08008d;
    public static final int bg_round_white_12 = 0x7f08008e;
    public static final int bg_round_white_15 = 0x7f08008f;
    public static final int bg_round_white_20 = 0x7f080090;
    public static final int bg_round_white_6 = 0x7f080091;
    public static final int bg_stroke_ffffff_1 = 0x7f080092;
    public static final int bg_update = 0x7f080093;
    /**
     * The brvah_ pair holds 0x94 and 0x95 and falls between the bg_ and btn_ groups because 'r'
     * sorts after 'g' and before 't'.
     */
    public static final int brvah_sample_footer_loading = 0x7f080094;
    public static final int brvah_sample_footer_loading_progress = 0x7f080095;
    /**
     * The eight btn_ names take 0x96 through 0x9d; checked names precede radio names because 'c'
     * sorts before 'r'.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080096;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080097;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080098;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080099;
    public static final int btn_radio_off_mtrl = 0x7f08009a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08009b;
    public static final int btn_radio_on_mtrl = 0x7f08009c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009d;
    public static final int cash_result_dialog_progress = 0x7f08009e;
    public static final int checkbox_push_style = 0x7f08009f;
    public static final int design_bottom_navigation_item_background = 0x7f0800a0;
    public static final int design_fab_background = 0x7f0800a1;
    public static final int design_ic_visibility = 0x7f0800a2;
    public static final int design_ic_visibility_off = 0x7f0800a3;
    public static final int design_password_eye = 0x7f0800a4;
    public static final int design_snackbar_background = 0x7f0800a5;
    /**
     * The emoji_kf_ group holds 40 entries, 0xa6 through 0xcd, and is ordered as strings:
     * emoji_kf_1 is 0xa6, emoji_kf_10 through emoji_kf_19 follow at 0xa7 to 0xb0, and only then
     * comes emoji_kf_2. An ID for emoji_kf_n therefore cannot be computed by adding n to the ID of
     * emoji_kf_1.
     */
    public static final int emoji_kf_1 = 0x7f0800a6;
    public static final int emoji_kf_10 = 0x7f0800a7;
    public static final int emoji_kf_11 = 0x7f0800a8;
    public static final int emoji_kf_12 = 0x7f0800a9;
    public static final int emoji_kf_13 = 0x7f0800aa;
    public static final int emoji_kf_14 = 0x7f0800ab;
    public static final int emoji_kf_15 = 0x7f0800ac;
    public static final int emoji_kf_16 = 0x7f0800ad;
    public static final int emoji_kf_17 = 0x7f0800ae;
    public static final int emoji_kf_18 = 0x7f0800af;
    public static final int emoji_kf_19 = 0x7f0800b0;
    /**
     * Worked check of the string order: emoji_kf_1 is 0xa6 and the ten two-digit names starting
     * with 1 sit between it and this entry, so emoji_kf_2 lands at 0xa6 + 11 = 0xb1.
     */
    public static final int emoji_kf_2 = 0x7f0800b1;
    public static final int emoji_kf_20 = 0x7f0800b2;
    public static final int emoji_kf_21 = 0x7f0800b3;
    public static final int emoji_kf_22 = 0x7f0800b4;
    public static final int emoji_kf_23 = 0x7f0800b5;
    public static final int emoji_kf_24 = 0x7f0800b6;
    public static final int emoji_kf_25 = 0x7f0800b7;
    public static final int emoji_kf_26 = 0x7f0800b8;
    public static final int emoji_kf_27 = 0x7f0800b9;
    public static final int emoji_kf_28 = 0x7f0800ba;
    public static final int emoji_kf_29 = 0x7f0800bb;
    public static final int emoji_kf_3 = 0x7f0800bc;
    public static final int emoji_kf_30 = 0x7f0800bd;
    public static final int emoji_kf_31 = 0x7f0800be;
    public static final int emoji_kf_32 = 0x7f0800bf;
    public static final int emoji_kf_33 = 0x7f0800c0;
    public static final int emoji_kf_34 = 0x7f0800c1;
    public static final int emoji_kf_35 = 0x7f0800c2;
    public static final int emoji_kf_36 = 0x7f0800c3;
    public static final int emoji_kf_37 = 0x7f0800c4;
    public static final int emoji_kf_38 = 0x7f0800c5;
    public static final int emoji_kf_39 = 0x7f0800c6;
    public static final int emoji_kf_4 = 0x7f0800c7;
    public static final int emoji_kf_40 = 0x7f0800c8;
    public static final int emoji_kf_5 = 0x7f0800c9;
    public static final int emoji_kf_6 = 0x7f0800ca;
    public static final int emoji_kf_7 = 0x7f0800cb;
    public static final int emoji_kf_8 = 0x7f0800cc;
    /**
     * The last emoji_kf_ entry is the single-digit 9 at 0xcd, after emoji_kf_8, since '9' is the
     * largest first digit in the group; 0xcd minus 0xa6 is 39, giving the 40 entries.
     */
    public static final int emoji_kf_9 = 0x7f0800cd;
    /**
     * The ic_ names sort ahead of img_ names because 'c' comes before 'm' as the second character.
     */
    public static final int ic_clock_black_24dp = 0x7f0800ce;
    public static final int ic_fireworks = 0x7f0800cf;
    public static final int ic_keyboard_black_24dp = 0x7f0800d0;
    public static final int ic_mtrl_checked_circle = 0x7f0800d1;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800d2;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800d3;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800d4;
    public static final int ic_triangle_abnormal = 0x7f0800d5;
    public static final int ic_version = 0x7f0800d6;
    public static final int img_activation_tips_text = 0x7f0800d7;
    public static final int img_box_left = 0x7f0800d8;
    public static final int img_box_right = 0x7f0800d9;
    public static final int iv_title_back = 0x7f0800da;
    /**
     * marker falls between iv_title_back at 0xda and the material_ names because "mar" sorts
     * before "mat".
     */
    public static final int marker = 0x7f0800db;
    public static final int material_ic_calendar_black_24dp = 0x7f0800dc;
    public static final int material_ic_clear_black_24dp = 0x7f0800dd;
    public static final int material_ic_edit_black_24dp = 0x7f0800de;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800df;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800e0;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800e1;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800e2;
    public static final int me_bg_vip_progress = 0x7f0800e3;
    public static final int mtrl_dialog_background = 0x7f0800e4;
    public static final int mtrl_dropdown_arrow = 0x7f0800e5;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0800e6;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0800e7;
    public static final int mtrl_ic_cancel = 0x7f0800e8;
    public static final int mtrl_ic_error = 0x7f0800e9;
    public static final int mtrl_popupmenu_background = 0x7f0800ea;
    public static final int mtrl_popupmenu_background_dark = 0x7f0800eb;
    public static final int mtrl_tabs_default_indicator = 0x7f0800ec;
    public static final int navigation_empty_icon = 0x7f0800ed;
    /**
     * The notification_ names take 0xee through 0xf8; notification_bg sorts before its longer
     * forms, such as notification_bg_low at 0xf0.
     */
    public static final int notification_action_background = 0x7f0800ee;
    public static final int notification_bg = 0x7f0800ef;
    public static final int notification_bg_low = 0x7f0800f0;
    public static final int notification_bg_low_normal = 0x7f0800f1;
    public static final int notification_bg_low_pressed = 0x7f0800f2;
    public static final int notification_bg_normal = 0x7f0800f3;
    public static final int notification_bg_normal_pressed = 0x7f0800f4;
    public static final int notification_icon_background = 0x7f0800f5;
    public static final int notification_template_icon_bg = 0x7f0800f6;
    public static final int notification_template_icon_low_bg = 0x7f0800f7;
    public static final int notification_tile_bg = 0x7f0800f8;
    public static final int notify_panel_notification_icon_bg = 0x7f0800f9;
    /**
     * The character after "rewards" decides the order here: the bare name ends first and takes
     * 0xfa, '2' sorts before '_' so rewards2 takes 0xfb, and rewards_drawable follows at 0xfc.
     */
    public static final int progress_additional_rewards = 0x7f0800fa;
    public static final int progress_additional_rewards2 = 0x7f0800fb;
    public static final int progress_additional_rewards_drawable = 0x7f0800fc;
    public static final int progress_become_literate_treasure = 0x7f0800fd;
    public static final int progress_become_literate_treasure_drawable = 0x7f0800fe;
    public static final int progress_question = 0x7f0800ff;
    public static final int progress_question_drawable = 0x7f080100;
    public static final int progress_result_drawable = 0x7f080101;
    public static final int progress_turntable = 0x7f080102;
    /**
     * progressbar comes after progress_turntable at 0x102 because, after the shared "progress",
     * '_' sorts before 'b'; it therefore takes 0x103.
     */
    public static final int progressbar = 0x7f080103;
    public static final int progressbar_result = 0x7f080104;
    public static final int progressbar_wifi = 0x7f080105;
    public static final int protect_selector = 0x7f080106;
    public static final int protect_text_selector = 0x7f080107;
    public static final int radio_welfare_cash_background_unchecked = 0x7f080108;
    /**
     * rb_selecter sits between radio_welfare_cash_background_unchecked and scanprogress because
     * 'b' follows 'a' as the second character and 'r' precedes 's'.
     */
    public static final int rb_selecter = 0x7f080109;
    public static final int scanprogress = 0x7f08010a;
    public static final int scanprogress_white = 0x7f08010b;
    /**
     * selecter_ names come before selector_ names because they first differ at 'e' versus 'o'; the
     * four selecter_type_ entries take 0x10c to 0x10f.
     */
    public static final int selecter_type_gs = 0x7f08010c;
    public static final int selecter_type_jt = 0x7f08010d;
    public static final int selecter_type_qt = 0x7f08010e;
    public static final int selecter_type_sc = 0x7f08010f;
    public static final int selector_btn_click_text_color = 0x7f080110;
    public static final int selector_enabled_withdrawal = 0x7f080111;
    public static final int selector_left_btn_click_bg = 0x7f080112;
    public static final int selector_right_btn_click_bg = 0x7f080113;
    /**
     * The shape_ group is the largest block except ykfsdk_: 103 entries from 0x114 to 0x17a. As
     * with bg_, names whose next character is a digit come first, then names starting with a
     * letter.
     */
    public static final int shape_0041ff_white_22 = 0x7f080114;
    public static final int shape_02cdd2_ring_8 = 0x7f080115;
    public static final int shape_06ff0007_10 = 0x7f080116;
    public static final int shape_1373fe_18 = 0x7f080117;
    public static final int shape_3062ff_18 = 0x7f080118;
    public static final int shape_30ffffff_4 = 0x7f080119;
    public static final int shape_3280ff_22 = 0x7f08011a;
    public static final int shape_346bfb_22 = 0x7f08011b;
    public static final int shape_37ae5a_10 = 0x7f08011c;
    public static final int shape_382648_20 = 0x7f08011d;
    public static final int shape_3c7bff_2a57ff_22 = 0x7f08011e;
    /**
     * shape_5 is a prefix of shape_58eda4_8, so it sorts just ahead of it at 0x11f, while
     * shape_3c7bff_2a57ff_22 comes before both because '3' precedes '5'.
     */
    public static final int shape_5 = 0x7f08011f;
    public static final int shape_58eda4_8 = 0x7f080120;
    public static final int shape_5bb77e_8 = 0x7f080121;
    public static final int shape_5d91fe_50 = 0x7f080122;
    public static final int shape_66fd9f11_gradient_18 = 0x7f080123;
    public static final int shape_66fd9f11_gradient_20 = 0x7f080124;
    public static final int shape_66fff39f_gradient_24 = 0x7f080125;
    public static final int shape_80ffffff_50 = 0x7f080126;
    public static final int shape_979797_1 = 0x7f080127;
    public static final int shape_98bfff_13 = 0x7f080128;
    public static final int shape_99ffffff_20 = 0x7f080129;
    /**
     * shape_accent_bg_r18 is the first shape_ name whose next character is a letter, so it follows
     * every digit-led shape_ entry and takes 0x12a.
     */
    public static final int shape_accent_bg_r18 = 0x7f08012a;
    public static final int shape_barrage_bg = 0x7f08012b;
    public static final int shape_bbbbbb_4 = 0x7f08012c;
    public static final int shape_bcbcbc_1 = 0x7f08012d;
    public static final int shape_bottom_bg_r18 = 0x7f08012e;
    public static final int shape_btn_wifi_open = 0x7f08012f;
    public static final int shape_coling_bg = 0x7f080130;
    public static final int shape_d6d6d6_20 = 0x7f080131;
    public static final int shape_d6d6d6_22 = 0x7f080132;
    public static final int shape_d9d9d9_f4f4f4_20 = 0x7f080133;
    public static final int shape_df0606_10 = 0x7f080134;
    public static final int shape_ea3e4c_19 = 0x7f080135;
    public static final int shape_eadfc4_0 = 0x7f080136;
    public static final int shape_eaeaea_r4 = 0x7f080137;
    /**
     * Names sharing the shape_ed prefix order on the next character, so shape_ed4e50_ffa89e_15_0
     * precedes shape_f4f4f4_gradient_20 because 'e' sorts before 'f'.
     */
    public static final int shape_ed4e50_ffa89e_15_0 = 0x7f080138;
    public static final int shape_f4f4f4_gradient_20 = 0x7f080139;
    public static final int shape_f5f5f5_8 = 0x7f08013a;
    public static final int shape_f6f6f6_10 = 0x7f08013b;
    public static final int shape_f7c89f_18 = 0x7f08013c;
    public static final int shape_f8f8f8_5 = 0x7f08013d;
    public static final int shape_fd7811_gradient_18 = 0x7f08013e;
    public static final int shape_fd9f11_gradient_18 = 0x7f08013f;
    public static final int shape_fd9f11_gradient_20 = 0x7f080140;
    public static final int shape_ff342f_7 = 0x7f080141;
    public static final int shape_ff6900_22 = 0x7f080142;
    public static final int shape_ff9a41_8 = 0x7f080143;
    public static final int shape_ffca9d_gradient_24 = 0x7f080144;
    public static final int shape_ffd7b6_10 = 0x7f080145;
    public static final int shape_ffd7b6_gradient_15 = 0x7f080146;
    public static final int shape_ffdf1b06_10dp = 0x7f080147;
    public static final int shape_ffe1ca_10_0 = 0x7f080148;
    public static final int shape_ffe7d2_20 = 0x7f080149;
    public static final int shape_ffe7d2_20_one = 0x7f08014a;
    public static final int shape_ffedda_10 = 0x7f08014b;
    public static final int shape_fff2e0_24 = 0x7f08014c;
    public static final int shape_fff39f_gradient_24 = 0x7f08014d;
    /**
     * The shape_fff_ names come before the shape_ffffff_ names because, after "shape_fff", '_'
     * sorts before 'f'; shape_fff_10 therefore takes 0x14e while shape_ffffff_10 takes 0x153.
     */
    public static final int shape_fff_10 = 0x7f08014e;
    public static final int shape_fff_15 = 0x7f08014f;
    public static final int shape_fff_15_0 = 0x7f080150;
    public static final int shape_fff_22 = 0x7f080151;
    public static final int shape_fff_5 = 0x7f080152;
    public static final int shape_ffffff_10 = 0x7f080153;
    public static final int shape_ffffff_12 = 0x7f080154;
    public static final int shape_ffffff_15 = 0x7f080155;
    public static final int shape_ffffff_20 = 0x7f080156;
    public static final int shape_ffffff_5 = 0x7f080157;
    public static final int shape_ffffff_7 = 0x7f080158;
    /**
     * shape_ffffff_circle follows shape_ffffff_7 because letters sort after digits, and precedes
     * shape_ffffff_top_20 because 'c' precedes 't'.
     */
    public static final int shape_ffffff_circle = 0x7f080159;
    public static final int shape_ffffff_top_20 = 0x7f08015a;
    public static final int shape_finish_top_bg = 0x7f08015b;
    public static final int shape_healthy_red = 0x7f08015c;
    public static final int shape_home_title_bg = 0x7f08015d;
    public static final int shape_left_right = 0x7f08015e;
    public static final int shape_leftbottom_label_bg = 0x7f08015f;
    public static final int shape_lottie_bg = 0x7f080160;
    public static final int shape_main_bg = 0x7f080161;
    public static final int shape_mine_withdraw_cash_bg = 0x7f080162;
    public static final int shape_phone_22 = 0x7f080163;
    public static final int shape_phone_22_after = 0x7f080164;
    public static final int shape_phone_22_before = 0x7f080165;
    public static final int shape_primary_r20 = 0x7f080166;
    public static final int shape_primary_r8 = 0x7f080167;
    public static final int shape_pro_bg = 0x7f080168;
    public static final int shape_red_gradient_15 = 0x7f080169;
    public static final int shape_reward_double_bg = 0x7f08016a;
    public static final int shape_round_red_6 = 0x7f08016b;
    public static final int shape_sign_progre_complate_circle = 0x7f08016c;
    public static final int shape_sign_progress_complate_bg = 0x7f08016d;
    public static final int shape_theme_10 = 0x7f08016e;
    public static final int shape_theme_20 = 0x7f08016f;
    public static final int shape_theme_22 = 0x7f080170;
    public static final int shape_theme_4 = 0x7f080171;
    /**
     * shape_up_left sorts after shape_theme_4 because 'u' follows 't' as the first differing
     * character.
     */
    public static final int shape_up_left = 0x7f080172;
    public static final int shape_white_999999_5 = 0x7f080173;
    public static final int shape_white_dddddd = 0x7f080174;
    public static final int shape_wirhdraw_cash_top_bg = 0x7f080175;
    public static final int shape_withdraw_cash_select_bg = 0x7f080176;
    public static final int shape_withdraw_label_bg = 0x7f080177;
    public static final int shape_withdraw_progress = 0x7f080178;
    public static final int shape_withdraw_select_bg = 0x7f080179;
    public static final int shape_withdraw_success_label = 0x7f08017a;
    /**
     * test_custom_background takes 0x17b, between the shape_ group and the tooltip_ pair, since
     * "te" sorts before "to".
     */
    public static final int test_custom_background = 0x7f08017b;
    public static final int tooltip_frame_dark = 0x7f08017c;
    public static final int tooltip_frame_light = 0x7f08017d;
    /**
     * The usage_anim sequence takes nine consecutive entries, 0x17e through 0x186; with
     * single-digit suffixes the string order matches the numeric one, so usage_anim plus n holds
     * 0x17e + n for n from 1 to 8.
     */
    public static final int usage_anim = 0x7f08017e;
    public static final int usage_anim1 = 0x7f08017f;
    public static final int usage_anim2 = 0x7f080180;
    public static final int usage_anim3 = 0x7f080181;
    public static final int usage_anim4 = 0x7f080182;
    public static final int usage_anim5 = 0x7f080183;
    public static final int usage_anim6 = 0x7f080184;
    public static final int usage_anim7 = 0x7f080185;
    public static final int usage_anim8 = 0x7f080186;
    /**
     * The four yb_out_ entries, 0x187 to 0x18a, come before the ykfsdk_ names because 'b' sorts
     * before 'k' as the second character.
     */
    public static final int yb_out_pgbar_wg_bg = 0x7f080187;
    public static final int yb_out_pgbar_wg_bg_one = 0x7f080188;
    public static final int yb_out_shape_circle = 0x7f080189;
    public static final int yb_out_shape_ffffff_10 = 0x7f08018a;
    /**
     * The ykfsdk_ block runs to the end of the class with 176 entries, 0x18b to 0x23a; its inner
     * ykfsdk_kf_ and ykfsdk_ykf_ names sort with the same character-by-character order as the
     * rest.
     */
    public static final int ykfsdk_arrow_down = 0x7f08018b;
    public static final int ykfsdk_arrow_up = 0x7f08018c;
    public static final int ykfsdk_bg_bottom_sheet = 0x7f08018d;
    public static final int ykfsdk_bg_chat_tag_label = 0x7f08018e;
    public static final int ykfsdk_bg_circle_fe6b6b = 0x7f08018f;
    public static final int ykfsdk_bg_common_bottom_sheet = 0x7f080190;
    public static final int ykfsdk_bg_common_button = 0x7f080191;
    public static final int ykfsdk_bg_edittext = 0x7f080192;
    public static final int ykfsdk_bg_flow_item = 0x7f080193;
    public static final int ykfsdk_bg_item_click = 0x7f080194;
    public static final int ykfsdk_bg_order_bg_radis = 0x7f080195;
    public static final int ykfsdk_bg_order_button = 0x7f080196;
    public static final int ykfsdk_bg_order_button_fill = 0x7f080197;
    public static final int ykfsdk_bg_search = 0x7f080198;
    public static final int ykfsdk_bg_voice_to_text = 0x7f080199;
    public static final int ykfsdk_bg_white_coner = 0x7f08019a;
    public static final int ykfsdk_bt_scale = 0x7f08019b;
    public static final int ykfsdk_chat_tips_bg = 0x7f08019c;
    public static final int ykfsdk_chat_unreadcount = 0x7f08019d;
    public static final int ykfsdk_chatrow_video_red = 0x7f08019e;
    public static final int ykfsdk_common_line_draw_dash = 0x7f08019f;
    public static final int ykfsdk_dialog_background = 0x7f0801a0;
    public static final int ykfsdk_flex_divider = 0x7f0801a1;
    public static final int ykfsdk_ic_get_app_grey600_36dp = 0x7f0801a2;
    public static final int ykfsdk_ic_icon_hide = 0x7f0801a3;
    public static final int ykfsdk_ic_kf_tabquestion = 0x7f0801a4;
    public static final int ykfsdk_ico_make = 0x7f0801a5;
    public static final int ykfsdk_icon_address_arrow_selected = 0x7f0801a6;
    public static final int ykfsdk_icon_back = 0x7f0801a7;
    public static final int ykfsdk_icon_checkmore = 0x7f0801a8;
    public static final int ykfsdk_icon_common_problem_group_close = 0x7f0801a9;
    public static final int ykfsdk_icon_common_problem_group_open = 0x7f0801aa;
    public static final int ykfsdk_icon_common_problem_search_close = 0x7f0801ab;
    public static final int ykfsdk_icon_cpmmon_problem_child = 0x7f0801ac;
    public static final int ykfsdk_icon_delete_emoji = 0x7f0801ad;
    public static final int ykfsdk_icon_main_button = 0x7f0801ae;
    public static final int ykfsdk_icon_shop_close = 0x7f0801af;
    public static final int ykfsdk_icon_video_big = 0x7f0801b0;
    public static final int ykfsdk_icon_video_small = 0x7f0801b1;
    public static final int ykfsdk_image_download_fail_icon = 0x7f0801b2;
    public static final int ykfsdk_investigate_unselect = 0x7f0801b3;
    public static final int ykfsdk_kf_accept_call = 0x7f0801b4;
    public static final int ykfsdk_kf_ask_like_icon_liked = 0x7f0801b5;
    public static final int ykfsdk_kf_bg_my_label_selected = 0x7f0801b6;
    public static final int ykfsdk_kf_bg_my_label_unselected = 0x7f0801b7;
    public static final int ykfsdk_kf_bg_xbot_tiem = 0x7f0801b8;
    public static final int ykfsdk_kf_bg_xbot_tiempress = 0x7f0801b9;
    public static final int ykfsdk_kf_btn_recorder_normal = 0x7f0801ba;
    public static final int ykfsdk_kf_btn_recorder_press = 0x7f0801bb;
    public static final int ykfsdk_kf_calling_linear = 0x7f0801bc;
    public static final int ykfsdk_kf_camera_switch = 0x7f0801bd;
    public static final int ykfsdk_kf_cancel = 0x7f0801be;
    public static final int ykfsdk_kf_chat_camera = 0x7f0801bf;
    public static final int ykfsdk_kf_chat_camera_f = 0x7f0801c0;
    public static final int ykfsdk_kf_chat_camera_t = 0x7f0801c1;
    public static final int ykfsdk_kf_chat_failure_msgs = 0x7f0801c2;
    public static final int ykfsdk_kf_chat_file_download = 0x7f0801c3;
    public static final int ykfsdk_kf_chat_file_icon = 0x7f0801c4;
    public static final int ykfsdk_kf_chat_file_icon_from = 0x7f0801c5;
    public static final int ykfsdk_kf_chat_input_bg = 0x7f0801c6;
    public static final int ykfsdk_kf_chat_press_speak_btn = 0x7f0801c7;
    public static final int ykfsdk_kf_chat_send_btn_selector = 0x7f0801c8;
    public static final int ykfsdk_kf_chat_unreadcount = 0x7f0801c9;
    /**
     * The base voice-playing name precedes its _f1 to _f3 frames, so frames f1, f2 and f3 take
     * 0x1cb, 0x1cc and 0x1cd, one past the base at 0x1ca.
     */
    public static final int ykfsdk_kf_chatfrom_voice_playing = 0x7f0801ca;
    public static final int ykfsdk_kf_chatfrom_voice_playing_f1 = 0x7f0801cb;
    public static final int ykfsdk_kf_chatfrom_voice_playing_f2 = 0x7f0801cc;
    public static final int ykfsdk_kf_chatfrom_voice_playing_f3 = 0x7f0801cd;
    public static final int ykfsdk_kf_chatrow_video = 0x7f0801ce;
    public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal = 0x7f0801cf;
    public static final int ykfsdk_kf_chatto_voice_playing = 0x7f0801d0;
    public static final int ykfsdk_kf_chatto_voice_playing_f1 = 0x7f0801d1;
    public static final int ykfsdk_kf_chatto_voice_playing_f2 = 0x7f0801d2;
    public static final int ykfsdk_kf_chatto_voice_playing_f3 = 0x7f0801d3;
    public static final int ykfsdk_kf_checkbox_bg = 0x7f0801d4;
    public static final int ykfsdk_kf_coner_bg = 0x7f0801d5;
    /**
     * ykfsdk_kf_d1 and ykfsdk_kf_d2 sit together at 0x1d6 and 0x1d7, ahead of
     * ykfsdk_kf_dialog_loading_bg, because digits sort before the letter 'i'.
     */
    public static final int ykfsdk_kf_d1 = 0x7f0801d6;
    public static final int ykfsdk_kf_d2 = 0x7f0801d7;
    public static final int ykfsdk_kf_dialog_loading_bg = 0x7f0801d8;
    public static final int ykfsdk_kf_end_call = 0x7f0801d9;
    public static final int ykfsdk_kf_face_del_ico_dafeult = 0x7f0801da;
    public static final int ykfsdk_kf_face_del_ico_pressed = 0x7f0801db;
    public static final int ykfsdk_kf_face_del_icon = 0x7f0801dc;
    public static final int ykfsdk_kf_head_default_local = 0x7f0801dd;
    public static final int ykfsdk_kf_head_default_right = 0x7f0801de;
    public static final int ykfsdk_kf_head_default_robot = 0x7f0801df;
    public static final int ykfsdk_kf_ic_arrow_left = 0x7f0801e0;
    public static final int ykfsdk_kf_ic_check_normal = 0x7f0801e1;
    public static final int ykfsdk_kf_ic_check_pressed = 0x7f0801e2;
    public static final int ykfsdk_kf_ic_cycle = 0x7f0801e3;
    public static final int ykfsdk_kf_ic_launcher = 0x7f0801e4;
    public static final int ykfsdk_kf_ic_remove = 0x7f0801e5;
    public static final int ykfsdk_kf_ic_upfile = 0x7f0801e6;
    public static final int ykfsdk_kf_ic_voiceok = 0x7f0801e7;
    public static final int ykfsdk_kf_icon_autotext = 0x7f0801e8;
    public static final int ykfsdk_kf_icon_chat_emoji_checked = 0x7f0801e9;
    public static final int ykfsdk_kf_icon_chat_emoji_normal = 0x7f0801ea;
    public static final int ykfsdk_kf_icon_chat_file = 0x7f0801eb;
    public static final int ykfsdk_kf_icon_chat_investigate = 0x7f0801ec;
    public static final int ykfsdk_kf_icon_chat_photo = 0x7f0801ed;
    public static final int ykfsdk_kf_icon_chat_pic = 0x7f0801ee;
    public static final int ykfsdk_kf_icon_chat_question = 0x7f0801ef;
    public static final int ykfsdk_kf_icon_chat_vedio = 0x7f0801f0;
    public static final int ykfsdk_kf_icon_chat_voice = 0x7f0801f1;
    public static final int ykfsdk_kf_icon_chattype_add = 0x7f0801f2;
    public static final int ykfsdk_kf_icon_chattype_x = 0x7f0801f3;
    public static final int ykfsdk_kf_icon_close = 0x7f0801f4;
    public static final int ykfsdk_kf_icon_closeo = 0x7f0801f5;
    public static final int ykfsdk_kf_icon_question_down = 0x7f0801f6;
    public static final int ykfsdk_kf_icon_question_up = 0x7f0801f7;
    public static final int ykfsdk_kf_icon_send = 0x7f0801f8;
    public static final int ykfsdk_kf_image_download_fail_icon = 0x7f0801f9;
    public static final int ykfsdk_kf_investigate_cancel_btn = 0x7f0801fa;
    public static final int ykfsdk_kf_investigate_edittext = 0x7f0801fb;
    public static final int ykfsdk_kf_investigate_ok_btn = 0x7f0801fc;
    public static final int ykfsdk_kf_investigate_select = 0x7f0801fd;
    public static final int ykfsdk_kf_item_viewpager = 0x7f0801fe;
    public static final int ykfsdk_kf_main_background = 0x7f0801ff;
    public static final int ykfsdk_kf_offlinedialog_et_bg = 0x7f080200;
    public static final int ykfsdk_kf_pic_thumb_bg = 0x7f080201;
    public static final int ykfsdk_kf_progress_horizontal = 0x7f080202;
    public static final int ykfsdk_kf_radiobutton_selector = 0x7f080203;
    public static final int ykfsdk_kf_robot_useful_grey = 0x7f080204;
    public static final int ykfsdk_kf_robot_useless_blue = 0x7f080205;
    public static final int ykfsdk_kf_robot_useless_grey = 0x7f080206;
    public static final int ykfsdk_kf_selector_firstmine_text_color = 0x7f080207;
    public static final int ykfsdk_kf_selector_select_my_labels = 0x7f080208;
    /**
     * The seven ykfsdk_kf_v digit names take 0x209 to 0x20f; ykfsdk_kf_v_anim1 follows at 0x210
     * because every digit sorts before '_'.
     */
    public static final int ykfsdk_kf_v1 = 0x7f080209;
    public static final int ykfsdk_kf_v2 = 0x7f08020a;
    public static final int ykfsdk_kf_v3 = 0x7f08020b;
    public static final int ykfsdk_kf_v4 = 0x7f08020c;
    public static final int ykfsdk_kf_v5 = 0x7f08020d;
    public static final int ykfsdk_kf_v6 = 0x7f08020e;
    public static final int ykfsdk_kf_v7 = 0x7f08020f;
    /**
     * Each animation name is followed directly by its _left variant, so anim1, anim1_left, anim2
     * and so on alternate from 0x210 to 0x215.
     */
    public static final int ykfsdk_kf_v_anim1 = 0x7f080210;
    public static final int ykfsdk_kf_v_anim1_left = 0x7f080211;
    public static final int ykfsdk_kf_v_anim2 = 0x7f080212;
    public static final int ykfsdk_kf_v_anim2_left = 0x7f080213;
    public static final int ykfsdk_kf_v_anim3 = 0x7f080214;
    public static final int ykfsdk_kf_v_anim3_left = 0x7f080215;
    public static final int ykfsdk_kf_voice_to_short = 0x7f080216;
    public static final int ykfsdk_pic_thumb_bg = 0x7f080217;
    public static final int ykfsdk_progressbar_back = 0x7f080218;
    public static final int ykfsdk_progressbar_color = 0x7f080219;
    public static final int ykfsdk_progressbar_full = 0x7f08021a;
    public static final int ykfsdk_progressbar_refresh = 0x7f08021b;
    public static final int ykfsdk_recorder = 0x7f08021c;
    public static final int ykfsdk_robot_useful_blue = 0x7f08021d;
    public static final int ykfsdk_selector_button = 0x7f08021e;
    public static final int ykfsdk_selector_emoji_focus = 0x7f08021f;
    public static final int ykfsdk_selector_more_focus = 0x7f080220;
    public static final int ykfsdk_setting = 0x7f080221;
    public static final int ykfsdk_timelline_dot_bottom = 0x7f080222;
    public static final int ykfsdk_timelline_dot_first = 0x7f080223;
    public static final int ykfsdk_timelline_dot_normal = 0x7f080224;
    public static final int ykfsdk_title_bar_back = 0x7f080225;
    public static final int ykfsdk_white_shape_radius = 0x7f080226;
    public static final int ykfsdk_white_shape_radius2 = 0x7f080227;
    public static final int ykfsdk_ykf_bg_flow_btn = 0x7f080228;
    public static final int ykfsdk_ykf_bg_flowcount = 0x7f080229;
    public static final int ykfsdk_ykf_bg_offline_tittle = 0x7f08022a;
    public static final int ykfsdk_ykf_ic_choose_flow = 0x7f08022b;
    public static final int ykfsdk_ykf_ic_hold_speak = 0x7f08022c;
    public static final int ykfsdk_ykf_ic_playvideo = 0x7f08022d;
    /**
     * The ykfsdk_ykf_icon_file_ names take 0x22e to 0x235 in string order, so default precedes jpg
     * and xls is last.
     */
    public static final int ykfsdk_ykf_icon_file_default = 0x7f08022e;
    public static final int ykfsdk_ykf_icon_file_jpg = 0x7f08022f;
    public static final int ykfsdk_ykf_icon_file_music = 0x7f080230;
    public static final int ykfsdk_ykf_icon_file_pdf = 0x7f080231;
    public static final int ykfsdk_ykf_icon_file_ppt = 0x7f080232;
    public static final int ykfsdk_ykf_icon_file_video = 0x7f080233;
    public static final int ykfsdk_ykf_icon_file_word = 0x7f080234;
    public static final int ykfsdk_ykf_icon_file_xls = 0x7f080235;
    public static final int ykfsdk_ykf_main_btn_bg = 0x7f080236;
    public static final int ykfsdk_ykf_radio_select_bg = 0x7f080237;
    public static final int ykfsdk_ykf_radio_selected_bg = 0x7f080238;
    public static final int ykfsdk_ykf_receive_msg_bg = 0x7f080239;
    /**
     * Last field: 0x7f08023a is entry 0x23a, that is 570, so with the first entry at 6 this class
     * spans 565 consecutive entries of type 0x08.
     */
    public static final int ykfsdk_ykf_send_msg_bg = 0x7f08023a;
}
