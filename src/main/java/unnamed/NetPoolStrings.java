package unnamed;

/** Table of the string ids used by a device's Wi-Fi switch; values come from R. */
public final class NetPoolStrings {
    private NetPoolStrings() {
    }

    public static final int ty_net_pool_agree = R.string.ty_net_pool_agree;
    public static final int ty_net_pool_connect = R.string.ty_net_pool_connect;
    public static final int ty_net_pool_no_agree = R.string.ty_net_pool_no_agree;
    public static final int ty_net_pool_swich_net_fail_toast = R.string.ty_net_pool_swich_net_fail_toast;
    public static final int ty_net_pool_swich_net_success_toast = R.string.ty_net_pool_swich_net_success_toast;
    public static final int ty_net_pool_switch_failed = R.string.ty_net_pool_switch_failed;
    public static final int ty_net_pool_switch_failed_tip = R.string.ty_net_pool_switch_failed_tip;
    public static final int ty_net_pool_upload_tip = R.string.ty_net_pool_upload_tip;
}
