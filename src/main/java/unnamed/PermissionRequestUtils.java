package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuyasmart.stencil.utils.CheckPermissionUtils;

/** Asks the page for a permission after the app's own tip (tipRes) was accepted. */
public final class PermissionRequestUtils {
    private PermissionRequestUtils() {
    }

    public static boolean requestPermission(Context context, String permission, int requestCode, int tipRes) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        return CheckPermissionUtils.requestPermission(activity, permission, requestCode,
                context == null ? null : context.getString(tipRes));
    }
}
