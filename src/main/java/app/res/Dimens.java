/*
 * Holds named int constants for dimension entries, split into two groups that differ only in how
 * Java treats them. Fields given their value at the declaration are compile-time constants: code
 * compiled against them copies the number in, and it can use them as switch case labels. Fields
 * declared without a value are filled in by the static initializer at the end. Reading one of
 * those always goes through the field, and the first such read forces this class to initialize.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed, and it holds only static data with no instance
 * state.
 */
public final class Dimens {

  /**
   * These are blank finals, so Java requires each to be assigned exactly once in the static block
   * below, or the class will not compile. Because no constant expression sits at the declaration,
   * they are not constant variables: they cannot be switch case labels, and other classes read the
   * stored field rather than an inlined copy.
   */
  public static final int
    abc_config_prefDialogWidth,
    abc_cascading_menus_min_smallest_width,
    abc_dropdownitem_icon_width,
    abc_dropdownitem_text_padding_left,
    abc_search_view_preferred_height,
    abc_search_view_preferred_width,
    abc_action_bar_stacked_max_height,
    abc_action_bar_stacked_tab_max_width,
    tooltip_precise_anchor_extra_offset,
    tooltip_precise_anchor_threshold,
    tooltip_y_offset_non_touch,
    tooltip_y_offset_touch;


  /**
   * Each value here is a constant expression, so the compiler inlines it at every use in other
   * classes, and changing one means recompiling those users. The list runs in strictly ascending
   * order. Its gaps, such as the jump from 2131165952 to 2131165955, are exactly where the blank
   * finals' values fall, so no number repeats between the two groups.
   */
  public static final int
    abc_action_bar_content_inset_material = 2131165944,
    abc_action_bar_content_inset_with_nav = 2131165945,
    abc_action_bar_default_height_material = 2131165946,
    abc_action_bar_default_padding_end_material = 2131165947,
    abc_action_bar_default_padding_start_material = 2131165948,
    abc_action_bar_elevation_material = 2131165949,
    abc_action_bar_icon_vertical_padding_material = 2131165950,
    abc_action_bar_overflow_padding_end_material = 2131165951,
    abc_action_bar_overflow_padding_start_material = 2131165952,
    abc_action_bar_subtitle_bottom_margin_material = 2131165955,
    abc_action_bar_subtitle_top_margin_material = 2131165956,
    abc_action_button_min_height_material = 2131165957,
    abc_action_button_min_width_material = 2131165958,
    abc_action_button_min_width_overflow_material = 2131165959,
    abc_alert_dialog_button_bar_height = 2131165960,
    abc_alert_dialog_button_dimen = 2131165961,
    abc_button_inset_horizontal_material = 2131165962,
    abc_button_inset_vertical_material = 2131165963,
    abc_button_padding_horizontal_material = 2131165964,
    abc_button_padding_vertical_material = 2131165965,
    abc_control_corner_material = 2131165968,
    abc_control_inset_material = 2131165969,
    abc_control_padding_material = 2131165970,
    abc_dialog_corner_radius_material = 2131165971,
    abc_dialog_fixed_height_major = 2131165972,
    abc_dialog_fixed_height_minor = 2131165973,
    abc_dialog_fixed_width_major = 2131165974,
    abc_dialog_fixed_width_minor = 2131165975,
    abc_dialog_list_padding_bottom_no_buttons = 2131165976,
    abc_dialog_list_padding_top_no_title = 2131165977,
    abc_dialog_min_width_major = 2131165978,
    abc_dialog_min_width_minor = 2131165979,
    abc_dialog_padding_material = 2131165980,
    abc_dialog_padding_top_material = 2131165981,
    abc_dialog_title_divider_material = 2131165982,
    abc_disabled_alpha_material_dark = 2131165983,
    abc_disabled_alpha_material_light = 2131165984,
    abc_dropdownitem_text_padding_right = 2131165987,
    abc_edit_text_inset_bottom_material = 2131165988,
    abc_edit_text_inset_horizontal_material = 2131165989,
    abc_edit_text_inset_top_material = 2131165990,
    abc_floating_window_z = 2131165991,
    abc_list_item_height_large_material = 2131165992,
    abc_list_item_height_material = 2131165993,
    abc_list_item_height_small_material = 2131165994,
    abc_list_item_padding_horizontal_material = 2131165995,
    abc_panel_menu_list_width = 2131165996,
    abc_progress_bar_height_material = 2131165997,
    abc_seekbar_track_background_height_material = 2131166000,
    abc_seekbar_track_progress_height_material = 2131166001,
    abc_select_dialog_padding_start_material = 2131166002,
    abc_switch_padding = 2131166003,
    abc_text_size_body_1_material = 2131166004,
    abc_text_size_body_2_material = 2131166005,
    abc_text_size_button_material = 2131166006,
    abc_text_size_caption_material = 2131166007,
    abc_text_size_display_1_material = 2131166008,
    abc_text_size_display_2_material = 2131166009,
    abc_text_size_display_3_material = 2131166010,
    abc_text_size_display_4_material = 2131166011,
    abc_text_size_headline_material = 2131166012,
    abc_text_size_large_material = 2131166013,
    abc_text_size_medium_material = 2131166014,
    abc_text_size_menu_header_material = 2131166015,
    abc_text_size_menu_material = 2131166016,
    abc_text_size_small_material = 2131166017,
    abc_text_size_subhead_material = 2131166018,
    abc_text_size_subtitle_material_toolbar = 2131166019,
    abc_text_size_title_material = 2131166020,
    abc_text_size_title_material_toolbar = 2131166021,
    compat_button_inset_horizontal_material = 2131166029,
    compat_button_inset_vertical_material = 2131166030,
    compat_button_padding_horizontal_material = 2131166031,
    compat_button_padding_vertical_material = 2131166032,
    compat_control_corner_material = 2131166033,
    compat_notification_large_icon_max_height = 2131166034,
    compat_notification_large_icon_max_width = 2131166035,
    disabled_alpha_material_dark = 2131166083,
    disabled_alpha_material_light = 2131166084,
    highlight_alpha_material_colored = 2131166088,
    highlight_alpha_material_dark = 2131166089,
    highlight_alpha_material_light = 2131166090,
    hint_alpha_material_dark = 2131166091,
    hint_alpha_material_light = 2131166092,
    hint_pressed_alpha_material_dark = 2131166093,
    hint_pressed_alpha_material_light = 2131166094,
    notification_action_icon_size = 2131166249,
    notification_action_text_size = 2131166250,
    notification_big_circle_margin = 2131166251,
    notification_content_margin_start = 2131166252,
    notification_large_icon_height = 2131166253,
    notification_large_icon_width = 2131166254,
    notification_main_column_padding_top = 2131166255,
    notification_media_narrow_margin = 2131166256,
    notification_right_icon_size = 2131166257,
    notification_right_side_padding_top = 2131166258,
    notification_small_icon_background_padding = 2131166259,
    notification_small_icon_size_as_large = 2131166260,
    notification_subtext_size = 2131166261,
    notification_top_pad = 2131166262,
    notification_top_pad_large_text = 2131166263,
    tooltip_corner_radius = 2131166279,
    tooltip_horizontal_padding = 2131166280,
    tooltip_margin = 2131166281,
    tooltip_vertical_padding = 2131166284;

  static {
    // Runs once, when the class is initialized. The order of assignments need not match the
    // declaration order, since each blank final is written only once. 2131165953 and 2131165954
    // fill the gap between abc_action_bar_overflow_padding_start_material (2131165952) and
    // abc_action_bar_subtitle_bottom_margin_material (2131165955).
    abc_action_bar_stacked_max_height = 2131165953;
    abc_action_bar_stacked_tab_max_width = 2131165954;
    // These sit between abc_button_padding_vertical_material (2131165965) and
    // abc_control_corner_material (2131165968).
    abc_cascading_menus_min_smallest_width = 2131165966;
    abc_config_prefDialogWidth = 2131165967;
    // These fill the gap between abc_disabled_alpha_material_light (2131165984) and
    // abc_dropdownitem_text_padding_right (2131165987).
    abc_dropdownitem_icon_width = 2131165985;
    abc_dropdownitem_text_padding_left = 2131165986;
    // These fall between abc_progress_bar_height_material (2131165997) and
    // abc_seekbar_track_background_height_material (2131166000). With the assignments above, the
    // merged values from 2131165944 through 2131166021 have no gaps.
    abc_search_view_preferred_height = 2131165998;
    abc_search_view_preferred_width = 2131165999;
    // These fill the gap between tooltip_margin (2131166281) and tooltip_vertical_padding
    // (2131166284).
    tooltip_precise_anchor_extra_offset = 2131166282;
    tooltip_precise_anchor_threshold = 2131166283;
    // These are the two largest values in the class and follow tooltip_vertical_padding
    // (2131166284).
    tooltip_y_offset_non_touch = 2131166285;
    tooltip_y_offset_touch = 2131166286;
  }
  
}
