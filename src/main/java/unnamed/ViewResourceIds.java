package unnamed;

/** View ids the panel screens look up by name. */
public final class ViewResourceIds {
    public static final int tv_check_state = R.id.tv_check_state;
    public static final int tv_check_tips = R.id.tv_check_tips;
    public static final int iv_check_state = R.id.iv_check_state;
    public static final int tv_panel_check_net_result_tv = R.id.tv_panel_check_net_result_tv;
    public static final int iv_checking_state = R.id.iv_checking_state;
    public static final int iv_finish_check_iv = R.id.iv_finish_check_iv;
    public static final int pb_title = R.id.pb_title;
    public static final int tvName = R.id.tvName;
    public static final int viewPager = R.id.viewPager;
    public static final int rl_pagertab = R.id.rl_pagertab;
    public static final int rcv_img = R.id.rcv_img;
    public static final int rl_cover = R.id.rl_cover;
    public static final int iv_checked = R.id.iv_checked;
    public static final int iv_cover = R.id.iv_cover;

    private ViewResourceIds() {
    }
}
