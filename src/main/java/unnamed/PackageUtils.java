/*
 * Reads the label and version name of this app or another package through PackageManager. Any
 * exception, such as a package that is not installed, is printed and turned into a null return.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class PackageUtils {

	public static String getAppName(@NonNull Context context) {
		// getAppName and getAppVersion only supply the current package name to the two-argument
		// lookups.
		return getAppLabel(context, getPackageName(context));
	}

	public static String getAppLabel(@NonNull Context context,
			@NonNull String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationInfo(packageName, 0).loadLabel(pm)
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getPackageName(@NonNull Context context) {
		return context.getPackageName();
	}

	public static String getAppVersion(@NonNull Context context) {
		return getVersionName(context, getPackageName(context));
	}

	public static String getVersionName(@NonNull Context context,
			@NonNull String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			// versionName can itself be null when the package declares none, so callers must
			// handle null either way.
			return pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
