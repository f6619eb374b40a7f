package unnamed;

/** Remembers the Bluetooth home card the user tapped last, whose panel waits for permissions. */
public final class BlueDeviceManager {
    private static final BlueDeviceManager INSTANCE = new BlueDeviceManager();
    private volatile String lastClickedId;

    public static BlueDeviceManager getInstance() {
        return INSTANCE;
    }

    public void recordClick(String cardId) {
        lastClickedId = cardId;
    }

    public String getLastClickedId() {
        return lastClickedId;
    }
}
