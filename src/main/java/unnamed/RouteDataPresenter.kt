/*
 * Opens the route held in its RouteData. Inside runWithRouteData it builds a route from the url,
 * params and request code, then navigates to it.
 */
package unnamed

import android.content.Context

class RouteDataPresenter(private val routeData: RouteData) : BaseRoutePresenter<RouteData>(routeData) {

    fun openRoute(context: Context) {
        runWithRouteData {
            val route = SchemeNavigator.createRouteWithRequestCode(
                context, routeData.url, routeData.params, routeData.requestCode
            )
            SchemeNavigator.openRoute(route)
        }
    }
}
