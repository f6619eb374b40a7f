/*
 * Declares the navigation bar actions a mini-app page can request: hide, show, style, title and
 * hiding the home button. Each one reports completion through an optional VoidCallBack.
 */
package com.tuya.smart.gzlminiapp.core.api.navigationbar

interface NavigationBarProtocol {

    fun hideNavigationBar(callback: VoidCallBack?)

    fun setNavigationBarStyle(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    )

    fun showNavigationBar(callBack: VoidCallBack?)
    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)
    fun hideHomeButton(callBack: VoidCallBack?)

}
