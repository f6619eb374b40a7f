/*
 * Two static hooks take a PermissionListener and do nothing, so the listener is never called.
 */
package unnamed;

import com.tuya.smart.uispecs.component.dialog.PermissionListener;

public final class PermissionHelper {
    public static void grantPermissions(PermissionListener listener) {
        // Intentionally empty.
    }

    public static void denyPermissions(PermissionListener listener) {
        // Intentionally empty.
    }
}
