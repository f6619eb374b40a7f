/*
 * Opens plan web pages by taking a base URL from RemoteConfig, adding the current group id, the
 * home name and fields from the caller's params as query parameters, and routing the result
 * through SchemeNavigator to the "tuyaweb" route under the bundle key "Uri". Both services are
 * looked up from ServiceManager when the object is built. When a base URL is missing, a coroutine
 * on this object's scope refreshes the config and tries once more. If the key is still absent, the
 * callback never runs and no page opens.
 */
package com.tuya.security.vas.hybrid

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.hybrid.api.VasHybridService
import com.tuya.security.vas.hybrid.api.bean.OpenPlanDetailPageParams
import com.tuya.security.vas.hybrid.api.bean.OpenPlanH5PageParams
import com.tuya.security.vas.skill.api.VasPackageService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActiveScopeHolder
import unnamed.HomeInfoHelper
import unnamed.RemoteConfig
import unnamed.SchemeNavigator
import unnamed.ServiceManager

class VasHybridServiceImpl : VasHybridService(), CoroutineScope by ActiveScopeHolder() {

    /**
     * Set once in init. The cast to a non-null type throws if the lookup yields null or another
     * type, so construction fails instead of a later call.
     */
    private val dataSourceService: VasDataSourceService
    private val packageService: VasPackageService

    init {
        dataSourceService = ServiceManager.getInstance()
                .getService(VasDataSourceService::class.java.name) as VasDataSourceService
        packageService = ServiceManager.getInstance()
                .getService(VasPackageService::class.java.name) as VasPackageService
    }

    /**
     * Read again on every access, so a URL built after a config refresh carries the group that is
     * current at that moment.
     */
    private val groupId: Long get() = dataSourceService.getCurrentGroupId()

    /**
     * A getter, not a cached value: each read sees the latest RemoteConfig values, which is what
     * lets the retry after a refresh find the key.
     */
    private val detailServiceUrl: String? get() = RemoteConfig.values["service_url_v2_detail"] as String?

    // Uses the cached URL, or refreshes the remote config first when it is not there yet
    private fun withDetailServiceUrl(callback: (String) -> Unit) {
        // also returns the non-null URL, so the elvis branch launches only when the key is
        // missing, and the callback then runs later inside the coroutine.
        detailServiceUrl?.also(callback) ?: launch {
            RemoteConfig.refresh()
            detailServiceUrl?.also(callback)
        }
    }

    private val serviceUrl: String? get() = RemoteConfig.values["service_url_v2"] as String?

    // Uses the cached URL, or refreshes the remote config first when it is not there yet
    private fun withServiceUrl(callback: (String) -> Unit) {
        serviceUrl?.also(callback) ?: launch {
            RemoteConfig.refresh()
            serviceUrl?.also(callback)
        }
    }

    override fun openPlanDetailPage(context: Context, params: OpenPlanDetailPageParams) {
        // With group 7 and home name Home, a base b becomes
        // b?group_id=7&location_name=Home&service_type=…, with parameters in the order they are
        // added and each value URL-encoded by Uri.Builder.
        withDetailServiceUrl { url ->

            val uriBuilder = Uri.parse(url).buildUpon()
                    .appendQueryParameter("group_id", "$groupId")
                    .appendQueryParameter("location_name", HomeInfoHelper.getHomeName())
                    .appendQueryParameter("service_type", params.serviceType)
                    .appendQueryParameter("channel_id", params.channelId)
                    .appendQueryParameter("dealer_id", params.dealerId)
                    .appendQueryParameter("ecommodityCode", params.ecommodityCode)
                    .appendQueryParameter("categoryCode", params.categoryCode)

            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(
                    context,
                    "tuyaweb",
                    bundleOf("Uri" to uriBuilder.toString())))
        }
    }

    override fun openPlanH5Page(context: Context, params: OpenPlanH5PageParams) {
        withServiceUrl { url ->
            val uriBuilder = Uri.parse(url).buildUpon()
                    .appendQueryParameter("service_type", params.serviceType)
                    .appendQueryParameter("group_id", "$groupId")
                    .appendQueryParameter("location_name", HomeInfoHelper.getHomeName())
                    .appendQueryParameter("channel_id", params.channelId)
                    .appendQueryParameter("dealer_id", params.dealerId)

            // The flag always becomes an explicit is_free of 1 or 0 and is never left out.
            if (params.isFreePlan) {
                uriBuilder.appendQueryParameter("is_free", "1")
            } else {
                uriBuilder.appendQueryParameter("is_free", "0")
            }

            val webParams = bundleOf("Uri" to uriBuilder.build().toString())

            SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(context, "tuyaweb", webParams))
        }
    }
}
