package unnamed;

import java.util.UUID;

/** Ids for tracked events. */
public class UuidUtils {
    public static String createUuid() {
        return UUID.randomUUID().toString();
    }
}
