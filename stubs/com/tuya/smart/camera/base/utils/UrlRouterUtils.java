// Stand-in for the camera UI kit's page opener (outside library). The local album is the app's own
// AlbumActivity over the camera's saved pictures and videos; a camera's own panel belongs to the
// panel host, not in the tree, so gotoCameraTypeActivity opens nothing.
package com.tuya.smart.camera.base.utils;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.album.activity.AlbumActivity;

import unnamed.DeviceIdUtil;

public final class UrlRouterUtils {
    private UrlRouterUtils() {
    }

    /** type 1: the album of what was saved on the phone from the camera. */
    public static void gotoLocalVideoPhoto(Context context, String devId, int type) {
        if (context == null || devId == null) {
            return;
        }
        Intent intent = new Intent(context, AlbumActivity.class)
                .putExtra("extra_absolute_paths", new String[]{DeviceIdUtil.getMediaDir(devId)});
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
    }
}
