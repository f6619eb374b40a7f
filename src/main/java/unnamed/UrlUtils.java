package unnamed;

import android.net.Uri;

/**
 * Url helpers.
 */
public class UrlUtils {

    /** The last path segment of the url (the file name), or "" for none. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
