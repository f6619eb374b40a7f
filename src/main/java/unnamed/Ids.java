package unnamed;

/** View ids the device-info screens look up. */
public final class Ids {
    public static final int rv = R.id.rv;
    public static final int tv_continua = R.id.tv_continua;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int ll_no_room = R.id.ll_no_room;
    public static final int rv_recycler_icon = R.id.rv_recycler_icon;
    public static final int rv_recycler_rooms = R.id.rv_recycler_rooms;
}
