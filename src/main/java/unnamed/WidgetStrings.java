package unnamed;

/** String resource ids of the launcher device widget, taken from the generated R. */
public final class WidgetStrings {
    public static final int widget_device_no_home = R.string.widget_device_no_home;
    public static final int widget_device_unlogin = R.string.widget_device_unlogin;
    public static final int widget_device_loading = R.string.widget_device_loading;
    public static final int widget_device_offline = R.string.widget_device_offline;
    public static final int widget_device_none = R.string.widget_device_none;

    private WidgetStrings() {
    }
}
