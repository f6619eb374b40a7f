package unnamed;

/**
 * The device-alarm do-not-disturb switch as last read from or written to the cloud: 1 on, 0 off.
 * The push settings page shows its switch and message row from it.
 */
public final class DndStateHelper {

    private static int dndState;

    private DndStateHelper() {
    }

    public static synchronized int getDndState() {
        return dndState;
    }

    public static synchronized void setDndState(int state) {
        dndState = state;
    }
}
