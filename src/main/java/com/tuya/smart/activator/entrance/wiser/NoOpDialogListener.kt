/*
 * Open confirm-and-cancel listener that ignores both clicks, for dialogs whose buttons need no
 * action of their own.
 */
package com.tuya.smart.activator.entrance.wiser

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

open class NoOpDialogListener : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() : Unit {

    }
    override fun onCancelClick() : Unit {

    }
}
