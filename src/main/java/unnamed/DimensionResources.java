/*
 * Holds integer constants named after compat button, fast scroll, item touch helper and
 * notification dimensions, for code that refers to these values by name.
 */
package unnamed;

/**
 * Every field is static final with a constant initializer, so the compiler inlines the values at
 * each use site, and changing one means recompiling its callers.
 */
public final class DimensionResources {

  /**
   * Values within each name prefix run in consecutive order, for example 2131165349 to 2131165355
   * for the compat entries.
   */
  public static final int compat_button_inset_horizontal_material = 2131165349;
  public static final int compat_button_inset_vertical_material = 2131165350;
  public static final int compat_button_padding_horizontal_material = 2131165351;
  public static final int compat_button_padding_vertical_material = 2131165352;
  public static final int compat_control_corner_material = 2131165353;
  public static final int compat_notification_large_icon_max_height = 2131165354;
  public static final int compat_notification_large_icon_max_width = 2131165355;
  /**
   * Each prefix group starts at its own base value, so groups are not contiguous with each other.
   */
  public static final int fastscroll_default_thickness = 2131166084;
  public static final int fastscroll_margin = 2131166085;
  public static final int fastscroll_minimum_range = 2131166086;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166124;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166125;
  public static final int item_touch_helper_swipe_escape_velocity = 2131166126;
  /**
   * The notification group holds fifteen consecutive values, ending at 2131166418.
   */
  public static final int notification_action_icon_size = 2131166404;
  public static final int notification_action_text_size = 2131166405;
  public static final int notification_big_circle_margin = 2131166406;
  public static final int notification_content_margin_start = 2131166407;
  public static final int notification_large_icon_height = 2131166408;
  public static final int notification_large_icon_width = 2131166409;
  public static final int notification_main_column_padding_top = 2131166410;
  public static final int notification_media_narrow_margin = 2131166411;
  public static final int notification_right_icon_size = 2131166412;
  public static final int notification_right_side_padding_top = 2131166413;
  public static final int notification_small_icon_background_padding = 2131166414;
  public static final int notification_small_icon_size_as_large = 2131166415;
  public static final int notification_subtext_size = 2131166416;
  public static final int notification_top_pad = 2131166417;
  public static final int notification_top_pad_large_text = 2131166418;
}
