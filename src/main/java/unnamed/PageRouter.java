package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The router (RouteManager) under the name the device and panel modules use.
 */
public class PageRouter {

    public static RouteBuilder makeBuilder(Context context, String url) {
        return RouteManager.createRoute(context, url);
    }

    public static RouteBuilder createRoute(Context context, String url, Bundle bundle) {
        return RouteManager.createRouteWithBundle(context, url, bundle);
    }

    public static boolean execute(RouteBuilder route) {
        return RouteManager.openRoute(route);
    }

    public static boolean navigate(RouteBuilder route) {
        return RouteManager.openRoute(route);
    }

    public static boolean open(Context context, String url) {
        return RouteManager.openUrl(context, url);
    }

    public static boolean jumpTo(Context context, String url) {
        return RouteManager.openUrl(context, url);
    }
}
