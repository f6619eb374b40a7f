/*
 * Combines a swipe-to-refresh layout, a retry view and a DeviceListPresenter into one
 * lifecycle-aware block. It passes list callbacks on to an optional outer IDeviceListView. In init
 * it registers itself on the fragment's lifecycle, or on the activity's when there is no fragment.
 * In onDestroy it tears down the presenter, its adapter and the DpControlView. Loads start from
 * loadData or from a pull gesture, both of which call the presenter, and the presenter reports
 * back through the IDeviceListView and IPullView overrides. setupListeners has to be called
 * separately to wire the pull gesture, the home data observer and, optionally, HomeStateObserver.
 */
package com.tuya.smart.homepage.view.classic.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.device.list.api.IDeviceListView
import com.tuya.smart.homepage.device.list.base.IPullView
import com.tuya.smart.homepage.device.list.manager.DeviceListPresenter
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.homepage.view.bean.RoomUIBean
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import unnamed.DpControlView
import unnamed.FamilyRoleChecker
import unnamed.NetworkErrorUtils
import unnamed.ServiceLocator
import unnamed.ViewVisibilityUtils

/**
 * Orchestrates data loading, pull-to-refresh and family switching for the
 * classic homepage device list.
 */
class DeviceListBlock(
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    private val swipeLayout: SwipeToLoadLayout,
    private val deviceListView: IDeviceListView?,
    private val updateView: View
) : SimpleLifecycleWrapper(), IDeviceListView, IPullView {

    private var refreshListener: OnRefreshListener? = null
    /**
     * Built on first access, so it is created by the first resume, pause or destroy callback that
     * touches it.
     */
    private val controller: DpControlView by lazy { DpControlView(activity) }
    /**
     * The presenter gets this block as its view and the swipe target child of the layout as its
     * list. Its lifecycle owner falls back to the activity when there is no fragment.
     */
    private val listManager = DeviceListPresenter(
        activity,
        fragment ?: activity,
        this,
        swipeLayout.findViewById(R.id.swipe_target)
    )

    init {
        val lifecycleOwner = fragment ?: activity
        lifecycleOwner.lifecycle.addObserver(this)
        // The retry view triggers a refresh (false), not an initial load.
        updateView.setOnClickListener { loadData(false) }
        listManager.setPullView(this)
    }

    fun bindView(view: View) {
        listManager.onMoreClick(view)
    }

    /**
     * The observer is removed first so that it gets no later callbacks. The adapter is released
     * before the presenter that holds it is destroyed. Touching controller here creates it if no
     * resume or pause happened earlier.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.getLifecycle().removeObserver(this)
        listManager.deviceAdapter.release()
        listManager.onDestroy()
        controller.onDestroy()
    }

    override fun onResume(owner: LifecycleOwner) {
        controller.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        controller.onPause()
    }

    fun reload() {
        listManager.reload()
    }

    /**
     * loadStart runs before the presenter call, so the outer view enters its loading state first.
     * true means an initial load, false means a refresh; the retry view, for example, passes
     * false.
     */
    fun loadData(reloadFirstPage: Boolean) {
        loadStart()
        if (reloadFirstPage) {
            listManager.loadInitial()
        } else {
            listManager.refresh()
        }
    }

    /**
     * Shows the retry view when there is no adapter or it holds zero items. This method never
     * hides the view again.
     */
    override fun checkEmptyState() {
        val adapter = listManager.deviceAdapter
        if (adapter == null || adapter.count == 0) {
            showUpdateBt(true)
        }
    }

    override fun showUpdateBt(isShown: Boolean) {
        if (isShown) ViewVisibilityUtils.setVisible(updateView) else ViewVisibilityUtils.setGone(updateView)
    }

    override fun loadStart() {
        deviceListView?.loadStart()
    }

    /**
     * A true isRefreshing here means a pull started this load, so the beacon status block is
     * observed only in that case. Refreshing is then cleared either way.
     */
    override fun loadFinish() {
        deviceListView?.loadFinish()
        if (swipeLayout.isRefreshing()) {
            ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.observeBlock("home_update_beacon_status")
        }
        swipeLayout.setRefreshing(false)
    }

    override fun onRequestFailure(retCode: String?, retMsg: String?) {
        NetworkErrorUtils.handleNetworkErrorDetail(activity, retCode, retMsg)
    }

    override fun isRefreshing(): Boolean {
        return swipeLayout.isRefreshing()
    }

    override fun onNetworkStatusChange(connected: Boolean) {
        deviceListView?.onNetworkStatusChange(connected)
    }

    override fun onPullComplete() {
        // no-op
    }

    /**
     * Acts only when homeId is nonzero and equals the current home. For example, homeId 0, or 5
     * while the current home is 7, returns at once. When the dashboard permission is false, the
     * presenter is told to keep the tab when the list is empty.
     */
    fun onFamilyChanged(homeId: Long) {
        val familyService = ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        if (familyService == null) return
        val currentHomId = familyService.getCurrentHomeId()
        if (homeId != currentHomId || homeId == 0L) return
        val homeBean = familyService.getCurrentHomeBean() ?: return
        val extraInfoMap = familyService.getFamilyExtraInfoMap()
        val extraInfo = extraInfoMap?.get(homeId)
        val permission = FamilyRoleChecker.canShowDashboard(activity, homeBean, extraInfo)
        listManager.setKeepTabOnEmpty(!permission)
    }

    override fun updateList(rooms: List<RoomUIBean>?, dataList: List<HomeItemUIBean>?) {
        deviceListView?.updateList(rooms, dataList)
    }

    fun setupListeners(enableStateObserver: Boolean) {
        // The layout waits 1000 ms before it reports that the refresh has completed.
        swipeLayout.setRefreshCompleteDelayDuration(1000)
        swipeLayout.setOnRefreshListener {
            refreshListener?.onRefresh()
            listManager.refresh()
        }
        // Both home service observers are only set up with a fragment, and the home_data observer
        // is tied to that fragment's lifecycle.
        if (fragment != null) {
            val homeCommonLogicService =
                ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            homeCommonLogicService?.observeBlockWithOwner(
                "home_data",
                Observer<HomeDataWrapper> { homeDataWrapper: HomeDataWrapper ->
                    val homeBean = homeDataWrapper.homeBean
                    homeBean?.homeId?.let { onFamilyChanged(it) }
                },
                fragment,
            )
            homeCommonLogicService?.observeBlock("home_family")
        }
        // The state observer attaches only to the fragment lifecycle, so nothing is added without
        // a fragment, even when the flag is true.
        if (enableStateObserver) {
            fragment?.lifecycle?.addObserver(HomeStateObserver(this))
        }
    }

}
