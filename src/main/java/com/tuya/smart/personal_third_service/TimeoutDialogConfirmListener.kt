/*
 * Confirm handler for the stop-service timeout dialog; confirming does nothing.
 */
package com.tuya.smart.personal_third_service

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object TimeoutDialogConfirmListener : FamilyDialogUtils.ConfirmListener {
    override fun onConfirmClick() {
        // do nothing
    }
}
