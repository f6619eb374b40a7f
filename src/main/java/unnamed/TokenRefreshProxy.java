package unnamed;

import androidx.annotation.NonNull;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.internal.TokenAutoRefresh;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wrap a {@link LineApiClient} interface instance to automatically refresh the expired access token.
 * The proxy assumes that the {@link LineApiClient} interface methods are annotated by
 * the token auto refresh annotation {@link TokenAutoRefresh}.
 */
public class TokenRefreshProxy {
    /**
     * Wrap a {@link LineApiClient} interface instance to automatically refresh the access token.
     *
     * @param lineApiClient An interface instance of a {@link LineApiClient}.
     *                     The method should be annotated by the token auto refresh annotation {@link TokenAutoRefresh}.
     *
     * @return The wrapped {@link LineApiClient} instance that automatically refresh the access token.
     */
    @NonNull
    public static LineApiClient wrapWithTokenRefresh(@NonNull final LineApiClient lineApiClient) {
        // The proxy implements only LineApiClient. Methods that exist only on the concrete class
        // are not reachable through it.
        final TokenRefreshHandler invocationHandler = new TokenRefreshHandler(lineApiClient);
        return (LineApiClient) Proxy.newProxyInstance(
                lineApiClient.getClass().getClassLoader(), new Class<?>[]{LineApiClient.class},
                invocationHandler);
    }

    public static class TokenRefreshHandler implements InvocationHandler {

        @NonNull
        public final LineApiClient lineApiClient;

        @NonNull
        public final Map<Method, Boolean> methodCache;

        public TokenRefreshHandler(@NonNull LineApiClient lineApiClient) {
            this.lineApiClient = lineApiClient;
            methodCache = new ConcurrentHashMap<Method, Boolean>(0);
        }

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            Object response;
            try {
                response = method.invoke(lineApiClient, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception the client itself
                // threw.
                throw e.getTargetException();
            }

            // Only methods annotated with TokenAutoRefresh are retried. All others return the
            // first response unchanged.
            if (!isTokenRefreshMethod(method)) {
                return response;
            }

            if (!isUnauthorized(response)) {
                return response;
            }

            // Refreshes at most once per call, so the wrapped method runs at most twice.
            final a33<LineAccessToken> refreshAccessTokenResponse = lineApiClient.a();
            if (!refreshAccessTokenResponse.g()) {
                // When g() is false, the refresh response is returned if f() holds; otherwise the
                // original 401 response is returned.
                return refreshAccessTokenResponse.f() ? refreshAccessTokenResponse : response;
            }

            // Access token refreshed, re-call the LineApiClient method.
            try {
                response = method.invoke(lineApiClient, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return response;
        }

        /**
         * The annotation is searched on the concrete class and its superclasses, not on the
         * interface method. Negative results are cached too, so reflection runs once per Method.
         * Concurrent first calls may compute the same value twice with the same result.
         */
        public final boolean isTokenRefreshMethod(@NonNull final Method method) {
            final Boolean cached = methodCache.get(method);
            if (cached != null) {
                return cached;
            }
            final String methodName = method.getName();
            final Class<?>[] methodParameterTypes = method.getParameterTypes();

            for (Class<?> clazz = lineApiClient.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                try {
                    final Method m = clazz.getDeclaredMethod(methodName, methodParameterTypes);
                    if (m.getAnnotation(TokenAutoRefresh.class) != null) {
                        methodCache.put(method, true);
                        return true;
                    }
                } catch (NoSuchMethodException ignored) { }
            }

            methodCache.put(method, false);
            return false;
        }

        public static boolean isUnauthorized(@NonNull Object apiResponse) {
            // Null and non-a33 responses never count as unauthorized, because instanceof is false
            // for null.
            if (!(apiResponse instanceof a33)) {
                return false;
            }
            int statusCode = ((a33) apiResponse).c().a();
            return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED;
        }
    }
}
