package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Guides the user to the app's settings when Bluetooth or location permission was refused for the
 * Bluetooth card tapped last (see BlueDeviceManager).
 */
public final class PermissionGuideManager {
    private static final PermissionGuideManager INSTANCE = new PermissionGuideManager();

    public static PermissionGuideManager getInstance() {
        return INSTANCE;
    }

    /** The card id of the device waiting for the permissions. */
    public String getDeviceId() {
        return BlueDeviceManager.getInstance().getLastClickedId();
    }

    /** Asks whether to open the app's settings to grant the permissions; nothing without a device. */
    public void showGuide(final Activity activity, String deviceId) {
        if (deviceId == null || activity == null || activity.isFinishing()) {
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, "", activity.getString(R.string.ty_ble_permission_tip),
                activity.getString(R.string.ty_confirm), activity.getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }
}
