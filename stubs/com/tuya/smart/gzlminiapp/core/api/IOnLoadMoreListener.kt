// Stand-in for the mini-app core library's reach-bottom listener (outside code).
package com.tuya.smart.gzlminiapp.core.api

fun interface IOnLoadMoreListener {
    fun onLoadMore()
}
