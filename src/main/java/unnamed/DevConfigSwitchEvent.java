package unnamed;

import android.os.Bundle;

/**
 * A pairing page tells its host what comes next: 1001 devices added (INTENT_CONFIG_ADD_DEVICE),
 * 1002 nothing added, 1004 new Wi-Fi credentials (extra_key_ssid, extra_key_pwd, extra_key_token).
 */
public class DevConfigSwitchEvent {
    private final int type;
    private final Bundle bundle;

    public DevConfigSwitchEvent(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public int getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
