/*
 * Opens a screen for a route string through the scheme service when that service resolves it.
 * Otherwise it opens a fallback web URL with extra query parameters, and if there is none it does
 * nothing. openSkillConfig feeds a skill item's router, plus a fallback URL looked up in remote
 * config, into this path. jsonToBundle turns the route parameters into a Bundle.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.tuya.security.vas.skill.api.bean.SkillConfigBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.service.SchemeService

object RouterUtil {
    fun openSkillConfig(context: Context, item: SkillConfigBean) {
        openRouteOrFallback(
            context,
            item.router,
            null,
            RemoteConfig.values[item.h5RouterKey] as String?,
            null,
            item.getConfigName()
        )
    }

    fun openRouteOrFallback(
        context: Context,
        routerUrl: String?,
        routerParams: JSONObject?,
        fallbackUrl: String?,
        fallbackParams: JSONObject?,
        title: String?
    ) {
        // The service is looked up by class name. The route branch runs only if the service is
        // non-null, the route string is non-empty, and v1 returns non-null for it; otherwise
        // control falls to the fallback.
        val schemeService =
            ServiceLocator.getInstance().getService(SchemeService::class.java.getName()) as SchemeService?

        if (schemeService != null && !routerUrl.isNullOrEmpty() && schemeService.v1(routerUrl) != null) {
            val params = if (routerParams != null) jsonToBundle(routerParams) else null
            val route = SchemeNavigator.createRouteWithBundle(context, routerUrl, params)
            SchemeNavigator.openRoute(route)
        } else if (!fallbackUrl.isNullOrEmpty()) {

            val fallbackUri = Uri.parse(fallbackUrl)
            val builder = fallbackUri.buildUpon()
            if (fallbackParams != null) {
                for ((key, value) in fallbackParams) {
                    builder.appendQueryParameter(key, value.toString())
                }
            }

            val uri = builder.toString()
            val params = BundleFactory.bundleOf(
                "Uri" to uri,
                "Title" to title
            )

            // The web route receives the final URL and the title under the keys Uri and Title.
            val route = SchemeNavigator.createRouteWithBundle(context, "tuyaweb", params)
            SchemeNavigator.openRoute(route)
        } else {
            // neither a known route nor a fallback URL; the message is built but not logged
            "can't resolve [router: $routerUrl / url: $fallbackUrl]"
        }
    }

    /**
     * Only String, Boolean, Double, Int and Long values are copied, and null becomes a null
     * string; any other type, such as a nested object, is logged and left out.
     */
    fun jsonToBundle(json: JSONObject): Bundle {
        val bundle = Bundle()
        for ((key, value) in json) {
            when (value) {
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                else -> L.w("RouterUtil", "key $key is skipped")
            }
        }
        return bundle
    }
}
