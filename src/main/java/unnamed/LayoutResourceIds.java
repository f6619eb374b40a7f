package unnamed;

/** Layout ids the panel screens look up by name. */
public final class LayoutResourceIds {
    public static final int panel_recycle_item_network_check = R.layout.panel_recycle_item_network_check;
    public static final int panel_item_election_gateway = R.layout.panel_item_election_gateway;
    public static final int activity_dev_img_select_style2 = R.layout.activity_dev_img_select_style2;
    public static final int fragment_dev_img_select = R.layout.fragment_dev_img_select;
    public static final int panel_recycle_item_dev_img = R.layout.panel_recycle_item_dev_img;

    private LayoutResourceIds() {
    }
}
