package unnamed;

/** Layouts of the home cards, taken from the generated R. */
public final class LayoutRes6 {
    public static final int homepage_classic_sewiser_sensor_status = R.layout.homepage_classic_sewiser_sensor_status;
    public static final int wiser_homepage_classic_item_dev_multi_pad = R.layout.wiser_homepage_classic_item_dev_multi_pad;
    public static final int homepage_device_list_layout = R.layout.homepage_device_list_layout;
    public static final int wiser_homepage_classic_layout_family_dev_list = R.layout.wiser_homepage_classic_layout_family_dev_list;
    public static final int homepage_pop_window_func = R.layout.homepage_pop_window_func;
}
