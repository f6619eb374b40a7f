package unnamed;

/** View ids of the arming screens. */
public final class ViewIds4 {
    public static final int homeArmedGatewayDescTv = R.id.homeArmedGatewayDescTv;
    public static final int homeArmedGatewayDescIv = R.id.homeArmedGatewayDescIv;
    public static final int view_away = R.id.view_away;
    public static final int view_disarmed = R.id.view_disarmed;
    public static final int view_stay = R.id.view_stay;
    public static final int protection_tool_bar = R.id.protection_tool_bar;
    public static final int toolbar_left_iv = R.id.toolbar_left_iv;
    public static final int mode_setting_disarmed_rl = R.id.mode_setting_disarmed_rl;
    public static final int mode_setting_home_rl = R.id.mode_setting_home_rl;
    public static final int mode_setting_away_rl = R.id.mode_setting_away_rl;
    public static final int mode_setting_24hour_rl = R.id.mode_setting_24hour_rl;
    public static final int mode_setting_home_delay_rl = R.id.mode_setting_home_delay_rl;
    public static final int mode_setting_away_delay_rl = R.id.mode_setting_away_delay_rl;
    public static final int toolbar = R.id.toolbar;
    public static final int rv = R.id.rv;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int tv_device_state = R.id.tv_device_state;
    public static final int protection_bypass_toolbar = R.id.protection_bypass_toolbar;
    public static final int protection_bypass_recycler_view = R.id.protection_bypass_recycler_view;
    public static final int protection_bypass_confirm_tv = R.id.protection_bypass_confirm_tv;
    public static final int protection_bypass_cancel_tv = R.id.protection_bypass_cancel_tv;

    private ViewIds4() {
    }
}
