/*
 * Shows the device list page: after the layout is inflated, a DeviceListBlock is built over the
 * swipe-to-load container and the update icon, given its listeners and told to load data. The
 * toolbar then gets a back arrow, a title and a right menu icon. The swipe layout checks
 * canChildScrollUp against the visible pager page. Bluetooth and location permission results are
 * forwarded, with their request code, to the common logic service found by class name.
 */
package com.tuya.smart.homepage.view.classic.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.view.classic.fragment.DeviceListBlock
import com.tuya.smart.uispecs.component.ScrollViewPager
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import unnamed.BaseToolbarActivity
import unnamed.HomeBlockRegistrar
import unnamed.ServiceLocator
import unnamed.DeviceListAdapter3

class DeviceListActivity: BaseToolbarActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built on first access, so it must not be touched before setContentView in onCreate, or the
     * view lookups would find nothing.
     */
    val deviceListBlock by lazy {
        val swipeLayout = findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container)
        val ivUpdate = findViewById<ImageView>(R.id.iv_update)
        DeviceListBlock(this, null, swipeLayout, null, ivUpdate)
    }

    val commonLogicService by lazy {
        ServiceLocator.get(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?
    }

    /**
     * The group argument is ignored. The answer comes from the view that the pager's
     * DeviceListAdapter3 holds for the current item, where -1 asks whether it can scroll toward
     * the top. It is false when the adapter is of another type or has no view.
     */
    private fun canChildScrollUp(group: ViewGroup?): Boolean {
        val viewpager = findViewById<ScrollViewPager>(R.id.viewpager)
        //找到当前显示页面下的View
        val currentpageView = (viewpager.adapter as? DeviceListAdapter3)?.getItemView(viewpager.currentItem)
        return currentpageView?.canScrollVertically(-1) ?: false
    }

    private fun onRightIconClick(v: View) {
        deviceListBlock.bindView(v)
    }

    override fun getPageName(): String {
        return "DeviceListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_device_list)
        HomeBlockRegistrar(this)
        val swipeLayout = findViewById<SwipeToLoadLayout>(R.id.swipe_layout_container);
        swipeLayout.setSwipeChildScroll(this::canChildScrollUp)
        deviceListBlock.setupListeners(false)
        deviceListBlock.loadData(true)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.ty_sub_device_list_title)
        setDisplayRightIconFirst(R.drawable.homepage_device_list_menu,this::onRightIconClick)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which Android delivers for a cancelled request, is ignored.
        // Otherwise only the two request codes from BlueAndLocationPermissionResultBlock are
        // forwarded, and nothing happens if the service lookup returned null.
        if (grantResults.isNotEmpty()) {
            if (requestCode == BlueAndLocationPermissionResultBlock.requestCodeLocationSettings || requestCode == BlueAndLocationPermissionResultBlock.requestCodeBleSettings) {
                commonLogicService?.executeBlock("ble_and_location_permission_result", Bundle().apply { putInt("requestCode", requestCode) })
            }
        }
    }

}
