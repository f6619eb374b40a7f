/*
 * Loads the current home's data on request and publishes it to observers as one shared
 * HomeDataWrapper. processEvent picks one of two loaders from the bundle's action, and both report
 * back through the same callback. That callback overwrites the wrapper's error and home fields and
 * dispatches it; on success it also removes the "home_data" auto-start task from the container.
 * Separately, every change to the data hub's home items asks the common logic service to resume
 * the "home_refresh" blocks.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.device.list.model.IUIDataHub
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase
import unnamed.BlockLog
import unnamed.DeviceListBizManagerHolder
import unnamed.HomeDataCallback
import unnamed.ServiceLocator

internal class HomeDataBlock(private val activity: FragmentActivity, private val container: LogicContainer) : ObservableBaseLogicBlock<HomeDataWrapper>(activity, "home_data") {

    /**
     * The hash code suffix tells apart log lines from several instances of this block.
     */
    private val logTag = HomeDataBlock::class.java.simpleName + " : " + hashCode()

    /**
     * Resolved on first use, so the biz manager is only looked up once onCreate or an event needs
     * the use case or its data hub.
     */
    private val deviceListUseCase: ITuyaDeviceListUseCase by lazy {
        val bizManager = DeviceListBizManagerHolder.getBizManager(ServiceLocator.getApplication())
        bizManager.getDeviceListUseCase()
    }


    private val dataHub: IUIDataHub by lazy {
        deviceListUseCase.getUiDataHub()
    }

    private val dataCallback: HomeDataCallback by lazy {
        object : HomeDataCallback {

            override fun onSuccess(bean: HomeBean?, isLoadFromLocalCache: Boolean) {
                requestHomeDataRefresh()
                BlockLog.logBlock(logTag, "load data success, cache: $isLoadFromLocalCache")
                // Clears any earlier error so the wrapper shows a clean success state; a null bean
                // is still stored as it is.
                homeDataWrapper.errMsg = null
                homeDataWrapper.errCode = null
                homeDataWrapper.homeBean = bean
                dispatchState()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                BlockLog.logBlock(logTag, "failed to load home data:{$errorCode == $errorMsg}")
                homeDataWrapper.errCode = errorCode
                homeDataWrapper.errMsg = errorMsg
                // Drops the previous home so the wrapper never holds an old home beside a new
                // error.
                homeDataWrapper.homeBean = null
                dispatchState()
            }
        }
    }

    /**
     * One wrapper instance is mutated and dispatched again on every result, so observers receive
     * the same object each time.
     */
    private val homeDataWrapper: HomeDataWrapper by lazy {
        HomeDataWrapper(activity)
    }


    override fun onCreate(owner: LifecycleOwner) {
        // The observer is registered without a lifecycle owner, so it keeps firing on every
        // emission of the home items after onCreate.
        dataHub.homeItemsLiveData().observeForever {
            ServiceLocator.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.resumeBlocks("home_refresh")
        }
    }

    private fun dispatchState() {
        BlockLog.logBlock(logTag, "start dispatch home data state")
        dispatch(homeDataWrapper)
    }

    private fun requestHomeDataRefresh() {
        container.removeAutoStartTask("home_data")
    }

    override fun processEvent(bundle: Bundle?) {
        // A null bundle or a missing action falls back to "load2", and an unknown action does
        // nothing. For example, a bundle with action "load" and no "useCache" loads without the
        // cache.
        when (bundle?.getString("action") ?: "load2") {
            "load" -> {
                val tUseDataCache = bundle?.getBoolean("useCache", false) ?: false
                BlockLog.logBlock(logTag, "start loading with cache:$tUseDataCache")
                deviceListUseCase.loadHomeData(dataCallback, tUseDataCache)
            }

            "load2" -> {
                val familyService =
                    ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
                // The second flag is always false here. If the family service is not registered,
                // no request is made and no state is dispatched.
                familyService?.requestHomeData(dataCallback, false)
            }

            "update_cache" -> {
                BlockLog.logBlock(logTag, "update home data cache")
                dataHub.updateCache()
            }
        }
    }

}
