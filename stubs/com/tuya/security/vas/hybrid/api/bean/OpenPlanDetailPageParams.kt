// Stand-in for the value-added-service module's page parameters (outside code): what the plan detail
// page is opened for.
package com.tuya.security.vas.hybrid.api.bean

data class OpenPlanDetailPageParams(
    val serviceType: String,
    val channelId: String,
    val dealerId: String,
    val ecommodityCode: String,
    val categoryCode: String
)
