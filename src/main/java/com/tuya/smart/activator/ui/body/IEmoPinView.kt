/*
 * Callbacks a PIN screen implements to show input, timeout, verification and loading states.
 */
package com.tuya.smart.activator.ui.body

interface IEmoPinView {
    fun showPinInput()
    fun showPinTimeout()
    fun onPinVerified()
    fun showLoadingDialog()
    fun dismissPinDialog()
}
