package com.tuya.smart.wisercrop.manager;

import android.net.Uri;

import java.util.List;

import unnamed.PhotoResult;

/**
 * Receives the outcome of a photo request: one taken photo, a list of picked image URIs, or a
 * cancellation.
 */
public interface ITakePhotoResult {
    void onPhotoTaken(PhotoResult photoResult);

    void onPhotosSelected(List<Uri> imageUris);

    void onTakePhotoCancelled();
}
