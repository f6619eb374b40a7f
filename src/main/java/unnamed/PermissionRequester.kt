/*
 * Base for objects that request permissions for one FragmentActivity and receive the result in
 * onPermissionResult, together with that activity.
 */
package unnamed

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

abstract class PermissionRequester(target: FragmentActivity) :
    ActivityCompat.OnRequestPermissionsResultCallback {
    val activity: FragmentActivity = target

    abstract fun onPermissionResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
}
