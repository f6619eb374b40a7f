/*
 * Holds scene-nav feature settings read from JSON, where backgroundColor is parsed on every read
 * from the "backgroundColor" string.
 */
package com.tuya.smart.uibizcomponents.home.nav.feature

import androidx.annotation.ColorInt
import com.alibaba.fastjson.annotation.JSONField
import com.tuya.smart.uibizcomponents.bean.FeatureBaseBean
import unnamed.ColorParser

class SceneNavFeatureBean : FeatureBaseBean() {

    @JSONField(name = "backgroundColor")
    var backgroundColorStr: String? = null

    // Always derived from backgroundColorStr; the stored value is never read
    @ColorInt
    var backgroundColor: Int = 0
        get() = ColorParser.parse(backgroundColorStr)
        private set

    var iconStyle: Int? = null
}
