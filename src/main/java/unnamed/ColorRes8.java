package unnamed;

/** Colours of the firmware (OTA) pages, from the generated R. */
public final class ColorRes8 {
    public static final int ty_theme_color_b1_n7 = R.color.ty_theme_color_b1_n7;
    public static final int ota_update_status_bar_night_mode_color = R.color.ota_update_status_bar_night_mode_color;
    public static final int ota_update_firmware_item_bg_dark = R.color.ota_update_firmware_item_bg_dark;
    public static final int white = R.color.white;
    public static final int ota_ipc_bg_color_dark = R.color.ota_ipc_bg_color_dark;
    public static final int ota_update_firmware_text_color1_dark = R.color.ota_update_firmware_text_color1_dark;
    public static final int ota_update_firmware_text_color2_dark = R.color.ota_update_firmware_text_color2_dark;
    public static final int ota_progress_start_color = R.color.ota_progress_start_color;
    public static final int ota_progress_end_color = R.color.ota_progress_end_color;

    private ColorRes8() {
    }
}
