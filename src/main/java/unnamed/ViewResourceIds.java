package unnamed;

/** View ids the panel screens look up by name. */
public final class ViewResourceIds {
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
