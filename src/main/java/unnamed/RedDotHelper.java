package unnamed;

/** The current "what's new" version of the user's country (a configuration value, 0 when none). */
public final class RedDotHelper {

    private RedDotHelper() {
    }

    public static int getReadVersion(String phoneCode) {
        String version = ConfigStore.getString("whats_new_version_" + phoneCode, ConfigStore.getString("whats_new_version", "0"));
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
