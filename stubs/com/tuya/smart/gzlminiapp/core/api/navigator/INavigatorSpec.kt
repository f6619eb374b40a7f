// Stand-in for the mini-app core library's navigator API (outside code): a page host tells whether
// it belongs to a mini-app, and hands the mini-app id on to its pages.
package com.tuya.smart.gzlminiapp.core.api.navigator

interface INavigatorSpec {
    fun isSameMiniApp(miniAppId: String?): Boolean
    fun dispatchMiniAppId(miniAppId: String?) {}
}
