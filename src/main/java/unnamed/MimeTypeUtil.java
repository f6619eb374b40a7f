/*
 * Maps URLs to MIME types by file extension, using a table built once from FileMimeType, and uses
 * the same extension to tell HTML and image URLs apart. The extension comes from the URL's parsed
 * path, so query strings and fragments do not affect it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MimeTypeUtil {

    public static Map<String, String> suffixToMimeMap;

    static {
        // If two enum constants share a suffix, the later one wins.
        suffixToMimeMap = new HashMap<>();
        for (FileMimeType fileMimeType : FileMimeType.values()) {
            suffixToMimeMap.put(fileMimeType.getSuffix(), fileMimeType.getMimeType());
        }
    }

    public static String getMimeType(String url) {
        String fileSuffix = getFileSuffix(url);
        // The lookup is exact and case-sensitive; an unknown or empty suffix gives "".
        String mimeType = suffixToMimeMap.get(fileSuffix);
        return mimeType == null ? "" : mimeType;
    }

    public static String getMimeTypeForUrl(String url) {
        // Only the first "??" is removed before the suffix is read.
        if (url.contains("??")) {
            url = url.replaceFirst("\\?\\?", "");
        }
        return getMimeType(url);
    }

    public static String getFileSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return "";
        }

        int suffixIndex = path.lastIndexOf(".");
        if (suffixIndex != -1) {
            return path.substring(suffixIndex + 1);
        }
        return "";
    }

    public static boolean isHtmlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL containing "??" is never treated as HTML, whatever its extension.
        if (url.contains("??")) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        if (path.endsWith("." + FileMimeType.HTM.getSuffix()) ||
                path.endsWith("." + FileMimeType.HTML.getSuffix()) ||
                TextUtils.isEmpty(path) || "/".equals(path)) {
            return true;
        }
        return false;
    }

    public static boolean isImageFile(String url) {
        String mimeType = getMimeType(url);
        return mimeType.startsWith("image");
    }

}
