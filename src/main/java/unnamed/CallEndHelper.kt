/*
 * Ends the current phone call for ICallSchemeReject and returns whether that succeeded. On Android
 * P and later it needs ANSWER_PHONE_CALLS and tries TelecomManager.endCall. Earlier versions, or a
 * P+ endCall that returns false, fall through to a reflective call of endCall on the object
 * returned by TelephonyManager's getITelephony.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.tuya.smart.messagepush.phonelib.ICallSchemeReject

class CallEndHelper : ICallSchemeReject {
    @SuppressLint("MissingPermission")
    override fun rejectCall(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
            if (hasPermission) {
                if (telecomManager.endCall()) {
                    return true
                }
            } else {
                // Without the permission it gives up here rather than trying the reflective path.
                return false
            }
        }
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val telClass = Class.forName(telephonyManager.javaClass.name)
            val getITelephonyMethod = telClass.getDeclaredMethod("getITelephony")
            getITelephonyMethod.isAccessible = true
            // A null interface skips to the final false, and any exception from lookup or
            // invocation returns false.
            val telephonyInterface = getITelephonyMethod.invoke(telephonyManager)
            if (telephonyInterface != null) {
                val telephonyInterfaceClass = Class.forName(telephonyInterface.javaClass.name)
                val endMethod = telephonyInterfaceClass.getDeclaredMethod("endCall")
                endMethod.invoke(telephonyInterface)
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }
}
