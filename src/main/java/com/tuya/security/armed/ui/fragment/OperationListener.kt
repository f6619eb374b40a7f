package com.tuya.security.armed.ui.fragment

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/** The answer to a notice that only informs: either button closes it and nothing else happens. */
class OperationListener : BooleanConfirmAndCancelListener {
    override fun onConfirm(o: Any?): Boolean = true

    override fun onCancel(o: Any?): Boolean = true
}
