/*
 * Opens the armed-mode settings pages by route name, first storing the caller's callback in a slot
 * that the opened page can read through the matching getter. Each of the three slots holds only
 * the latest callback, so opening the same page again replaces the earlier caller's callback.
 * onDestroy clears all three slots after the base teardown, so the getters then return null.
 */
package com.tuya.security.armed

import android.content.Context
import android.os.Bundle
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import unnamed.RouteBuilder
import unnamed.SchemeNavigator

class SecurityArmAbilityUIService : AbsSecurityArmAbilityUIService() {
    private var deviceCallback: ISecurityArmedDeviceCallback? = null
    private var delayCallback: ISecurityArmedDelayCallback? = null
    private var modeCallback: ISecurityArmedModeCallback? = null

    override fun onDestroy() {
        super.onDestroy()
        delayCallback = null
        deviceCallback = null
        modeCallback = null
    }

    override fun getDelayCallback(): ISecurityArmedDelayCallback? {
        return delayCallback
    }

    override fun getDeviceCallback(): ISecurityArmedDeviceCallback? {
        return deviceCallback
    }

    override fun getModeCallback(): ISecurityArmedModeCallback? {
        return modeCallback
    }

    override fun openDevicePage(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDeviceCallback
    ) {
        // Stored before navigating, so the callback is already in place when the page asks for it.
        deviceCallback = securityCallback
        SchemeNavigator.openRoute(RouteBuilder(context, "SecurityModeDeviceListActivity")
            .withExtras(Bundle().apply {
                // ModeType values other than these four put null under "mode".
                putString(
                    "mode", when (mode) {
                        ModeType.MODE_AWAY -> "MODE_AWAY"
                        ModeType.MODE_STAY -> "MODE_STAY"
                        ModeType.MODE_DISARMED -> "MODE_DISARMED"
                        ModeType.MODE_24HOUR -> "MODE_24HOUR"
                        else -> null
                    }
                )
            }))
    }

    override fun openDelayPage(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDelayCallback
    ) {
        delayCallback = securityCallback
        SchemeNavigator.openRoute(RouteBuilder(context, "SecurityModeDelayActivity")
            .withExtras(Bundle().apply {
                // the delay page has no 24-hour mode
                putString(
                    "mode", when (mode) {
                        // MODE_24HOUR reaches else here, so the page receives null under "mode".
                        ModeType.MODE_AWAY -> "MODE_AWAY"
                        ModeType.MODE_STAY -> "MODE_STAY"
                        ModeType.MODE_DISARMED -> "MODE_DISARMED"
                        else -> null
                    }
                )
            }))
    }

    override fun openModePage(context: Context, securityCallback: ISecurityArmedModeCallback) {
        modeCallback = securityCallback
        // No extras are passed, because the mode page takes no mode argument.
        SchemeNavigator.openRoute(RouteBuilder(context, "modeSetting"))
    }

}
