package unnamed;

/** Table of the view ids of the found-devices page; values come from R. */
public final class ResIds {
    private ResIds() {
    }

    public static final int rv_recycler_devs = R.id.rv_recycler_devs;
}
