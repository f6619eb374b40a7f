package unnamed;

/** String ids of the recommended scene page, from the generated R. */
public final class SceneStrings {
    public static final int ty_scene_recom_not_interest_toast = R.string.ty_scene_recom_not_interest_toast;
    public static final int ty_mall_disabled = R.string.ty_mall_disabled;
    public static final int error500 = R.string.error500;
    public static final int scene_android_not_support = R.string.scene_android_not_support;
    public static final int ty_scene_service_buy_tip = R.string.ty_scene_service_buy_tip;
    public static final int save_success = R.string.save_success;
    public static final int scene_zigbee_offline = R.string.scene_zigbee_offline;

    private SceneStrings() {
    }
}
