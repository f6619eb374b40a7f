/*
 * Relays homepage service events to a DeviceListBlock: refresh and data-change events start a
 * non-initial loadData, and reload requests call reload. It registers itself as the service's
 * listener on create. On destroy it clears that listener and destroys the service.
 */
package com.tuya.smart.homepage.view.classic.fragment

import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.AbsHomepageService
import com.tuya.smart.homepage.api.HomepageServiceListener
import com.tuya.smart.homepage.service.HomepageServiceImpl
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import unnamed.ServiceLocator

class HomeStateObserver(private val deviceListBlock: DeviceListBlock) : SimpleLifecycleWrapper(), HomepageServiceListener {

    private val tag = "HomeStateObserver"
    /**
     * Looked up on first use and typed as the implementation class.
     */
    private val homepageService: HomepageServiceImpl by lazy {
        ServiceLocator.getService(AbsHomepageService::class.java.name)
    }

    override fun onCreate(owner: LifecycleOwner) {
        homepageService.setListener(this)
    }

    override fun onRefreshRequested() {
        deviceListBlock.loadData(false)
    }

    override fun onDataChanged() {
        deviceListBlock.loadData(false)
    }

    override fun onReloadRequested() {
        deviceListBlock.reload()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        homepageService.setListener(null)
        homepageService.onDestroy()
    }

}
