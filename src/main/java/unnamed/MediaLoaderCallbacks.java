/*
 * Loads images and videos from external media storage through a CursorLoader and hands each
 * resulting cursor to a listener. The stored filter settings become a SQL selection in
 * buildSelection and a matching argument array in SelectionHelper, so both must agree on the order
 * and count of placeholders. The loader framework calls onCreateLoader, then onLoadFinished with
 * data and onLoaderReset when the cursor is released.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;

public class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The Files table holds images and videos together, which is why every selection filters on
     * media_type.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    public Context context;
    public CursorListener listener;
    public String bucketId;
    public ArrayList<String> mimeTypes;
    /**
     * Given in seconds and converted to milliseconds before it is bound to the duration<?
     * placeholder.
     */
    public int maxDurationSec;
    public Boolean includeImages;
    public Boolean includeVideos;

    public MediaLoaderCallbacks(Context context, String bucketId,
                                ArrayList<String> mimeTypes,
                                CursorListener listener, int maxDurationSec,
                                Boolean includeImages, Boolean includeVideos) {

        this.context = context;
        this.bucketId = bucketId;
        this.mimeTypes = mimeTypes;
        this.listener = listener;
        this.maxDurationSec = maxDurationSec;
        this.includeImages = includeImages;
        this.includeVideos = includeVideos;
    }

    /**
     * The Boolean flags are unboxed, so both must be non-null or this throws a
     * NullPointerException.
     */
    public static String buildSelection(String bucketId, ArrayList<String> mimeTypes,
                                        Boolean includeImages, Boolean includeVideos) {

        String selection;
        if (includeImages && !includeVideos) {
            // "-1", "" and null all mean no bucket_id clause, so every bucket is queried.
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selection = "media_type=? AND _size>0";
            } else {
                selection = "media_type=? AND _size>0 AND bucket_id=?";
            }
        } else if (!includeImages && includeVideos) {
            // Video rows must also match one mime type and be shorter than the duration limit.
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selection = "media_type=? AND mime_type=? AND duration<? AND _size>0";
            } else {
                selection = "media_type=? AND mime_type=? AND duration<? AND _size>0 AND bucket_id=?";
            }
        } else {
            if ("-1".equals(bucketId) || TextUtils.isEmpty(bucketId)) {
                selection = "(media_type=? OR (media_type=? AND mime_type=? AND duration<?)) AND _size>0";
            } else {
                selection = "(media_type=? OR (media_type=? AND mime_type=? AND duration<?)) AND _size>0 AND bucket_id=?";
            }
        }
        // A non-empty list adds one IN placeholder per mime type, while a null or empty list adds
        // no mime filter at all.
        if ((mimeTypes != null) && (mimeTypes.size() != 0)) {
            String filter = String.format(" AND mime_type IN (%s)",
                    SelectionHelper.buildPlaceholders(mimeTypes.size()));
            selection = selection + filter;
        }
        return selection;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A 60 s limit is bound as 60000, since MediaStore durations are in milliseconds; rows are
        // sorted newest first by date taken.
        return new CursorLoader(context,
                FILES_URI,
                null,
                buildSelection(bucketId, mimeTypes, includeImages, includeVideos),
                SelectionHelper.buildSelectionArgs(includeImages, includeVideos, bucketId, mimeTypes, maxDurationSec * 1000),
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Passing null tells the listener to drop its cursor, since the loader is releasing it.
        listener.onCursorChanged(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        listener.onCursorChanged(cursor);
    }
}
