/*
 * Drives the home-page energy management entry: it asks the repository whether the home supports
 * the feature, shows or hides the entry, then loads the panel's product info and opens the
 * universal panel with it. gotoEnergyManagement can be called before any data exists; it then
 * records the activity and starts checkEntrance for the current home, and the panel-info callback
 * opens the panel once the product arrives. pendingActivity and waitingForPanel are set and
 * cleared together. A lifecycle observer posts a return event when the host starts again after a
 * panel was opened.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import unnamed.EnergyManagementRepo
import unnamed.ServiceLocator
import unnamed.SmartFeatureUtil
import unnamed.ToastUtil2

class EnergyManagementPresenter constructor(
    private val lifecycle: Lifecycle,
    private val useCaseHandler: UseCaseHandler,
    private val viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>
) : EnergyManagementContract.Presenter {
    /**
     * panelShowing is set only when the panel is opened with smart supported. The event is posted
     * once, and the flag is cleared on every start.
     */
    private val lifecycleListener: SimpleLifecycleWrapper by lazy {
        object : SimpleLifecycleWrapper() {
            override fun onStart(owner: LifecycleOwner) {
                if (panelShowing) {
                    val commonLogicService =
                        ServiceLocator.getService<AbsHomeCommonLogicService>(
                            AbsHomeCommonLogicService::class.java.name
                        )
                    commonLogicService?.sendEvent("home_back_from_energy_rn_panel")
                }
                panelShowing = false
            }

        }
    }
    private val repository: EnergyManagementRepo
    /**
     * Activity to open the panel from once deferred panel info arrives; non-null while
     * waitingForPanel is true.
     */
    private var pendingActivity: Activity? = null
    /**
     * Set from each successful entrance check; once non-null, gotoEnergyManagement no longer takes
     * the deferred first-check path.
     */
    private var pid: String? = null
    // 首次进入且没有面板信息时，先检查入口
    private var firstCheck = true

    /**
     * Product info from the last successful panel-info request; without it, once the first-check
     * path is not taken, gotoEnergyManagement shows a network-failure toast.
     */
    private var productBean: ProductBean? = null

    /**
     * Looked up once in init; if null, opening the panel does nothing.
     */
    private var panelCallerService: AbsPanelCallerService?

    private var waitingForPanel = false

    // 打开面板时记录，之后生命周期回调据此发送返回首页的事件
    private var panelShowing = false

    companion object {
        private val TAG = EnergyManagementPresenter::class.java.simpleName
    }

    init {
        viewDecorator.attachPresenter(this)
        repository = EnergyManagementRepo()
        panelCallerService =
            ServiceLocator.getInstance()
                .getService<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        // Registering here forces the lazy lifecycleListener to be created.
        lifecycle.addObserver(lifecycleListener)
    }

    override fun checkEntrance(homeId: Long, listener: EnergyManagementResultListener?) {
        "checkHomeEnergyManagementEntrance：homeId:$homeId"
        repository.requestEnergyManagement(homeId, object : EnergyManagementResultListener {
            override fun onSuccess(isSupport: Boolean, pid: String) {
                "checkHomeEnergyManagementEntrance：onSuccess:$isSupport,$pid"
                setPid(pid)
                // Visibility follows isSupport only when smart features are off; with smart
                // support the entry is shown and the listener told true even if isSupport is
                // false.
                if (!SmartFeatureUtil.isSmartSupported()) {
                    if (!isSupport) {
                        hideEntrance()
                        listener?.onSuccess(false, pid)
                    } else {
                        showEntrance()
                        listener?.onSuccess(true, pid)
                    }
                } else {
                    showEntrance()
                    listener?.onSuccess(true, pid)
                }
                // Panel info is loaded after every successful check, including when the entry was
                // hidden.
                loadPanelInfo(homeId, pid)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                val formateString =
                    String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg)
                L.e(TAG, formateString)
                listener?.onError(errorCode, errorMsg)
                // A failed check also drops any deferred panel open, so the pending activity is
                // not opened later.
                clearPendingState()
            }
        })
    }

    private fun clearPendingState() {
        pendingActivity = null
        waitingForPanel = false
    }

    private fun loadPanelInfo(homeId: Long, pid: String) {
        repository.requestPanelInfo(
            homeId,
            pid,
            true,
            object : EnergyManagementPanelInfoResultListener {
                override fun onSuccess(resultBean: ProductBean) {
                    productBean = resultBean
                    // pendingActivity is assigned in the same step that sets waitingForPanel and
                    // both are cleared together, so the !! holds while the flag is true.
                    if (waitingForPanel) {
                        gotoEnergyManagement(pendingActivity!!)
                    }
                    clearPendingState()
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    val formateString =
                        String.format("onError, errorCode: %s, errorMsg: %s", errorCode, errorMsg)
                    L.e(TAG, formateString)
                    clearPendingState()
                }

            }
        )
    }

    fun gotoEnergyManagement(context: Activity) {
        // With mini-app support the panel is never opened here; the call only refreshes the
        // intelligence state.
        if (SmartFeatureUtil.isMiniAppSupported()) {
            SmartFeatureUtil.refreshIntelligenceState(context)
            return
        }
        // Example: a first tap before any data takes this branch and defers; a second tap while
        // the request is still running finds firstCheck false and productBean null, so it falls
        // through to the failure toast below.
        if (productBean == null && pid == null && firstCheck) {
            pendingActivity = context
            firstCheck = false
            waitingForPanel = true
            val familyService =
                ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
            if (null != familyService) {
                checkEntrance(familyService.getCurrentHomeId(), null)
            }
            return
        }
        "gotoHomeEnergyManagement ${productBean == null}"
        // Both a missing product and no network show the same network-failure toast.
        if (productBean == null || !NetworkUtil.networkAvailable(context)) {
            ToastUtil2.showToast(
                context,
                com.tuya.smart.home.service.R.string.ty_network_request_fail_dialog_tip
            )
            return
        }
        // Set before opening, because onStart relies on it to post the return event.
        panelShowing = SmartFeatureUtil.isSmartSupported()
        productBean?.let {
            // pid may still be null here; it is passed through as is alongside the product's
            // uiInfo and i18nTime.
            panelCallerService?.goUniversalPanel(
                context,
                productBean?.uiInfo,
                pid,
                it.i18nTime,
                null,
                null
            )
        }
    }

    /**
     * Deselects the view's tab and broadcasts GONE through the energy management service; the !!
     * requires that service to be registered, otherwise this throws.
     */
    fun hideEntrance() {
        viewDecorator.onTabDeselected()
        val energyManagementService = ServiceLocator.getService<AbsEnergyManagementService>(
            AbsEnergyManagementService::class.java.name
        )!!
        energyManagementService.notifyVisibilityChanged(View.GONE)
    }

    /**
     * Mirror of hideEntrance, selecting the tab and broadcasting VISIBLE.
     */
    fun showEntrance() {
        viewDecorator.onTabSelected()
        val energyManagementService = ServiceLocator.getService<AbsEnergyManagementService>(
            AbsEnergyManagementService::class.java.name
        )!!
        energyManagementService.notifyVisibilityChanged(View.VISIBLE)
    }

    fun setPid(pid: String?) {
        this.pid = pid
    }
}
