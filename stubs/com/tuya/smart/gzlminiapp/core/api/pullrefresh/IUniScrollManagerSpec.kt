// Stand-in for the mini-app core library's pull-down refresh API (outside code).
package com.tuya.smart.gzlminiapp.core.api.pullrefresh

interface IUniScrollManagerSpec {
    fun startPullDownRefresh(miniAppId: String?)
    fun stopPullDownRefresh(miniAppId: String?)

    /** Whether this is the page of that id; a container of several pages answers for none. */
    fun matchesPage(pageId: Int): Boolean = false
}
