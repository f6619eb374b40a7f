/*
 * Builds Fresco cache keys from a source URL reduced to protocol, host, port and path. The bitmap,
 * postprocessed bitmap and encoded key methods each parse the URL, rebuild it without query or
 * fragment, and wrap the result in a key. When parsing fails, they fall back to the full source
 * Uri string. The two-argument encoded key method delegates to the three-argument one.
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

/**
 * Keys are built from only the protocol, host, port and path of the source URL. Requests that
 * differ only in query string, fragment or user info share one cache entry.
 */
public class FacebookUrlCacheKeyFactory
        implements CacheKeyFactory {

    /**
     * Returns its argument unchanged, so the fallback key is the full source Uri string.
     */
    public final Uri fallbackUri(Uri sourceUri) {
        return sourceUri;
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        try {
            // A scheme that java.net.URL has no handler for throws MalformedURLException here,
            // which sends such sources to the catch branch.
            URL url = new URL(request.getSourceUri().toString());
            String finalUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath()).toString();
            // No postprocessor key or name is passed, so this key matches only requests without
            // postprocessing.
            return new BitmapMemoryCacheKey(finalUrl,
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    null, null,
                    callerContext);
        } catch (Exception e) {
            e.printStackTrace();
            // something wrong, use the fresco default
            Uri uri = fallbackUri(request.getSourceUri());
            return new BitmapMemoryCacheKey(uri.toString(),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    null, null,
                    callerContext);
        }
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        // Delegates using the request's own source Uri.
        return getEncodedCacheKey(request, request.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;
        // Including the postprocessor key and class name keeps differently postprocessed versions
        // of one image under separate keys.
        Postprocessor postprocessor = request.getPostprocessor();
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }

        try {
            URL url = new URL(request.getSourceUri().toString());
            String finalUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath()).toString();
            return new BitmapMemoryCacheKey(finalUrl,
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    postprocessorCacheKey,
                    postprocessorName,
                    callerContext);
        } catch (Exception e) {
            e.printStackTrace();
            // something wrong, use the fresco default
            Uri uri = fallbackUri(request.getSourceUri());
            return new BitmapMemoryCacheKey(uri.toString(),
                    request.getResizeOptions(),
                    request.getRotationOptions(),
                    request.getImageDecodeOptions(),
                    postprocessorCacheKey,
                    postprocessorName,
                    callerContext);
        }


    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
        // The parsed URL comes from sourceUri, which is also used on the fallback path.
        try {
            // The request and callerContext arguments play no part in this key.
            URL url = new URL(sourceUri.toString());
            String finalUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath()).toString();
            // A SimpleCacheKey holds only the string, so resize, rotation and decode options do
            // not separate encoded entries.
            return new SimpleCacheKey(finalUrl);
        } catch (Exception e) {
            e.printStackTrace();
            //something is wrong, use default fresco works
            Uri uri = fallbackUri(sourceUri);

            return new SimpleCacheKey(uri.toString());
        }
    }
}
