package unnamed;

/**
 * Starts, once per process, the SDK parts that the home list relies on: the BLE beacon scan that
 * reports the connection of nearby Wiser devices.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private boolean initialized;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        BleScanner.getInstance().setPaused(false);
    }
}
