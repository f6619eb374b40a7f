/*
 * Shows one explanation dialog at a time before a runtime permission is requested.
 * showPermissionDialogDelayed filters the request and posts showPermissionDialog to the main
 * thread. That method inflates the layout, fills the text through bindPermissionText, and wires
 * the continue button and dismiss listener to the caller's PermissionListener. The two static
 * fields are shared by all calls: permissionDialog holds the dialog on screen, and continueClicked
 * tells the dismiss handler whether the user chose to continue.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.dialog.PermissionListener;

public class PermissionDialogHelper {

  /**
   * Set when a dialog is shown and cleared on continue. A dialog closed by back press stays
   * referenced but reports isShowing false, so a new one can still be shown.
   */
  public static Dialog permissionDialog;

  /**
   * Reset to false by every showPermissionDialogDelayed call and set to true by continue;
   * onDialogDismiss reports onDismiss only while it is false.
   */
  public static boolean continueClicked;

  public static void onContinueClicked(PermissionListener callback, View btn) {
    continueClicked = true;
    // The dismiss listener is removed before cancel(), so continue never reports onDismiss, and
    // the dialog is gone before onContinue can request the next one.
    if (permissionDialog != null) {
      permissionDialog.setOnDismissListener(null);
      permissionDialog.cancel();
      permissionDialog = null;
    }
    if (callback != null) {
      callback.onContinue();
    }
  }

  public static void onDialogDismiss(PermissionListener callback, DialogInterface dialog) {
    // A back press reaches here with continueClicked false, so the caller gets onDismiss.
    if (!continueClicked && callback != null) {
      callback.onDismiss();
    }
  }

  public static void showPermissionDialog(Context context, String permission, PermissionListener callback) {
    View view = LayoutInflater.from(context).inflate(LayoutIds.wiser_permission_des_dialog, null);
    TextView continueView = view.findViewById(IdRes4.tv_continue);
    TextView permissionView = view.findViewById(IdRes4.tv_permission);
    TextView permissionDesView = view.findViewById(IdRes4.tv_permission_desc);

    bindPermissionText(context, permission, permissionView, permissionDesView);

    CustomDialog.Builder dialogBuilder = CustomDialog.Factory.newBuilder()
            .setContentView(new PermissionDialogView(context, view));

    // Taps outside do not close the dialog, but back press does, and that fires the dismiss
    // listener.
    permissionDialog = dialogBuilder
            .setOutsideCancelable(false)
            .setCancelable(true)
            .build()
            .show(context);
    // The listeners are attached to the Dialog that show() returns, after it is on screen.
    continueView.setOnClickListener(btn -> onContinueClicked(callback, btn));
    permissionDialog.setOnDismissListener(dialog -> onDialogDismiss(callback, dialog));
  }

  public static void showPermissionDialogDelayed(Context context, String permission, PermissionListener callback) {
    // The reset happens before the checks, even when the call returns early because a dialog is
    // already showing.
    continueClicked = false;
    if (permissionDialog != null && permissionDialog.isShowing()) {
      return;
    }

    // Only an Activity or Service context is accepted; any other context, or null, shows nothing.
    if (context == null || !(context instanceof Activity) && !(context instanceof Service)) {
      return;
    }

    if (TextUtils.isEmpty(permission)) {
      return;
    }

    // Posting to the main looper builds the dialog on the main thread, whatever thread calls this.
    new Handler(Looper.getMainLooper()).post(() -> {
      showPermissionDialog(context, permission, callback);
    });
  }

  public static void bindPermissionText(Context context, String permission,
                                        TextView permissionView, TextView permissionDesView) {
    // A permission not listed here leaves both text views as the layout defines them. Several
    // permissions share one pair of texts, such as all three Bluetooth permissions.
    switch (permission) {
      case Manifest.permission.CAMERA:
        permissionView.setText(context.getString(PermissionStringRes.wiser_camera_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_camera_permission_desc));
        break;
      case Manifest.permission.RECORD_AUDIO:
        permissionView.setText(context.getString(PermissionStringRes.wiser_microphone_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_microphone_permission_desc));
        break;
      case Manifest.permission.BLUETOOTH_CONNECT:
      case Manifest.permission.BLUETOOTH_ADVERTISE:
      case Manifest.permission.BLUETOOTH_SCAN:
        permissionView.setText(context.getString(PermissionStringRes.wiser_bluetooth_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_bluetooth_permission_desc));
        break;
      case Manifest.permission.ACCESS_FINE_LOCATION:
      case Manifest.permission.ACCESS_COARSE_LOCATION:
        permissionView.setText(context.getString(PermissionStringRes.wiser_location_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_location_permission_desc));
        break;
      case Manifest.permission.POST_NOTIFICATIONS:
        permissionView.setText(context.getString(PermissionStringRes.wiser_notification_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_notification_permission_desc));
        break;
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
      case Manifest.permission.READ_EXTERNAL_STORAGE:
        permissionView.setText(context.getString(PermissionStringRes.wiser_picture_permission_title));
        permissionDesView.setText(context.getString(PermissionStringRes.wiser_picture_permission_desc));
        break;
    }
  }

}
