package unnamed;

/** String ids shared by several modules. */
public final class CommonStrings {
    public static final int push_channel_common = R.string.push_channel_common;
    public static final int ty_add_stop = R.string.ty_add_stop;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int cancel = R.string.cancel;
    public static final int ty_max_pick_tip = R.string.ty_max_pick_tip;

    private CommonStrings() {
    }
}
