/*
 * Sealed hierarchy of configuration rows in which each subclass fixes its own type tag ("blank",
 * "switchItem" or "setItem") and passes the shared layout fields up to the base. The base turns
 * those fields into an actual height, so callers never read height or autoHeight directly.
 */
package com.tuya.security.vas.setting.alarm_platform.bean

import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject

/**
 * 配置项基类
 */
sealed class ConfigItem(
    val type: String,
    private val height: Int = 0,
    private val autoHeight: Int = 0,
    val bgColor: String? = null,
    var value: String? = null
) {

    /**
     * Any nonzero autoHeight selects WRAP_CONTENT and ignores height: height=48 with autoHeight=0
     * gives 48, while autoHeight=1 gives WRAP_CONTENT whatever height is; both left at 0 give a
     * height of 0.
     */
    val actualHeight: Int get() = if (autoHeight == 0) {
        height
    } else {
        ViewGroup.LayoutParams.WRAP_CONTENT
    }

    class Blank(
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null
    ) : ConfigItem(
        "blank",
        height,
        autoHeight,
        bgColor,
        value
    )

    class SwitchItem(
        val servicesField: String?,
        val title: String?,
        val titleColor: String?,
        var switchStatus: Int,
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null
    ) : ConfigItem(
        "switchItem",
        height,
        autoHeight,
        bgColor,
        value
    )

    class SetItem(
        val servicesField: String?,
        val router: String?,
        val router_params: JSONObject?,
        val h5_link: String?,
        val h5_link_params: JSONObject?,
        var title: String?,
        val titleColor: String?,
        val valueConfig: JSONObject?,
        val isForceSet: Int,
        val isHasNext: Int,
        height: Int = 0,
        autoHeight: Int = 0,
        bgColor: String? = null,
        value: String? = null,
        var visible: Boolean = true
    ) : ConfigItem(
        "setItem",
        height,
        autoHeight,
        bgColor,
        value
    ) {
        /**
         * These are body properties rather than constructor parameters, so every new SetItem
         * starts with edited false and valueColor null, and they must be set after construction.
         */
        var edited: Boolean = false
        var valueColor: String? = null
    }
}
