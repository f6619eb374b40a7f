// Stand-in for the value-added-service module's page parameters (outside code): what the plan H5 page
// is opened for, and whether the plan is the free one.
package com.tuya.security.vas.hybrid.api.bean

data class OpenPlanH5PageParams(
    val serviceType: String,
    val channelId: String,
    val dealerId: String,
    val isFreePlan: Boolean
)
