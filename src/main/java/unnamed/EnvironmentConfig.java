package unnamed;

/**
 * The cloud environments the app can talk to.
 */
public class EnvironmentConfig {

    public enum EnvironmentType {
        ONLINE,
        PREVIEW,
        DAILY
    }
}
