/*
 * Service contract for holding one ISecurityArmedDataCallback that other code can fetch later.
 */
package com.tuya.security.armed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback
import com.tuya.smart.api.service.MallServiceApi

abstract class AbsSecurityDataService : MallServiceApi() {

    abstract fun getDataCallback(): ISecurityArmedDataCallback?
    abstract fun setDataCallback(callback: ISecurityArmedDataCallback)
}
