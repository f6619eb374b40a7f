/*
 * Lists fixed package names that count as system packages; isSystemPackage answers membership.
 */
package unnamed

enum class SystemPackage(var packageName:String)  {
    OrderSetting("com.android.settings"), // 系统设置应用
    OrderPhone("com.android.incallui"), // 电话应用
    OrderBrowser("com.android.browser"), // 浏览器应用
    OrderClash("com.github.exampleuser.clash"),
    OrderDownLoads("com.android.providers.downloads"),
    OrderAndroid("android");

    companion object {
        /**
         * Scans every entry for an exact, case-sensitive match on packageName; any name not listed
         * returns false.
         */
        fun isSystemPackage(packageName: String): Boolean {
            for (pkg in SystemPackage.values()) {
                if (pkg.packageName == packageName) {
                    return true;
                }
            }
            return false;
        }
    }
}
