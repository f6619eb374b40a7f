/*
 * Tracks the current family id and relays family events from the family services to other logic
 * blocks. onCreate reads the current id, registers helper blocks under the names the callbacks
 * later execute, and then subscribes one observer and two listeners; onDestroy unsubscribes the
 * same instances before the base cleanup. Each callback packs its arguments into a Bundle and
 * calls executeBlock by name, but only when the common logic service is found. A family shift also
 * updates currentFamilyId and the use case and dispatches the new id. homeChangeBean is shared
 * with HomeAvailableFamilyChangedBlock, which reads it after the observer writes it.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock
import com.tuya.smart.homepage.common.block.common.data.CommonBundleBlock
import com.tuya.smart.homepage.common.block.common.data.CommonIntBlock
import com.tuya.smart.homepage.common.block.common.data.CommonStringBlock
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase
import unnamed.BlockLog
import unnamed.DeviceListBizManagerHolder
import unnamed.ServiceLocator

/**
 * 当前家庭信息
 */
class HomeFamilyBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Long>(lifecycleOwner, "home_family") {

    /**
     * Stays 0 until onCreate reads the service, and afterwards only onFamilyShift changes it;
     * processEvent publishes whatever value it holds at that moment.
     */
    private var currentFamilyId: Long = 0

    /**
     * Resolved on first access; the plain cast throws if the locator returns null or another type,
     * unlike the as? lookups used for the common logic service.
     */
    private val familyService: AbsFamilyService by lazy {
        ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService
    }

    private val familyBusinessService: AbsFamilyBusinessService by lazy {
        ServiceLocator.getService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService
    }

    /**
     * Built from the application's biz manager and used only to mirror a family shift.
     */
    private val familyUseCase: ITuyaFamilyUseCase by lazy {
        val application = ServiceLocator.getApplication()
        DeviceListBizManagerHolder.getBizManager(application).getFamilyUseCase()
    }

    /**
     * One mutable instance shared with HomeAvailableFamilyChangedBlock; it starts with both fields
     * null and is overwritten field by field in onNotifyAvailableFamiliesChanged.
     */
    val homeChangeBean: HomeChangeBean by lazy { HomeChangeBean(null, null) }

    /**
     * Block registration comes before subscribing, so the names these callbacks execute are in
     * place before the services can call back through these registrations. If the common logic
     * service is missing, registration is skipped but subscription still happens.
     */
    override fun onCreate(owner: LifecycleOwner) {
        currentFamilyId = familyService.getCurrentFamilyId()
        // 增加几个小 Block
        (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
            registerBlock(HomeAvailableFamilyChangedBlock(this@HomeFamilyBlock, owner))
            registerBlock(CommonIntBlock(owner, "home_leave_family", null))
            registerBlock(CommonIntBlock(owner, "home_family_info_complete", null))
            // The "name" key matches the key onCurrentFamilyNameChanged puts into its bundle.
            registerBlock(
                CommonStringBlock(
                    owner,
                    "home_family_name_changed",
                    "name"
                )
            )
            registerBlock(CommonBundleBlock(owner, "home_current_family_removed"))
        }
        familyService.registerFamilyObserver(familyObserver)
        familyBusinessService.registerFamilyCompleteListener(familyCompleteListener)
        familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener)
    }

    /**
     * Unregisters the same lazy instances that onCreate registered; touching them here creates
     * them if they were never created.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        familyService.unregisterFamilyObserver(familyObserver)
        familyBusinessService.unregisterFamilyCompleteListener(familyCompleteListener)
        familyBusinessService.unregisterLeaveFamilyListener(leaveFamilyListener)
        super.onDestroy(owner)
    }

    /**
     * Publishes the cached id rather than asking the family service again.
     */
    override fun processEvent(bundle: Bundle?) {
        dispatch(currentFamilyId)
    }

    /**
     * Held lazily so that register and unregister receive the same object.
     */
    private val familyObserver: OnFamilyChangeExObserver2 by lazy {
        object : OnFamilyChangeExObserver2 {

            override fun onCurrentFamilyNameChanged(familyName: String?) {
                BlockLog.logBlock(HOME_FAMILY_TAG, "onCurrentFamilyNameChanged => familyName:$familyName")
                (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
                    val bundle = Bundle()
                    bundle.putString("name", familyName)
                    executeBlock("home_family_name_changed", bundle)
                }
            }

            /**
             * Both fields are written before the block is executed, because
             * HomeAvailableFamilyChangedBlock dispatches the bean as it stands at that moment.
             */
            override fun onNotifyAvailableFamiliesChanged(
                list: MutableList<HomeBean>?, currentFamily: HomeBean?
            ) {
                BlockLog.logBlock(HOME_FAMILY_TAG, "onNotifyAvailableFamiliesChanged => currentFamily:$currentFamily")
                homeChangeBean.families = list
                homeChangeBean.home = currentFamily
                (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)
                    ?.executeBlock("home_available_family_changed", null)
            }

            /**
             * The values travel under the keys familyId, familyName and byCurrentUser in the
             * bundle for "home_current_family_removed".
             */
            override fun onCurrentFamilyRemoved(familyId: Long, familyName: String?, byCurrentUser: Boolean) {
                BlockLog.logBlock(HOME_FAMILY_TAG, "onCurrentFamilyRemoved => familyID:$familyId")
                (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
                    val bundle = Bundle()
                    bundle.putLong("familyId", familyId)
                    bundle.putString("familyName", familyName)
                    bundle.putBoolean("byCurrentUser", byCurrentUser)
                    executeBlock("home_current_family_removed", bundle)
                }
            }

            /**
             * The field is updated first, so a later processEvent returns the new id, and then the
             * use case is told. After that the id is dispatched and the name-change path is
             * reused; for example, a shift to id 42 named "Home" sets currentFamilyId to 42,
             * dispatches 42, then executes "home_family_name_changed" with name "Home".
             */
            override fun onFamilyShift(id: Long, familyName: String?) {
                BlockLog.logBlock(HOME_FAMILY_TAG, "onFamilyShift => $id")
                currentFamilyId = id
                familyUseCase.updateCurrentFamilyId(id)
                dispatch(id)
                onCurrentFamilyNameChanged(familyName)
            }

            /**
             * Only forwards the flag under "whenFamilyRemove" to "home_no_family"; currentFamilyId
             * is left unchanged.
             */
            override fun onNotifyNoneFamily(whenFamilyRemove: Boolean) {
                BlockLog.logBlock(HOME_FAMILY_TAG, "onNotifyNoneFamily => whenFamilyRemove：$whenFamilyRemove")
                (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("whenFamilyRemove", whenFamilyRemove)
                    executeBlock("home_no_family", bundle)
                }
            }

            override fun onFamilyDataRefreshed() {
                // do nothing
            }
        }
    }

    /**
     * The family id argument is only logged; the executed block receives a null bundle.
     */
    private val leaveFamilyListener: OnLeaveFamilyListener by lazy {
        OnLeaveFamilyListener {
            BlockLog.logBlock(
                HOME_FAMILY_TAG,
                "leave family => familyId:$it"
            )
            (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)
                ?.executeBlock("home_leave_family", null)
        }
    }

    private val familyCompleteListener: OnFamilyCompleteListener by lazy {
        // Of the six callback arguments only familyName is used, and only for the log line.
        OnFamilyCompleteListener { _, familyName, _, _, _, _ ->
            BlockLog.logBlock(
                HOME_FAMILY_TAG,
                "family info complete => $familyName"
            )
            (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)
                ?.executeBlock("home_family_info_complete", null)
        }
    }

    companion object {
        private const val HOME_FAMILY_TAG = "HomeFamilyBlock"
    }
}
