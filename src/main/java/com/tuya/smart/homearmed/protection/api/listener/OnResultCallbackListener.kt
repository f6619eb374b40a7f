package com.tuya.smart.homearmed.protection.api.listener

/** Answer of a home security check: whether the home has security, or why the check failed. */
interface OnResultCallbackListener {
    fun onSuccess(result: Boolean)

    fun onError(code: String?, message: String?)
}
