/*
 * Keeps the last callback passed to setDataCallback; getDataCallback returns it, or null before
 * any set. Nothing here clears it.
 */
package com.tuya.security.armed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback

class AbsSecurityDataServiceImpl : AbsSecurityDataService() {

    private var callback: ISecurityArmedDataCallback? = null

    override fun getDataCallback(): ISecurityArmedDataCallback? {
        return callback
    }

    override fun setDataCallback(callback: ISecurityArmedDataCallback) {
        this.callback = callback
    }

}
