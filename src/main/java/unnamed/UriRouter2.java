/*
 * Holds process-wide routing configuration and turns route strings into UriBuilder objects. A
 * single lazily created instance keeps the accepted custom scheme, an optional global interceptor
 * and a list of interceptors for each host. parseUri checks a string against the accepted schemes,
 * takes its path and merges its params and info query values into one parameter map.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.dynamicrouter.Response;
import com.tuya.smart.dynamicrouter.UriBuilder;
import com.tuya.smart.dynamicrouter.UriInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UriRouter2 {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile UriRouter2 instance;

    /**
     * An extra accepted scheme. isTuyaScheme also accepts the built-in constant, so changing this
     * adds an alias rather than replacing it.
     */
    public String scheme = "tuyaSmart";

    public UriInterceptor globalInterceptor;
    public final Map<String, List<UriInterceptor>> interceptors = new ConcurrentHashMap<>();


    public static UriRouter2 getInstance() {
        if(instance == null){
            synchronized (UriRouter2.class){
                if(instance == null){
                    instance = new UriRouter2();
                }
            }
        }
        return instance;
    }


    /**
     * get uri interceptors.
     *
     * @param uriHost of uri
     * @return interceptor exist, or 'null'
     */
    @Nullable
    public List<UriInterceptor> getInterceptors(@NonNull String uriHost) {
        return interceptors.get(uriHost);
    }

    /**
     * set global interceptor.
     *
     * @param globalInterceptor new interceptor
     */
    public void setGlobalInterceptor(@Nullable UriInterceptor globalInterceptor) {
        this.globalInterceptor = globalInterceptor;
    }

    /**
     * register uri interceptor.
     *
     * @param interceptor new interceptor
     */
    public void registerInterceptor(@NonNull String uriHost, @NonNull UriInterceptor interceptor) {
        // A host's list is created on its first registration, and the same interceptor registered
        // twice appears twice.
        List<UriInterceptor> interceptorList = interceptors.get(uriHost);
        if (interceptorList == null) {
            interceptorList = new ArrayList<>();
            interceptors.put(uriHost, interceptorList);
        }
        interceptorList.add(interceptor);
    }

    /**
     * get global interceptor.
     *
     * @return interceptor exist, or 'null'
     */
    @Nullable
    public UriInterceptor getGlobalInterceptor() {
        return globalInterceptor;
    }

    /**
     * set scheme of uri.
     *
     * @param scheme new scheme
     */
    public void setScheme(@NonNull String scheme) {
        // Null or empty input is ignored, so the previous scheme is kept.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }

        this.scheme = scheme;
    }

    /**
     * unregister uri interceptor.
     *
     * @param uriHost host of uri
     */
    public void unregisterInterceptor(@NonNull String uriHost, @NonNull UriInterceptor interceptor) {
        List<UriInterceptor> interceptorList = interceptors.get(uriHost);
        if (interceptorList != null) {
            // Removes one occurrence. The host's list stays in the map even when it becomes empty,
            // so getInterceptors then returns an empty list rather than null.
            interceptorList.remove(interceptor);
        }
    }

    /**
     * get scheme of uri.
     *
     * @return scheme is defined
     */
    @NonNull
    public String getScheme() {
        return scheme;
    }

    /**
     * Checks if is tuya scheme boolean.
     *
     * @param scheme the scheme
     * @return the boolean
     */
    public boolean isTuyaScheme(@Nullable String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // The comparison ignores case; the built-in constant always matches, and so does the
        // configured scheme.
        return "tuyaSmart".equalsIgnoreCase(scheme) || this.scheme.equalsIgnoreCase(scheme);
    }

    /**
     * Checks if is web scheme boolean.
     *
     * @param scheme the scheme
     * @return the boolean
     */
    public boolean isWebScheme(@Nullable String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        return "http".equalsIgnoreCase(scheme) ||
                "https".equalsIgnoreCase(scheme) ||
                "file".equalsIgnoreCase(scheme);
    }

    /**
     * parse 'Uri' into 'UriBuilder'.
     *
     * @param uri strings of uri
     * @return the parse result
     */
    @NonNull
    public ParseResult parseUri(@NonNull String uri) {
        // Errors use code 1 for an empty string, 2 for an unsupported scheme and 3 for an empty
        // path, and each one returns a result without a builder.
        if (TextUtils.isEmpty(uri)) {
            RouterLog.error("DynamicRouter.UriManager", "parse uri failed, uri is empty");
            return new ParseResult(null, Response.error(1, "parse uri failed, uri is empty"));
        }

        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();
        parsedUri.getHost();
        String path = parsedUri.getPath();
        path = path == null ? "" : path;
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String paramsQuery = parsedUri.getQueryParameter("params");
        String infoQuery = parsedUri.getQueryParameter("info");
        Map<String, Object> params = new HashMap<>();
        params.putAll(UriQueryParser.toMap(paramsQuery));
        // info values are added after params values, so a key present in both keeps its info
        // value.
        params.putAll(UriQueryParser.toMap(infoQuery));
        if (!isTuyaScheme(scheme) && !isWebScheme(scheme)) {
            String msg = "parse uri failed, invalid scheme of uri: " + uri;
            RouterLog.error("DynamicRouter.UriManager", msg);
            return new ParseResult(null, Response.error(2, msg));
        }

        if (TextUtils.isEmpty(path)) {
            String msg = "parse uri failed, path is empty of uri: " + uri;
            RouterLog.warn("DynamicRouter.UriManager", msg);
            return new ParseResult(null, Response.error(3, msg));
        }

        String key = null;
        // key is taken only when the merged entry is a String; any other type, or no entry, leaves
        // it null while the entry stays in params.
        if (params.containsKey("key") && params.get("key") instanceof String) {
            key = (String) params.get("key");
        }
        UriBuilder builder = new UriBuilder(uri, scheme, path).key(key).params(params);
        return new ParseResult(builder, Response.success());
    }

}
