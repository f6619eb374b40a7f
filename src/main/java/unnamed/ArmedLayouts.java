package unnamed;

/** Layouts of the favourite-device screens. */
public final class ArmedLayouts {
    public static final int armed_item_favorite_device_edit = R.layout.armed_item_favorite_device_edit;

    private ArmedLayouts() {
    }
}
