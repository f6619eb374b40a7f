package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.NotificationManagerCompat

/**
 * Keeps the list of messaging package names and the helpers for checking and opening
 * notification-listener access.
 */
object NotificationAccessHelper {

    fun getMessagingPackageNames(): ArrayList<String> {
        return arrayListOf(
            "com.android.mms", "com.oneplus.mms", "com.samsung.android.messaging", "com.android.mms.service"
        )
    }

    @JvmStatic
    fun getSupportedServices(context: Context): List<Int> {
        val supportedServices = ArrayList<Int>()
        try {
            if (context.packageManager?.hasSystemFeature("android.hardware.telephony") == true) {
                supportedServices.add(AppPackage.PHONE.type)
            }
            // Without a package manager or package list nothing is reported
            val packages = context.packageManager?.getInstalledPackages(0)?.map { it.packageName ?: "" }
                ?: return emptyList()
            val mmsPkg = getMessagingPackageNames()
            // MMS is added at most once, however many of these messaging packages are installed.
            for (i in 0 until mmsPkg.size) {
                if (packages.contains(mmsPkg[i])) {
                    supportedServices.add(AppPackage.MMS.type)
                    break
                }
            }
            AppPackage.values().forEach {
                if (packages.contains(it.packageName)) supportedServices.add(it.type)
            }
            // Order is always reported once the package list was read, whatever is installed.
            supportedServices.add(AppPackage.Order.type)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return supportedServices
    }

    @JvmStatic
    fun isNotificationListenerEnabled(): Boolean {
        // True only when this app's own package is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(MicroContext.getApplication())
            .contains(MicroContext.getApplication().packageName)
    }

    @JvmStatic
    fun openNotificationAccessSettings(context: Activity, requestCode: Int): Boolean {
        try {
            context.startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode)
            return true
        } catch (e: Exception) {
            // If the standard settings action cannot be started, this opens the Settings app's
            // notification access screen by explicit component.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val cn = ComponentName("com.android.settings", "com.android.settings.Settings\$NotificationAccessSettingsActivity")
                intent.component = cn
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings")
                context.startActivityForResult(intent, requestCode)
                return true
            } catch (e1: Exception) {
                // False only when both launches threw.
                return false
            }
        }
    }
}
