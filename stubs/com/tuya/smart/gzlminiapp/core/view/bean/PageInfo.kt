// Stand-in for the mini-app core library's navigation request bean (outside code): the pages that
// a JS navigation call names, parsed from its JSON.
package com.tuya.smart.gzlminiapp.core.view.bean

class PageInfo {
    var info: List<Item> = emptyList()
    var isFirstIn: Boolean? = null
    var tabSelectedIndex: Int = 0

    class Item {
        var pageId: Int = 0
        var pagePath: String? = null
        var title: String? = null
        var delta: Int? = null
    }
}
