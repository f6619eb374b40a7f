/*
 * Runs a runtime permission request from a headless fragment attached to an activity. After
 * setRequest supplies the permissions and callbacks, attachToActivity adds the fragment. onAttach
 * then pins the current orientation, and onResume issues the request with code 10086.
 * onRequestPermissionsResult splits the answers into granted and denied lists for the callbacks
 * before removing the fragment, and onDetach releases the orientation pin.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tuya.tyutils.callback.InnerPermissionCallbacks;

import java.util.ArrayList;
import java.util.List;

@RequiresApi
public class PermissionFragment2 extends Fragment {
    public InnerPermissionCallbacks callbacks;
    public List<String> permissions;
    public Activity activity;
    public void attachToActivity(Activity activity) {
        this.activity=activity;
        activity.getFragmentManager().beginTransaction().add(this, "PermissionFragment").commitAllowingStateLoss();
    }
    public void detachFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
    /**
     * Returns true as soon as one denied permission no longer warrants a rationale, which the
     * platform reports after the user chose not to be asked again.
     */
    @RequiresApi
    public boolean hasPermanentlyDenied(@NonNull List<String> list) {
        for (String permission : list) {
            if (!shouldShowRequestPermissionRationale(permission)) {
                Log.d("PermissionFragment", "hasPermissionPermanentlyDenied: deniedPermission=" + permission);
                return true;
            }
        }
        return false;
    }
    /**
     * Expects permissions and grantResults to be parallel arrays. For example, [CAMERA,
     * RECORD_AUDIO] with [GRANTED, DENIED] calls c with [CAMERA] and b with [RECORD_AUDIO]. It
     * then calls a and detaches early if RECORD_AUDIO can no longer be asked for. An empty list is
     * never passed on.
     */
    public final void dispatchPermissionResults(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Nothing is reported once onDestroy has cleared the callbacks.
        if (callbacks != null) {
            if (!granted.isEmpty()) {
                callbacks.c(granted);
            }
            if (!denied.isEmpty()) {
                callbacks.b(denied);
                if (hasPermanentlyDenied(denied)) {
                    callbacks.a();
                    detachFromActivity(activity);
                }
            }
        }
    }
    public void setRequest(@NonNull List<String> list, InnerPermissionCallbacks innerPermissionCallbacks) {
        this.callbacks = innerPermissionCallbacks;
        this.permissions = list;
    }
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
    public int originalOrientation;
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        int requestedOrientation = activity.getRequestedOrientation();
        originalOrientation = requestedOrientation;
        // An activity that already requests a fixed orientation is left alone. Only an unspecified
        // one is pinned to its current landscape or portrait orientation.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (IllegalStateException e) {
            // setRequestedOrientation may throw IllegalStateException; it is logged, so attaching
            // still completes.
            e.printStackTrace();
        }
    }
    public void onDestroy() {
        super.onDestroy();
        callbacks = null;
    }
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity != null) {
            // Resets the orientation only when onAttach found it unspecified, undoing the pin made
            // there.
            if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are not dispatched, but the fragment is removed in every
        // case.
        if (requestCode == 10086) {
            dispatchPermissionResults(permissions, grantResults);
        }
        detachFromActivity(activity);
    }
    public void onResume() {
        super.onResume();
        List<String> list = this.permissions;
        // With no permissions set, or an empty list, nothing is requested and the fragment stays
        // attached.
        if (list != null && list.size() > 0) {
            requestPermissions(list.toArray(list.toArray(new String[0])), 10086);
        }
    }


}
