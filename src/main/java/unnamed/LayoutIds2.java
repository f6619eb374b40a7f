package unnamed;

/** Layouts of the arming screens. */
public final class LayoutIds2 {
    public static final int armed_ui_fragment_armed = R.layout.armed_ui_fragment_armed;
    public static final int armed_activity_mode_setting = R.layout.armed_activity_mode_setting;
    public static final int armed_action_layout_abnormal_device_activity = R.layout.armed_action_layout_abnormal_device_activity;
    public static final int armed_action_abnormal_head_layout = R.layout.armed_action_abnormal_head_layout;
    public static final int armed_action_abnormal_empty = R.layout.armed_action_abnormal_empty;
    public static final int armed_item_abnormal_device = R.layout.armed_item_abnormal_device;
    public static final int armed_activity_ignore = R.layout.armed_activity_ignore;

    private LayoutIds2() {
    }
}
