// Stand-in for the camera message module's download helper (outside library): prepares a file in
// the download folder, then has the media scanner add it to the phone's gallery.
package com.tuya.smart.ipc.messagecenter.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class DownloadUtil {
    private DownloadUtil() {
    }

    public static void downloadFile(Context context, String fileName, String folder, ShareUtil.Preparer preparer,
                                    boolean isImage) {
        String path = new File(folder, fileName).getPath();
        preparer.prepare(() -> MediaScannerConnection.scanFile(context, new String[]{path},
                new String[]{isImage ? "image/jpeg" : "video/mp4"}, null));
    }
}
