/*
 * Returns true only when every permission given is granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

/**
 * Checks whether all of the given permissions are granted.
 */
public class PermissionChecker2 {
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size String... permissions) {
        // The null check is explicit because @NonNull is not enforced at runtime.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        // Stops at the first denied permission. With no permissions passed, the loop is skipped
        // and the result is true.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }

        return true;
    }
}
