/*
 * Holds an application context and reads a local testing directory path from the app's manifest
 * meta-data.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

public final class LocalTestingConfig {
  public final Context context;

  public LocalTestingConfig(Context context) {
    this.context = context;
  }

  @Nullable
  public static String getLocalTestingDirFromMetadata(Context context) {
    BaseBundle metaData;
    try {
      metaData =
          context
              .getPackageManager()
              .getApplicationInfo(
                  context.getPackageName(), PackageManager.GET_META_DATA)
              .metaData;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    if (metaData == null) {
      return null;
    }
    return metaData.getString("local_testing_dir");
  }

  public final Context getContext() {
    return context;
  }
}
