/*
 * Describes one media item with fixed type, URL, duration, name and path, plus a thumbnail bitmap
 * that can be attached or replaced later.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ThumbnailInfo {
    public final int mediaType;
    public final String url;
    public final int duration;
    public final String name;
    public final String path;
    @Nullable
    public Bitmap thumbnail;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ThumbnailInfo(int mediaType, int duration, String name, String url, String path) {
        this.mediaType = mediaType;
        this.duration = duration;
        this.name = name;
        this.url = url;
        this.path = path;
    }

    @Nullable
    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public String getUrl() {
        return this.url;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getName() {
        return this.name;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setThumbnail(@Nullable Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
