/*
 * Open confirm-and-cancel listener that ignores both clicks, so subclasses override only what they
 * need.
 */
package com.tuya.smart.activator.entrance.wiser

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

open class DefaultDialogListener : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {}
    override fun onCancelClick() {}
}
