package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The GATT services and characteristics of an SAE device as the Wiser flows address them: the
 * main (register) service with its write, notify, notice, access-level, bonding, version and
 * spare characteristics, and the second (operation/OTA) service with its OTA control and data
 * characteristics. The device's own ids are hidden in the app (SaeDeviceUUIDs); these
 * stand for them by name, one distinct id each, so that the flows tell the characteristics apart.
 */
public final class WiserUuids {
    public static final UUID MAIN_SERVICE = id("main.service");
    public static final UUID MAIN_CHAR = id("main.write");
    public static final UUID MAIN_NOTIFY_CHAR = id("main.notify");
    public static final UUID SUB_NOTIFY_CHAR = id("main.notice");
    public static final UUID ACCESS_LEVEL_CHAR = id("main.access-level");
    public static final UUID OPTIONAL_CHAR = id("main.bonding");
    public static final UUID VERSION_CHAR = id("main.version");
    public static final UUID SECOND_SERVICE = id("second.service");
    public static final UUID SECOND_CHAR = id("second.ota-control");
    public static final UUID THIRD_CHAR = id("second.ota-data");

    private WiserUuids() {
    }

    private static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("wiser." + name).getBytes(StandardCharsets.UTF_8));
    }
}
