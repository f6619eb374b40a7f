/*
 * Holds color resource ids as public static final int compile-time constants. They are declared in
 * lexicographic name order with strictly increasing values, so no two fields share an id. Because
 * Java inlines such constants into every class that reads them, a changed value here reaches
 * callers only after they are recompiled. Nothing in the class enforces the ordering or
 * uniqueness, and it has no methods or state beyond these constants.
 */
package unnamed;

/**
 * Constant color resource ids.
 */
public final class ColorResources3 {

  /**
   * Each dark/light pair sits on consecutive ids with dark first, here 2131099657 then 2131099658,
   * because "dark" sorts before "light".
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099657;

  public static final int abc_background_cache_hint_selector_material_light = 2131099658;

  public static final int abc_btn_colored_borderless_text_material = 2131099659;

  public static final int abc_btn_colored_text_material = 2131099660;

  public static final int abc_color_highlight_material = 2131099661;

  /**
   * The values jump from 2131099661 to 2131099664, so no field holds 2131099662 or 2131099663, yet
   * the sequence stays strictly increasing.
   */
  public static final int abc_hint_foreground_material_dark = 2131099664;

  public static final int abc_hint_foreground_material_light = 2131099665;

  public static final int abc_primary_text_disable_only_material_dark = 2131099666;

  public static final int abc_primary_text_disable_only_material_light = 2131099667;

  public static final int abc_primary_text_material_dark = 2131099668;

  public static final int abc_primary_text_material_light = 2131099669;

  public static final int abc_search_url_text = 2131099670;

  public static final int abc_search_url_text_normal = 2131099671;

  public static final int abc_search_url_text_pressed = 2131099672;

  public static final int abc_search_url_text_selected = 2131099673;

  public static final int abc_secondary_text_material_dark = 2131099674;

  public static final int abc_secondary_text_material_light = 2131099675;

  public static final int abc_tint_btn_checkable = 2131099676;

  public static final int abc_tint_default = 2131099677;

  public static final int abc_tint_edittext = 2131099678;

  public static final int abc_tint_seek_thumb = 2131099679;

  public static final int abc_tint_spinner = 2131099680;

  public static final int abc_tint_switch_track = 2131099681;

  public static final int accent_material_dark = 2131099682;

  public static final int accent_material_light = 2131099683;

  /**
   * After accent_material_light at 2131099683 the next value is 2131099716, so 32 ids in between
   * are not declared here.
   */
  public static final int background_floating_material_dark = 2131099716;

  public static final int background_floating_material_light = 2131099717;

  public static final int background_material_dark = 2131099721;

  public static final int background_material_light = 2131099722;

  public static final int bright_foreground_disabled_material_dark = 2131099759;

  public static final int bright_foreground_disabled_material_light = 2131099760;

  public static final int bright_foreground_inverse_material_dark = 2131099762;

  public static final int bright_foreground_inverse_material_light = 2131099763;

  public static final int bright_foreground_material_dark = 2131099764;

  public static final int bright_foreground_material_light = 2131099765;

  public static final int button_material_dark = 2131099775;

  public static final int button_material_light = 2131099776;

  /**
   * The card view entries follow the same pairing: the dark background is 2131099801 and the light
   * one 2131099802, then the shadow end and start colors come in name order.
   */
  public static final int cardview_dark_background = 2131099801;

  public static final int cardview_light_background = 2131099802;

  public static final int cardview_shadow_end_color = 2131099803;

  public static final int cardview_shadow_start_color = 2131099804;

  public static final int checkbox_themeable_attribute_color = 2131099806;

  public static final int design_bottom_navigation_shadow_color = 2131099973;

  public static final int design_box_stroke_color = 2131099974;

  /**
   * The 13 design_dark_default_color_* entries run without a gap from 2131099975 to 2131099987,
   * ahead of the design_default_color_* set because "dark" sorts before "default".
   */
  public static final int design_dark_default_color_background = 2131099975;

  public static final int design_dark_default_color_error = 2131099976;

  public static final int design_dark_default_color_on_background = 2131099977;

  public static final int design_dark_default_color_on_error = 2131099978;

  public static final int design_dark_default_color_on_primary = 2131099979;

  public static final int design_dark_default_color_on_secondary = 2131099980;

  public static final int design_dark_default_color_on_surface = 2131099981;

  public static final int design_dark_default_color_primary = 2131099982;

  public static final int design_dark_default_color_primary_dark = 2131099983;

  public static final int design_dark_default_color_primary_variant = 2131099984;

  public static final int design_dark_default_color_secondary = 2131099985;

  public static final int design_dark_default_color_secondary_variant = 2131099986;

  public static final int design_dark_default_color_surface = 2131099987;

  /**
   * Each design_default_color_* id equals its dark counterpart plus 13; for example, error is
   * 2131099976 + 13 = 2131099989, and surface is 2131099987 + 13 = 2131100000.
   */
  public static final int design_default_color_background = 2131099988;

  public static final int design_default_color_error = 2131099989;

  public static final int design_default_color_on_background = 2131099990;

  public static final int design_default_color_on_error = 2131099991;

  public static final int design_default_color_on_primary = 2131099992;

  public static final int design_default_color_on_secondary = 2131099993;

  public static final int design_default_color_on_surface = 2131099994;

  public static final int design_default_color_primary = 2131099995;

  public static final int design_default_color_primary_dark = 2131099996;

  public static final int design_default_color_primary_variant = 2131099997;

  public static final int design_default_color_secondary = 2131099998;

  public static final int design_default_color_secondary_variant = 2131099999;

  public static final int design_default_color_surface = 2131100000;

  public static final int design_error = 2131100001;

  public static final int design_fab_shadow_end_color = 2131100002;

  public static final int design_fab_shadow_mid_color = 2131100003;

  public static final int design_fab_shadow_start_color = 2131100004;

  public static final int design_fab_stroke_end_inner_color = 2131100005;

  public static final int design_fab_stroke_end_outer_color = 2131100006;

  public static final int design_fab_stroke_top_inner_color = 2131100007;

  public static final int design_fab_stroke_top_outer_color = 2131100008;

  public static final int design_icon_tint = 2131100009;

  public static final int design_snackbar_background_color = 2131100010;

  public static final int dim_foreground_disabled_material_dark = 2131100040;

  public static final int dim_foreground_disabled_material_light = 2131100041;

  public static final int dim_foreground_material_dark = 2131100042;

  public static final int dim_foreground_material_light = 2131100043;

  public static final int error_color_material_dark = 2131100078;

  public static final int error_color_material_light = 2131100079;

  public static final int foreground_material_dark = 2131100145;

  public static final int foreground_material_light = 2131100146;

  public static final int highlighted_text_material_dark = 2131100187;

  public static final int highlighted_text_material_light = 2131100188;

  /**
   * The material_grey_* entries follow string order, not numeric order: grey_100, grey_300,
   * grey_50 and grey_600 take the consecutive ids 2131100266 to 2131100269.
   */
  public static final int material_blue_grey_800 = 2131100261;

  public static final int material_blue_grey_900 = 2131100262;

  public static final int material_blue_grey_950 = 2131100263;

  public static final int material_deep_teal_200 = 2131100264;

  public static final int material_deep_teal_500 = 2131100265;

  public static final int material_grey_100 = 2131100266;

  public static final int material_grey_300 = 2131100267;

  public static final int material_grey_50 = 2131100268;

  public static final int material_grey_600 = 2131100269;

  public static final int material_grey_800 = 2131100270;

  public static final int material_grey_850 = 2131100271;

  public static final int material_grey_900 = 2131100272;

  /**
   * Three groups of three follow, for background, primary and surface in that order, each as
   * disabled, emphasis_high_type and emphasis_medium, taking ids 2131100273 to 2131100281.
   */
  public static final int material_on_background_disabled = 2131100273;

  public static final int material_on_background_emphasis_high_type = 2131100274;

  public static final int material_on_background_emphasis_medium = 2131100275;

  public static final int material_on_primary_disabled = 2131100276;

  public static final int material_on_primary_emphasis_high_type = 2131100277;

  public static final int material_on_primary_emphasis_medium = 2131100278;

  public static final int material_on_surface_disabled = 2131100279;

  public static final int material_on_surface_emphasis_high_type = 2131100280;

  public static final int material_on_surface_emphasis_medium = 2131100281;

  /**
   * The mtrl_* entries run without a gap from 2131100288 to 2131100339, which is 52 consecutive
   * ids for 52 fields.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 2131100288;

  public static final int mtrl_bottom_nav_colored_ripple_color = 2131100289;

  public static final int mtrl_bottom_nav_item_tint = 2131100290;

  public static final int mtrl_bottom_nav_ripple_color = 2131100291;

  public static final int mtrl_btn_bg_color_selector = 2131100292;

  public static final int mtrl_btn_ripple_color = 2131100293;

  public static final int mtrl_btn_stroke_color_selector = 2131100294;

  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100295;

  public static final int mtrl_btn_text_btn_ripple_color = 2131100296;

  public static final int mtrl_btn_text_color_disabled = 2131100297;

  public static final int mtrl_btn_text_color_selector = 2131100298;

  public static final int mtrl_btn_transparent_bg_color = 2131100299;

  public static final int mtrl_calendar_item_stroke_color = 2131100300;

  public static final int mtrl_calendar_selected_range = 2131100301;

  public static final int mtrl_card_view_foreground = 2131100302;

  public static final int mtrl_card_view_ripple = 2131100303;

  public static final int mtrl_chip_background_color = 2131100304;

  public static final int mtrl_chip_close_icon_tint = 2131100305;

  public static final int mtrl_chip_ripple_color = 2131100306;

  public static final int mtrl_chip_surface_color = 2131100307;

  public static final int mtrl_chip_text_color = 2131100308;

  public static final int mtrl_choice_chip_background_color = 2131100309;

  public static final int mtrl_choice_chip_ripple_color = 2131100310;

  public static final int mtrl_choice_chip_text_color = 2131100311;

  public static final int mtrl_error = 2131100312;

  public static final int mtrl_extended_fab_bg_color_selector = 2131100313;

  public static final int mtrl_extended_fab_ripple_color = 2131100314;

  public static final int mtrl_extended_fab_text_color_selector = 2131100315;

  public static final int mtrl_fab_ripple_color = 2131100316;

  public static final int mtrl_filled_background_color = 2131100317;

  public static final int mtrl_filled_icon_tint = 2131100318;

  public static final int mtrl_filled_stroke_color = 2131100319;

  public static final int mtrl_indicator_text_color = 2131100320;

  public static final int mtrl_navigation_item_background_color = 2131100321;

  public static final int mtrl_navigation_item_icon_tint = 2131100322;

  public static final int mtrl_navigation_item_text_color = 2131100323;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100324;

  public static final int mtrl_outlined_icon_tint = 2131100325;

  public static final int mtrl_outlined_stroke_color = 2131100326;

  public static final int mtrl_popupmenu_overlay_color = 2131100327;

  public static final int mtrl_scrim_color = 2131100328;

  public static final int mtrl_tabs_colored_ripple_color = 2131100329;

  public static final int mtrl_tabs_icon_color_selector = 2131100330;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131100331;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131100332;

  public static final int mtrl_tabs_ripple_color = 2131100333;

  public static final int mtrl_text_btn_text_color_selector = 2131100334;

  public static final int mtrl_textinput_default_box_stroke_color = 2131100335;

  public static final int mtrl_textinput_disabled_color = 2131100336;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131100337;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131100338;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100339;

  public static final int notification_action_color_filter = 2131100353;

  public static final int notification_icon_bg_color = 2131100354;

  public static final int primary_dark_material_dark = 2131100457;

  public static final int primary_dark_material_light = 2131100458;

  public static final int primary_material_dark = 2131100459;

  public static final int primary_material_light = 2131100460;

  public static final int primary_text_default_material_dark = 2131100462;

  public static final int primary_text_default_material_light = 2131100463;

  public static final int primary_text_disabled_material_dark = 2131100464;

  public static final int primary_text_disabled_material_light = 2131100465;

  /**
   * The ids jump from 2131100465 to 2131100835 here, the widest gap in the class.
   */
  public static final int ripple_material_dark = 2131100835;

  public static final int ripple_material_light = 2131100836;

  public static final int secondary_text_default_material_dark = 2131100853;

  public static final int secondary_text_default_material_light = 2131100854;

  public static final int secondary_text_disabled_material_dark = 2131100855;

  public static final int secondary_text_disabled_material_light = 2131100856;

  public static final int switch_thumb_disabled_material_dark = 2131100882;

  public static final int switch_thumb_disabled_material_light = 2131100883;

  public static final int switch_thumb_material_dark = 2131100884;

  public static final int switch_thumb_material_light = 2131100885;

  public static final int switch_thumb_normal_material_dark = 2131100886;

  public static final int switch_thumb_normal_material_light = 2131100887;

  /**
   * The two test_* ids are consecutive, 2131100899 and 2131100900, with the day entry first
   * because it is a prefix of the selected one.
   */
  public static final int test_mtrl_calendar_day = 2131100899;

  public static final int test_mtrl_calendar_day_selected = 2131100900;

  /**
   * These two values, 2131101066 and 2131101067, are the largest in the class because the list is
   * strictly increasing.
   */
  public static final int tooltip_background_dark = 2131101066;

  public static final int tooltip_background_light = 2131101067;
}
