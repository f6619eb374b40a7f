package com.tuya.smart.widget.toast.api

/**
 * A toast built by [ITYToastBuilder].
 */
interface ITYToast {
    fun show()
}
