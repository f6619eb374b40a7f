// Stand-in for the mini-app core library's debug kit API (outside code): a page tells whether it
// belongs to a mini-app.
package com.tuya.smart.gzlminiapp.core.api.debug

interface IDebugKitSpec {
    fun isSameMiniApp(miniAppId: String?): Boolean
}
