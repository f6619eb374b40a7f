/*
 * Derives the FileProvider authority by appending a fixed suffix to the app's package name.
 */
package unnamed;

import android.content.Context;

public class FileProviderUtils {
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileProvider";
    }
}
