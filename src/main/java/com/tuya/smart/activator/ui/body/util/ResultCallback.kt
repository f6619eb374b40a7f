/*
 * Contract for an asynchronous call that ends with either a response string or an exception.
 */
package com.tuya.smart.activator.ui.body.util

interface ResultCallback {
    fun onSuccess(response: String?)
    fun onFailure(e: Exception)
}
