package unnamed;

/** View ids the device-info screens look up. */
public final class Ids {
    public static final int ll_no_room = R.id.ll_no_room;
    public static final int rv_recycler_icon = R.id.rv_recycler_icon;
    public static final int rv_recycler_rooms = R.id.rv_recycler_rooms;
}
