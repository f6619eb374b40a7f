package unnamed;

/** Strings of the device-info screens. */
public final class Strings {
    public static final int auto_test_location_save = R.string.auto_test_location_save;
    public static final int device_position = R.string.device_position;
    public static final int sewiser_energy_center_key = R.string.sewiser_energy_center_key;
    public static final int sewiser_energy_center_room = R.string.sewiser_energy_center_room;
    public static final int ty_activator_dev_img = R.string.ty_activator_dev_img;
    public static final int ty_activator_dev_name = R.string.ty_activator_dev_name;
    public static final int wiser_thermostat_group = R.string.wiser_thermostat_group;
    public static final int ty_device_select_icon = R.string.ty_device_select_icon;
}
