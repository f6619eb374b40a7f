package unnamed;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Placeholders and arguments for the media query that MediaLoaderCallbacks.buildSelection writes. */
public final class SelectionHelper {
    private SelectionHelper() {
    }

    /** "?,?,?" for three values. */
    public static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /** The arguments in the order of buildSelection's placeholders: types, video filter, bucket, MIME types. */
    public static String[] buildSelectionArgs(Boolean includeImages, Boolean includeVideos, String bucketId,
                                              ArrayList<String> mimeTypes, int maxDurationMs) {
        List<String> args = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (includeImages && !includeVideos) {
            args.add(image);
        } else if (!includeImages && includeVideos) {
            args.add(video);
            args.add("video/mp4");
            args.add(String.valueOf(maxDurationMs));
        } else {
            args.add(image);
            args.add(video);
            args.add("video/mp4");
            args.add(String.valueOf(maxDurationMs));
        }
        if (!"-1".equals(bucketId) && !TextUtils.isEmpty(bucketId)) {
            args.add(bucketId);
        }
        if (mimeTypes != null) {
            args.addAll(mimeTypes);
        }
        return args.toArray(new String[0]);
    }
}
