/*
 * Photo-flow result callbacks; onPhotoTaken has an empty default, so implementers must override
 * only the other three.
 */
package com.tuya.smart.wisercrop.manager;

import android.net.Uri;

import java.util.List;

import unnamed.PhotoResult;
import unnamed.TakePhotoError;

public interface ITakePhotoResult {
    default void onPhotoTaken(PhotoResult photoResult) {
    }

    void onTakePhotoFailed(TakePhotoError error);

    void onPhotosSelected(List<Uri> imageUris);

    void onTakePhotoCancelled();
}
