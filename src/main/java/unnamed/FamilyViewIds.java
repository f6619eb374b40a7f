package unnamed;

/** Table of the view ids of the family management screens; values come from R. */
public final class FamilyViewIds {
    private FamilyViewIds() {
    }

    public static final int srv_family_list = R.id.srv_family_list;
    public static final int tv_add_item = R.id.tv_add_item;
    public static final int tv_join_family = R.id.tv_join_family;
    public static final int fragmentContainerView = R.id.fragmentContainerView;
    public static final int tv_family = R.id.tv_family;
    public static final int iv_touch = R.id.iv_touch;
    public static final int rl_touch = R.id.rl_touch;
    public static final int family_manage_dealstatus_tv = R.id.family_manage_dealstatus_tv;
    public static final int bottomLine = R.id.bottomLine;
    public static final int iv_check = R.id.iv_check;
    public static final int tv = R.id.tv;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_sub_title = R.id.tv_sub_title;
    public static final int tv_foot = R.id.tv_foot;
    public static final int iv_foot = R.id.iv_foot;
    public static final int scene_bg = R.id.scene_bg;
    public static final int view_color = R.id.view_color;
    public static final int view_gradient = R.id.view_gradient;
}
