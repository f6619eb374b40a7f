package unnamed;

/** String ids the panel screens look up by name. */
public final class PanelStringIds {
    public static final int custom_app_sign = R.string.custom_app_sign;
    public static final int sewiser_choose_from_local_img_title = R.string.sewiser_choose_from_local_img_title;
    public static final int sewiser_set_icons_title = R.string.sewiser_set_icons_title;
    public static final int sewiser_set_images_title = R.string.sewiser_set_images_title;

    private PanelStringIds() {
    }
}
