package unnamed;

/**
 * The router (RouteManager) under the name the camera module uses.
 */
public class UrlRouter {

    public static boolean execute(RouteBuilder route) {
        return RouteManager.openRoute(route);
    }
}
