package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router. A route url is a route name ("home"), a url whose host is the route name
 * ("tuyaSmart://home?tab=x", query parameters become extras) or a web address (a scheme that
 * UriRouter2 counts as web: http, https, file), which opens the
 * "tuyaweb" route with the address as "Uri". Each route name is registered (LauncherApplicationAgent,
 * from assets/modules.txt) with a receiver: a ModuleApp, whose route() is called, or an Activity,
 * which is started with the extras (a screen the manifest declares is found by its name). A route
 * with no receiver opens nothing and reports false.
 */
public class RouteManager {
    private static final String TAG = "RouteManager";
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final Map<String, ModuleApp> MODULES = new HashMap<>();
    private static String currentUrl;

    public static synchronized void register(String routeName, String receiverClassName) {
        ROUTES.put(routeName, receiverClassName);
    }

    /** The route name that a route url names. */
    public static String routeName(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains("://")) {
            Uri uri = Uri.parse(url);
            return UriRouter2.getInstance().isWebScheme(uri.getScheme()) ? "tuyaweb" : uri.getHost();
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** The class name of the route's receiver, or null when the route has none. */
    public static synchronized String findReceiver(String url) {
        String name = routeName(url);
        return name == null ? null : ROUTES.get(name);
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    /** Opens the route; false when no receiver is registered or it can't be created. */
    public static boolean openRoute(RouteBuilder route) {
        String url = route.getUrl();
        String name = routeName(url);
        String receiver = findReceiver(url);
        if (receiver == null) {
            L.w(TAG, "no route for " + url);
            return false;
        }
        Bundle extras = new Bundle();
        if (url.contains("://") && UriRouter2.getInstance().isWebScheme(Uri.parse(url).getScheme())) {
            extras.putString("Uri", url);
        } else if (url.contains("?")) {
            Uri uri = Uri.parse(url.contains("://") ? url : "route://" + url);
            for (String key : uri.getQueryParameterNames()) {
                extras.putString(key, uri.getQueryParameter(key));
            }
        }
        extras.putAll(route.getBundle());
        Context context = route.getContext() != null ? route.getContext() : AppContextHolder.getApplication();
        Class<?> cls = null;
        try {
            cls = Class.forName(receiver);
        } catch (ClassNotFoundException | LinkageError e) {
            // A screen is also found by its name in the manifest.
            if (context.getPackageManager().resolveActivity(new Intent().setClassName(context, receiver), 0) == null) {
                L.w(TAG, "route " + name + ": " + receiver + " is not in the app");
                return false;
            }
        }
        currentUrl = url;
        if (cls != null && ModuleApp.class.isAssignableFrom(cls)) {
            ModuleApp app;
            synchronized (RouteManager.class) {
                app = MODULES.get(receiver);
                if (app == null) {
                    try {
                        app = (ModuleApp) cls.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        L.w(TAG, "route " + name + ": " + e);
                        return false;
                    }
                    MODULES.put(receiver, app);
                }
            }
            app.route(context, name, extras, route.getRequestCode());
            return true;
        }
        Intent intent = new Intent().setClassName(context, receiver);
        intent.putExtras(extras);
        if ("true".equals(extras.getString("killOther"))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (context instanceof Activity) {
            if (route.getRequestCode() >= 0) {
                ((Activity) context).startActivityForResult(intent, route.getRequestCode());
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean open(RouteBuilder route) {
        return openRoute(route);
    }

    public static boolean navigate(RouteBuilder route) {
        return openRoute(route);
    }

    public static RouteBuilder createRoute(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return createRoute(context, url);
    }

    public static RouteBuilder buildUrl(Context context, String url) {
        return createRoute(context, url);
    }

    public static RouteBuilder createRouteWithBundle(Context context, String url, Bundle bundle) {
        return new RouteBuilder(context, url).putExtras(bundle);
    }

    public static RouteBuilder buildUrlWithBundle(Context context, String url, Bundle bundle) {
        return createRouteWithBundle(context, url, bundle);
    }

    public static boolean openUrl(Context context, String url) {
        return openRoute(createRoute(context, url));
    }

    public static boolean openUrl(Context context, String url, Bundle bundle) {
        return openRoute(createRouteWithBundle(context, url, bundle));
    }

    public static boolean openUrlWithBundle(Context context, String url, Bundle bundle) {
        return openUrl(context, url, bundle);
    }

    public static boolean open(Context context, String url, Bundle bundle) {
        return openUrl(context, url, bundle);
    }

    /**
     * The router as the SchemeService that SchemeNavigator and RouterUtil find in the service
     * registry. A "link" names an app-wide event that every module app receives.
     */
    public static class SchemeServiceImpl extends SchemeService {
        @Override
        public void openRoute(RouteBuilder routeBuilder) {
            RouteManager.openRoute(routeBuilder);
        }

        @Override
        public void openUrl(Context context, String url, Bundle bundle, int requestCode) {
            RouteManager.openRoute(createRouteWithBundle(context, url, bundle).setRequestCode(requestCode));
        }

        /** The app's own url scheme (SchemeNavigator's callers open the app with scheme + "://"). */
        @Override
        public String getCurrentUrl() {
            return UriRouter2.getInstance().getScheme();
        }

        @Override
        public boolean canOpenUrl(String url) {
            return findReceiver(url) != null;
        }

        @Override
        public void openLink(String link, Bundle bundle) {
            if (!TextUtils.isEmpty(link)) {
                LauncherApplicationAgent.getInstance().sendEvent(link, bundle);
            }
        }

        @Override
        public void preloadLink(String link) {
            // Routes are plain class look-ups: nothing to load ahead.
        }

        @Override
        public String v1(String url) {
            return findReceiver(url);
        }
    }
}
