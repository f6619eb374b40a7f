// Stand-in for the gallery module's photo entry (that module is not in this app): one
// media-store image with its id, content uri and stored rotation.
package com.tuya.smart.gallery.bean;

import android.net.Uri;

public class GalleryBean {
    private final long id;
    private final Uri imgUri;
    private final int orientation;

    public GalleryBean(long id, Uri imgUri, int orientation) {
        this.id = id;
        this.imgUri = imgUri;
        this.orientation = orientation;
    }

    public long getId() {
        return id;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public int getOrientation() {
        return orientation;
    }
}
