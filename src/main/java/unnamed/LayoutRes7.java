package unnamed;

/** Table of the layouts used by the home and family screens; values come from R. */
public final class LayoutRes7 {
    private LayoutRes7() {
    }

    public static final int activity_wiser_redeem_code = R.layout.activity_wiser_redeem_code;
    public static final int family_share_way_list_item = R.layout.family_share_way_list_item;
    public static final int wiser_item_family_dialog_footer_confirm = R.layout.wiser_item_family_dialog_footer_confirm;
}
