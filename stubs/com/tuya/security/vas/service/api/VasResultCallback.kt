// Stand-in for the value-added-services module's result callback (com.tuya.security.vas.service.api):
// a call's result or its failure; create wraps a plain success handler.
package com.tuya.security.vas.service.api

interface VasResultCallback<T> {
    fun onSuccess(result: T?)

    fun onFail(code: String?, msg: String?) {}

    companion object {
        @JvmStatic
        fun <T> create(onResult: (T?) -> Unit): VasResultCallback<T> = object : VasResultCallback<T> {
            override fun onSuccess(result: T?) = onResult(result)
        }
    }
}
