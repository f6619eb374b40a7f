package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.tuya.tyutils.callback.InnerPermissionCallbacks;
import com.tuya.tyutils.callback.InnerRationaleCallbacks;
import com.tuya.tyutils.callback.PermissionDialog;
import com.tuya.tyutils.callback.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The permission library's request: permissions already held are reported granted at once; the
 * others are asked through PermissionFragment2, after the screen's rationale dialog when the system
 * says a rationale is due. A permanent denial shows the screen's settings dialog, whose confirm opens
 * the app's settings page.
 */
public class PermissionRequest {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean useDefaultRationale = true;
    private PermissionDialog dialog;
    private PermissionListener listener;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionRequest useDefaultRationale(boolean useDefaultRationale) {
        this.useDefaultRationale = useDefaultRationale;
        return this;
    }

    public PermissionRequest rationaleDialog(PermissionDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public PermissionRequest listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        if (hasPermissions(activity, permissions.toArray(new String[0]))) {
            if (listener != null) {
                listener.onGranted(permissions, true);
            }
            return;
        }
        boolean rationaleDue = false;
        for (String permission : permissions) {
            rationaleDue |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (rationaleDue && !useDefaultRationale && dialog != null) {
            show(dialog.rationaleDialog(new InnerRationaleCallbacks() {
                @Override
                public void onConfirm() {
                    ask();
                }

                @Override
                public void onCancel() {
                    denied(permissions);
                }
            }));
            return;
        }
        ask();
    }

    private void ask() {
        PermissionFragment2 fragment = new PermissionFragment2();
        fragment.setRequest(permissions, new InnerPermissionCallbacks() {
            @Override
            public void a() {
                if (dialog == null) {
                    return;
                }
                show(dialog.settingsDialog(new InnerRationaleCallbacks() {
                    @Override
                    public void onConfirm() {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
            }

            @Override
            public void b(List<String> denied) {
                denied(denied);
            }

            @Override
            public void c(List<String> granted) {
                if (listener != null) {
                    listener.onGranted(granted, granted.containsAll(permissions));
                }
            }
        });
        fragment.attachToActivity(activity);
    }

    private void denied(List<String> denied) {
        if (listener != null) {
            listener.onDenied(denied);
        }
    }

    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}
