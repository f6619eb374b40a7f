/*
 * Carries an activity with an optional home or an error code and message.
 */
package com.tuya.smart.homepage.bean

import android.app.Activity
import com.tuya.smart.home.sdk.bean.HomeBean

data class HomeDataWrapper(
    val activity: Activity,
    var homeBean: HomeBean? = null,
    var errCode: String? = null,
    var errMsg: String? = null
)
