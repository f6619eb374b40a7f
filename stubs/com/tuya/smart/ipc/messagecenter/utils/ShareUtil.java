// Stand-in for the camera message module's share helper (outside library): prepares a file in the
// share folder, then offers it to other apps through the system's share chooser.
package com.tuya.smart.ipc.messagecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.DeviceIdUtil;

public final class ShareUtil {
    private ShareUtil() {
    }

    /** Told once the file is in place. */
    public interface CacheCallback {
        void onComplete();
    }

    /** Puts the file in place, then tells the callback. */
    public interface Preparer {
        void prepare(CacheCallback done);
    }

    public static void shareFile(Context context, String fileName, Preparer preparer, boolean isImage) {
        File file = new File(DeviceIdUtil.SHARE_PATH, fileName);
        preparer.prepare(() -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType(isImage ? "image/*" : "video/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }
}
