package unnamed;

/** The home page's automatic device discovery scans over Bluetooth: it runs only with Bluetooth on. */
public final class DiscoverGate {
    private DiscoverGate() {
    }

    public static boolean isEnabled() {
        return ServiceLocator.getBleService().isBluetoothEnabled();
    }
}
