/*
 * Reads the app's own package info through the package manager to report its label, version name
 * and version code. Each call queries it again. Failures print the stack trace and are swallowed,
 * so callers get "" or 0 rather than an exception.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

/**
 * @return 应用名称
 */
fun getAppName(context: Context): String {
    var applicationName = ""
    try {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // A null anywhere along this chain, or a missing label, gives "".
        applicationName = packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return applicationName
}

/**
 * @return 版本名称
 */
fun getVersionName(context: Context): String {
    var versionName = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }

    // A null version name becomes "", because the declared return type is non-null.
    if (TextUtils.isEmpty(versionName))
        versionName = ""
    return versionName
}

/**
 * @return 版本号
 */
fun getVersionCode(context: Context): Int {
    var versionCode = 0
    try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of the long code.
            packageInfo.longVersionCode.toInt()
        } else {
            packageInfo.versionCode
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionCode
}
