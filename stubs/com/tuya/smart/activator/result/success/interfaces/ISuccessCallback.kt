// Stand-in for the pairing result kit's callback of a rename: the name the device now has.
package com.tuya.smart.activator.result.success.interfaces

interface ISuccessCallback {
    fun onSuccess(name: String)
}
