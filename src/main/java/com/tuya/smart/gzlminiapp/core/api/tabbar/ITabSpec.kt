/*
 * Declares tab bar actions that take an optional tab index: text, title, item icons, colors and
 * border, red dots, and show or hide with an optional animation flag.
 */
package com.tuya.smart.gzlminiapp.core.api.tabbar

interface ITabSpec {

    fun setTabText(index: Int?, text: String?)

    fun hideTabBar(animation: Boolean?)

    fun setTabTitle(index: Int?, text: String?)

    fun setTabItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?)

    fun showTabBar(animation: Boolean?)

    fun hideTabBarRedDot(index: Int?)

    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?)

    fun showTabBarRedDot(index: Int?)

}
