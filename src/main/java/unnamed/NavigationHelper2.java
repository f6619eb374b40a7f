package unnamed;

/** Readies the settings' network-diagnosis pages before the settings navigate to them. */
public final class NavigationHelper2 {
    private NavigationHelper2() {
    }

    /** The settings graph (res/xml/setting_nav) holds the diagnosis pages already: nothing is added at run time. */
    public static void prepareNetworkManager() {
    }
}
