/*
 * Builds image-pipeline cache keys that ignore a URL's query string and fragment, so the same
 * image fetched with different parameters shares one cache entry. Each method rebuilds the source
 * URL from protocol, host, port and path only. If java.net.URL cannot parse it, for example for a
 * scheme with no URL handler, the key falls back to the full URI string. Bitmap keys keep the
 * resize, rotation and decode options, while encoded keys hold only the address.
 */
package unnamed;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import java.net.URL;

public class UrlCacheKeyFactory implements CacheKeyFactory {

    /**
     * Returns the URI unchanged; it is the only transformation on the fallback path.
     */
    public final Uri normalizeUri(Uri uri) {
        return uri;
    }

    public UrlCacheKeyFactory() {
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        try {
            URL url = new URL(request.getSourceUri().toString());
            // Rebuilding from these four parts drops the query, fragment and user info, so a path
            // /a.png requested with ?t=5 yields the same key as without it. A port of -1 means
            // none was given, and none is printed.
            URL uri = new URL(url.getProtocol(),url.getHost(),url.getPort(),url.getPath());
            return new BitmapMemoryCacheKey(
                    uri.toString(),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    null,
                    null,
                    callerContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BitmapMemoryCacheKey(
                normalizeUri(request.getSourceUri()).toString(),
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        return getEncodedCacheKey(request, request.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        Postprocessor postprocessor=request.getPostprocessor();
        CacheKey postprocessorCacheKey=null;
        String postprocessorName=null;
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            // The postprocessor's class name and its own cache key become part of the key, so the
            // same image processed differently is cached separately; both stay null when there is
            // no postprocessor.
            postprocessorName = postprocessor.getClass().getName();
        }

        try {
            URL url = new URL(request.getSourceUri().toString());
            URL uri = new URL(url.getProtocol(),url.getHost(),url.getPort(),url.getPath());
            return new BitmapMemoryCacheKey(
                    uri.toString(),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    postprocessorCacheKey,
                    postprocessorName,
                    callerContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BitmapMemoryCacheKey(
                normalizeUri(request.getSourceUri()).toString(),
                request.getResizeOptions(),
                request.getRotationOptions(),
                request.getImageDecodeOptions(),
                postprocessorCacheKey,
                postprocessorName,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri uri, Object callerContext) {
        try {

            // The stripped key is built from the request's source URI; the uri argument is used
            // only if parsing fails.
            URL url =new URL(request.getSourceUri().toString());

            URL newUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath());

            return new SimpleCacheKey(newUrl.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SimpleCacheKey(normalizeUri(uri).toString());

    }

}
