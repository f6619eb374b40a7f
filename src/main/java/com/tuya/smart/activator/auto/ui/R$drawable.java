package com.tuya.smart.activator.auto.ui;

/** Table of the drawables of the found-devices list; values come from R. */
public final class R$drawable {
    private R$drawable() {
    }

    public static final int add_device = unnamed.R.drawable.add_device;
    public static final int bluetooth_device_icon = unnamed.R.drawable.bluetooth_device_icon;
    public static final int config_bitmap = unnamed.R.drawable.config_bitmap;
    public static final int config_scan_to_add_select_shape = unnamed.R.drawable.config_scan_to_add_select_shape;
    public static final int config_scan_to_add_unselect_shape = unnamed.R.drawable.config_scan_to_add_unselect_shape;
}
