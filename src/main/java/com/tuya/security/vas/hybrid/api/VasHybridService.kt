/*
 * Declares how callers open the plan detail web page and the H5 plan page from a Context, each
 * method taking its own params bean.
 */
package com.tuya.security.vas.hybrid.api

import android.content.Context
import com.tuya.security.vas.hybrid.api.bean.OpenPlanDetailPageParams
import com.tuya.security.vas.hybrid.api.bean.OpenPlanH5PageParams
import com.tuya.smart.api.service.MallServiceApi

abstract class VasHybridService : MallServiceApi() {

    abstract fun openPlanDetailPage(context: Context, params: OpenPlanDetailPageParams)

    abstract fun openPlanH5Page(context: Context, params: OpenPlanH5PageParams)
}
