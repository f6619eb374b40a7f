/*
 * Holds a nullable home list and a nullable selected home together.
 */
package com.tuya.smart.homepage.bean

import com.tuya.smart.home.sdk.bean.HomeBean

data class HomeChangeBean(
    var families: List<HomeBean>?,
    var home: HomeBean?,

    )
