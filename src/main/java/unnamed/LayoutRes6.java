package unnamed;

/** Layouts of the home cards, taken from the generated R. */
public final class LayoutRes6 {
    public static final int homepage_classic_sewiser_sensor_status = R.layout.homepage_classic_sewiser_sensor_status;
    public static final int wiser_homepage_classic_item_dev_multi_pad = R.layout.wiser_homepage_classic_item_dev_multi_pad;
    public static final int homepage_device_list_layout = R.layout.homepage_device_list_layout;
}
