/*
 * Opens the armed-mode settings pages. Each open method takes the callback that the opened page
 * should report to.
 */
package com.tuya.security.armed

import android.content.Context
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.tuya.smart.api.service.MallServiceApi

abstract class AbsSecurityArmAbilityUIService : MallServiceApi() {

    /**
     * In SecurityArmAbilityUIService these getters return the callback stored by the matching open
     * call, or null before any open call and after onDestroy.
     */
    abstract fun getDelayCallback(): ISecurityArmedDelayCallback?

    abstract fun getDeviceCallback(): ISecurityArmedDeviceCallback?

    abstract fun getModeCallback(): ISecurityArmedModeCallback?

    abstract fun openDevicePage(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDeviceCallback
    )

    /**
     * mode tells the page which mode's delay to edit.
     */
    abstract fun openDelayPage(
        context: Context,
        mode: ModeType,
        securityCallback: ISecurityArmedDelayCallback
    )

    abstract fun openModePage(context: Context, securityCallback: ISecurityArmedModeCallback)

}
