// Stand-in for the vendor log-upload SDK's folder helper: where log files are written, queued for
// upload and put aside for deletion, under the app's files folder. The queue and remove folders end
// with a separator, as their callers join file names to them directly.
package com.tuya.loguploader.core.util;

import android.content.Context;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getLogRootDir(Context context) {
        return dir(context, "log");
    }

    public static String getUploadLogDir(Context context) {
        return dir(context, "upload") + File.separator;
    }

    public static String getRemoveLogDir(Context context) {
        return dir(context, "remove") + File.separator;
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), "tuya_log" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
