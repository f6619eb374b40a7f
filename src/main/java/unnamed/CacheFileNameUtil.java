/*
 * Derives cache keys and URL suffixes from strings. getCacheKey treats the string as a local path
 * through getFileNameIfExists: for an existing file the key is its name without the last
 * extension, otherwise the key is the MD5-based Base64 digest of the whole string.
 */
package unnamed;

import com.tuya.smart.android.common.utils.MD5Util;

import java.io.File;

public class CacheFileNameUtil {

    /**
     * 获取cache key
     */
    public static String getCacheKey(String url) {

        if (url == null) {
            return null;
        }

        String cacheKey = null;

        String fileName = getFileNameIfExists(url);
        if (fileName != null) {
            int lastIndex = fileName.lastIndexOf(".");
            // Cuts at the last dot, so "clip.tar.gz" gives "clip.tar"; a name with no dot is used
            // whole.
            cacheKey = lastIndex < 0 ? fileName : fileName.substring(0, lastIndex);

        } else {
            cacheKey = MD5Util.md5AsBase64(url);
        }

        return cacheKey;
    }


    /**
     * 获取文件后缀， 不包含 ？的情况
     */
    public static String getUrlSuffix(String url) {

        if (url == null) {
            return null;
        }

        String suffix = null;

        int last = url.lastIndexOf(".");
        int end = url.indexOf("?");

        new StringBuilder().append("getSuffix last =: ").append(last).append(", end: ").append(end);

        // The suffix keeps its dot and stops at a '?' that comes after it, so "a/b.mp4?t=1" gives
        // ".mp4"; with no dot the suffix is empty.
        if (last < 0) {
            suffix = "";
        } else if (end > 0 && end > last) {
            suffix = url.substring(last, end);
        } else {
            suffix = url.substring(last);
        }

        return suffix;

    }



    /**
     * 文件是否存在
     */
    public static String getFileNameIfExists(String filePath) {

        File cacheFile = new File(filePath);
        // Only the last path segment is returned, so the cache key ignores directories.
        if (cacheFile.exists()) {
            return cacheFile.getName();
        }

        return null;
    }

}
