package unnamed;

/**
 * KeyValueStore under the name the splash uses (the same store: the splash writes
 * "updateDOWrapper" here and the log-in screen reads it from KeyValueStore).
 */
public class PreferenceUtil {

    public static String getString(String key) {
        return KeyValueStore.getString(key);
    }

    public static boolean getBoolean(String key) {
        return KeyValueStore.getBoolean(key);
    }

    public static void putString(String key, String value) {
        KeyValueStore.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }
}
