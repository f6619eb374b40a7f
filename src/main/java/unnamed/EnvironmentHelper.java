package unnamed;

/** The app's cloud client id, sent to the web pages of third-party services. */
public final class EnvironmentHelper {
    public static String clientId = ConfigStore.getString("client_id", "");

    private EnvironmentHelper() {
    }
}
