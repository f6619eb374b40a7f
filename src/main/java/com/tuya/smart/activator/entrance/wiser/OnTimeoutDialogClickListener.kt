/*
 * Lets a timeout dialog report which of its three buttons was tapped.
 */
package com.tuya.smart.activator.entrance.wiser

interface OnTimeoutDialogClickListener {
    /** 点击确定 */
    fun onConfirmClick()

    /** 点击跳过 */
    fun onSkipClick()

    /** 点击取消 */
    fun onCancelClick()
}
