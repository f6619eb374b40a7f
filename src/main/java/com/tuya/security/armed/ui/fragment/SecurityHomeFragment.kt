/*
 * Builds the security home screen: a camera area supplied by a camera-list service and up to four
 * favorite-device cards filled from a FavoriteDeviceViewModel. onViewCreated runs initViews,
 * initData and observeData in that order, so the card view lists exist before any LiveData
 * emission reaches renderDeviceList. Refresh and reload events from the activity-scoped
 * SecurityViewModel, and an OK result from the edit or list screens, all call checkHasUnfavorite.
 * Its results drive which cards show, the empty-state text and what the add button does. Tapping a
 * card opens that device's panel through the panel caller service.
 */
package com.tuya.security.armed.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.ui.activity.FavoriteDeviceEditActivity
import com.tuya.security.armed.ui.activity.FavoriteDeviceListActivity
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.camera.api.AbsSecurityCameraListService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ArmedLayoutResources
import unnamed.ArmedViewIds
import unnamed.DeviceBatteryUtils
import unnamed.FavoriteDeviceViewModel
import unnamed.RouteManager
import unnamed.SecurityViewModel
import unnamed.ServiceDelegate
import unnamed.StringIds

/**
 * The layout id passed to the Fragment constructor is inflated by Fragment itself, so no
 * onCreateView override is needed.
 */
class SecurityHomeFragment : Fragment(ArmedLayoutResources.secuirty_smart_fragment_home) {

    companion object Factory2 {
        fun newInstance(): Fragment = SecurityHomeFragment()
    }

    /**
     * activityViewModels shares one SecurityViewModel with the host activity, while
     * deviceViewModel below is scoped to this fragment alone.
     */
    private val viewModel by activityViewModels<SecurityViewModel>()
    /**
     * Each service is looked up by its class name through ServiceDelegate and is always used with
     * safe calls, so a missing service skips the call instead of failing.
     */
    private val securityCameraService by ServiceDelegate<AbsSecurityCameraListService>(AbsSecurityCameraListService::class.java.name)
    private val absFamilyService by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)
    private val mAbsPanelCallerService by ServiceDelegate<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    private val deviceViewModel by viewModels<FavoriteDeviceViewModel>()

    /**
     * The five lists run in parallel: index 0 to 3 in each refers to the same card slot. They are
     * lateinit and set only in initViews, so touching them earlier throws.
     */
    private lateinit var sdvList: List<SimpleDraweeView>
    private lateinit var cvDeviceList: List<CardView>
    private lateinit var ivIndicatorList: List<ImageView>
    private lateinit var tvDeviceList: List<TextView>
    private lateinit var tvDeviceOffline: List<TextView>
    /**
     * Compared with resultCode, not requestCode, in onActivityResult.
     */
    private val networkResultCode = 2000
    private val deviceListRequestCode = 12340
    /**
     * Shared by the edit screen and the full list screen, so an OK result from either reloads the
     * favorites.
     */
    private val addDeviceRequestCode = 12

    private fun initViews() {

        // This first listener is replaced once hasUnfavorite emits, depending on whether
        // non-favorite devices exist.
        requireView().findViewById<TextView>(ArmedViewIds.tv_add_device).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startActivityForResult(FavoriteDeviceEditActivity.Launcher.createIntent(requireContext(), emptyList()), addDeviceRequestCode)
        }

        requireView().findViewById<TextView>(ArmedViewIds.tv_device_all).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startActivityForResult(FavoriteDeviceListActivity.newIntent(requireContext()), addDeviceRequestCode)
        }

        // 初始化视图引用
        sdvList = listOf(
            requireView().findViewById(ArmedViewIds.sdv_one),
            requireView().findViewById(ArmedViewIds.sdv_two),
            requireView().findViewById(ArmedViewIds.sdv_three),
            requireView().findViewById(ArmedViewIds.sdv_four)
        )

        cvDeviceList = listOf(
            requireView().findViewById(ArmedViewIds.cv_device_one),
            requireView().findViewById(ArmedViewIds.cv_device_two),
            requireView().findViewById(ArmedViewIds.cv_device_three),
            requireView().findViewById(ArmedViewIds.cv_device_four)
        )

        ivIndicatorList = listOf(
            requireView().findViewById(ArmedViewIds.iv_indicator_one),
            requireView().findViewById(ArmedViewIds.iv_indicator_two),
            requireView().findViewById(ArmedViewIds.iv_indicator_three),
            requireView().findViewById(ArmedViewIds.iv_indicator_four)
        )

        tvDeviceList = listOf(
            requireView().findViewById(ArmedViewIds.tv_device_one),
            requireView().findViewById(ArmedViewIds.tv_device_two),
            requireView().findViewById(ArmedViewIds.tv_device_three),
            requireView().findViewById(ArmedViewIds.tv_device_four)
        )
        tvDeviceOffline = listOf(
            requireView().findViewById(ArmedViewIds.tv_device_offline_one),
            requireView().findViewById(ArmedViewIds.tv_device_offline_two),
            requireView().findViewById(ArmedViewIds.tv_device_offline_three),
            requireView().findViewById(ArmedViewIds.tv_device_offline_four)
        )
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are registered
     * again on the next onViewCreated.
     */
    private fun observeData() {
        viewModel.getRefreshEvent().observe(viewLifecycleOwner) {
            // Comparing with true also treats a null value as no refresh.
            if (it == true) {
                securityCameraService?.detachView()
                deviceViewModel.checkHasUnfavorite()
            }
        }
        viewModel.getReloadEvent().observe(viewLifecycleOwner) {
            if (it != null && it) {
                securityCameraService?.detachView()
                deviceViewModel.checkHasUnfavorite()
            }
        }
        // 设备控制相关的数据观察
        deviceViewModel.supportedDevices.observe(viewLifecycleOwner) { devices ->
            renderDeviceList(devices)
        }

        // True shows the "all" link and makes the add button open the favorite editor. False or
        // null hides the link and makes the button start the add-device flow. Each emission
        // replaces the earlier listener.
        deviceViewModel.hasUnfavorite.observe(viewLifecycleOwner) { hasUnfavorite ->
            requireView().findViewById<TextView>(ArmedViewIds.tv_device_all).visibility = if (hasUnfavorite == true) View.VISIBLE else View.GONE
            if (hasUnfavorite == true) {
                requireView().findViewById<TextView>(ArmedViewIds.tv_empty_desc).text = getString(StringIds.hs_no_favorite_device_tips)
                requireView().findViewById<TextView>(ArmedViewIds.tv_add_device).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    startActivityForResult(FavoriteDeviceEditActivity.Launcher.createIntent(requireContext(), emptyList()), addDeviceRequestCode)
                }
            } else {
                requireView().findViewById<TextView>(ArmedViewIds.tv_empty_desc).text = getString(StringIds.ty_home_empty_tip)
                requireView().findViewById<TextView>(ArmedViewIds.tv_add_device).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    startAddDevice()
                }
            }
        }
    }

    /**
     * 渲染设备列表
     */
    private fun renderDeviceList(devices: List<DeviceBean>) {
        // An empty list hides the whole card area and shows the empty-state layout instead.
        if (devices.isEmpty()) {
            // 无设备时的处理
            requireView().findViewById<View>(ArmedViewIds.cl_device_empty).visibility = View.VISIBLE
            requireView().findViewById<View>(ArmedViewIds.cl_device_content).visibility = View.GONE
        } else {
            // 有设备时的处理
            requireView().findViewById<View>(ArmedViewIds.cl_device_empty).visibility = View.GONE
            // Only the first four devices are bound, matching the four fixed card slots.
            requireView().findViewById<View>(ArmedViewIds.cl_device_content).visibility = View.VISIBLE

            // 绑定设备数据
            devices.take(4).forEachIndexed { index, device ->
                bindDeviceItem(index, device)
            }

            // 处理剩余的卡片可见性
            for (i in devices.size..3) {
                // Fills unused slots. Odd slots stay INVISIBLE when their left neighbour is shown,
                // keeping the row layout. With 1 device: i=1 is odd and card 0 is visible, so
                // INVISIBLE; i=2 is GONE; i=3 is GONE because card 2 is GONE. With 3 devices, card
                // 3 becomes INVISIBLE. With 4 or more the range is empty.
                val isOddIndex = i % 2 != 0
                val prevCardVisible = isOddIndex && cvDeviceList[i - 1].visibility == View.VISIBLE
                cvDeviceList[i].visibility = if (isOddIndex && prevCardVisible) View.INVISIBLE else View.GONE
            }
        }
    }

    /**
     * 绑定单个设备数据
     */
    private fun bindDeviceItem(index: Int, device: DeviceBean) {
        // Bound cards are set VISIBLE again, undoing any earlier hiding. The click listener
        // captures this device, so rebinding replaces it.
        cvDeviceList[index].apply {
            visibility = View.VISIBLE
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                mAbsPanelCallerService?.goPanel(activity, device)
            }
        }
        // 设置设备图标
        sdvList[index].setImageURI(device.iconUrl)

        // 设置指示标识
        ivIndicatorList[index].visibility = if (DeviceBatteryUtils.isLowBattery(device)) View.VISIBLE else View.GONE
        // 设置设备名称
        tvDeviceList[index].text = device.name
        // 设置离线状态
        tvDeviceOffline[index].visibility = if (device.isOnline) View.GONE else View.VISIBLE
    }

    /**
     * The activity is attached before createView. The camera view is created in fl_camera and then
     * detachView is called. checkHasUnfavorite starts the first device load that the observers
     * render.
     */
    private fun initData() {
        securityCameraService?.attachActivity(requireActivity())
        securityCameraService?.createView(
            LayoutInflater.from(requireContext()),
            requireView().findViewById<FrameLayout>(ArmedViewIds.fl_camera),
            true)
        securityCameraService?.detachView()
        deviceViewModel.checkHasUnfavorite()
    }

    /**
     * A current home whose role is 0 or below gets a dialog and no routing. When the family
     * service is absent or the home bean is null, the check is skipped and the route opens.
     */
    private fun startAddDevice() {
        if (null != absFamilyService) {
            val currentHomeBean =
                TuyaHomeSdk.getDataInstance().getHomeBean(absFamilyService!!.w1())
            if (null != currentHomeBean && currentHomeBean.role <= 0) {
                FamilyDialogUtils.p(
                    activity,
                        getString(StringIds.ty_member_not_operate),
                        getString(StringIds.ty_contact_manager),
                        getString(StringIds.ty_confirm),
                        "",
                        false,
                    OperationListener()
                )
                return
            }
        }
        // Opens the "config_device" route using this fragment's context.
        val route = RouteManager.createRoute(context,"config_device")
        RouteManager.openRoute(route)
    }

    /**
     * The two checks are independent, so one result can match both.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers returns from both the editor and the list screen, since both were started with
        // addDeviceRequestCode.
        if(requestCode == addDeviceRequestCode && resultCode == Activity.RESULT_OK){
            deviceViewModel.checkHasUnfavorite()
        }
        // Matches on resultCode whatever the request was, and only acts when the network is
        // available at that moment.
        if(resultCode == networkResultCode && NetworkUtil.networkAvailable(requireActivity())){
            securityCameraService?.detachView();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews fills the lateinit lists and first listeners, initData starts
        // the load, and observeData then renders results into those lists.
        initViews()
        initData()
        observeData()
    }

}
