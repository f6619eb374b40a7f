/*
 * Confirm handler for the stop-service error dialog; confirming does nothing.
 */
package com.tuya.smart.personal_third_service

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object ErrorDialogConfirmListener : FamilyDialogUtils.ConfirmListener {

    override fun onConfirmClick() {
        // do nothing
    }
}
