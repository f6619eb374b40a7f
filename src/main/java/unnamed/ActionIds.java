package unnamed;

/** The actions of the device-info menu rows and header, as the rows' targets name them. */
public final class ActionIds {
    public static final int action_dev_position = R.id.action_dev_position;
    public static final int action_group_position = R.id.action_group_position;
    public static final int action_group_rename = R.id.action_group_rename;
    public static final int action_rename = R.id.action_rename;
    public static final int action_show_dev_img = R.id.action_show_dev_img;
    public static final int action_show_group_img = R.id.action_show_group_img;
    public static final int sd_panel_base_info_dev_img = R.id.sd_panel_base_info_dev_img;

    private ActionIds() {
    }
}
