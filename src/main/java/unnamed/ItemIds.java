package unnamed;

/** View ids of the add-device catalog's tab rows; values come from R. */
public final class ItemIds {
    private ItemIds() {
    }

    public static final int rl_config_left_item_rel = R.id.rl_config_left_item_rel;
    public static final int tv_config_left_item = R.id.tv_config_left_item;
}
