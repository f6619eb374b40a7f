/*
 * Requests family list data when executed and turns the result into two boolean flags for other
 * blocks. onCreate registers boolean blocks keyed show_func_manager and show_dashboard.
 * processEvent builds a ComposeMission around a HomeListRequest with a retry policy and hands it
 * to the single scheduler. The Runnable given to the request, whose log marks a failed request,
 * sets the function-manager flag from whether the current family is the default one. The success
 * callback sets both flags from FamilyRoleChecker and then removes this block by its own name.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.block.common.data.CommonBooleanBlock
import com.tuya.smart.homepage.model.family.ComposeMissionSuccessCallback
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean
import java.util.concurrent.CountDownLatch
import unnamed.BlockLog
import unnamed.ComposeMission
import unnamed.DefaultRetryPolicy
import unnamed.FamilyRoleChecker
import unnamed.HomeListRequest
import unnamed.Schedulers2
import unnamed.ServiceLocator

/**
 * 请求家庭列表数据
 */
class HomeFamilyListBlock(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
) : BaseLogicBlock(lifecycleOwner, "home_family_list") {

    /**
     * Each boolean block names the bundle key that notifyFamilyStateChanged or
     * notifyDashboardChanged puts, so the keys must stay in step.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
            registerBlock(
                CommonBooleanBlock(
                    owner,
                    "home_family_state_changed",
                    "show_func_manager"
                )
            )
            registerBlock(
                CommonBooleanBlock(
                    owner,
                    "home_dashboard_changed",
                    "show_dashboard"
                )
            )
        }
    }

    override fun processEvent(bundle: Bundle?) {
        // 请求数据
        val countDownLatch: CountDownLatch = CountDownLatch(2)
        val requestBuilder = ComposeMission.Builder(countDownLatch)
            .request(
                HomeListRequest(object : Runnable {
                    override fun run() {
                        val familyService = ServiceLocator.getService(AbsFamilyService::class.java.name) as? AbsFamilyService
                        // Without the family service nothing is sent on this path.
                        if (familyService != null) {
                            // 没有拿到家庭信息，判断当前是否缺省家庭
                            val serviceName = AbsFamilyBusinessService::class.java.name
                            val businessService = ServiceLocator.getService(serviceName)
                                    as? AbsFamilyBusinessService
                            val logic = businessService?.getDefaultFamilyLogic(context)
                            // The result is false when the business service or its default-family
                            // logic is null, and the flag sent is then true. For example, a
                            // current family judged default gives isDefaultHome true and
                            // show_func_manager false.
                            val isDefaultHome = businessService != null && logic != null &&
                                    logic.isDefaultFamily(
                                        familyService.getCurrentFamilyId(),
                                        familyService.getCurrentFamilyName()
                                    )
                            BlockLog.logBlock(
                                HOME_FAMILY_LIST_TAG,
                                "request failed, is default home:$isDefaultHome"
                            )
                            notifyFamilyStateChanged(!isDefaultHome)
                        }
                    }
                })
            )
            .policy(DefaultRetryPolicy())
            .build()
        requestBuilder.setSuccessCallback(object : ComposeMissionSuccessCallback {
            override fun onSuccess(bean: HomeComplexBean) {
                val homeExtras = bean.homeExtras
                // Extra info is looked up by the current family's homeId, falling back to key 0L
                // when there is no current family. A missing entry skips both flags, and in both
                // branches the block then removes itself.
                val familyExtraInfoBean = homeExtras?.get(
                    bean.currentFamily?.homeId ?: 0L
                )
                if (familyExtraInfoBean != null) {
                    // 请求成功且有家庭信息
                    val showFuncManager = FamilyRoleChecker.canShowToolbar(
                        context, bean.availableFamilies, bean.currentFamily, familyExtraInfoBean
                    )
                    // The function-manager flag is sent before the dashboard flag.
                    notifyFamilyStateChanged(showFuncManager)
                    val infoComplete = FamilyRoleChecker.canShowDashboard(
                        context, bean.currentFamily, familyExtraInfoBean
                    )
                    BlockLog.logBlock(
                        HOME_FAMILY_LIST_TAG,
                        "compose success, show func:$showFuncManager, info complete:$infoComplete"
                    )
                    notifyDashboardChanged(infoComplete)
                } else {
                    BlockLog.logBlock(HOME_FAMILY_LIST_TAG, "request error")
                }
                // 移除Block
                notifyFamilyListClosed()
            }
        })

        // processEvent does not itself wait for the result; every flag is sent from the mission's
        // callbacks.
        Schedulers2.getSingleScheduler().execute(requestBuilder)
    }


    /**
     * The value goes under show_func_manager to "home_family_state_changed"; nothing happens if
     * the logic service is absent.
     */
    private fun notifyFamilyStateChanged(showFuncManager: Boolean) {
        (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
            val params = Bundle()
            params.putBoolean("show_func_manager", showFuncManager)
            executeBlock("home_family_state_changed", params)
        }
    }

    /**
     * The value goes under show_dashboard to "home_dashboard_changed", with the same
     * absent-service behaviour.
     */
    private fun notifyDashboardChanged(infoComplete: Boolean) {
        (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)?.apply {
            val params = Bundle()
            params.putBoolean("show_dashboard", infoComplete)
            executeBlock("home_dashboard_changed", params)
        }
    }

    /**
     * Removes blocks by this block's own name "home_family_list", so each success callback ends by
     * dropping this block from the logic service.
     */
    private fun notifyFamilyListClosed() {
        (ServiceLocator.getService(AbsHomeCommonLogicService::class.java.name) as? AbsHomeCommonLogicService)
            ?.removeBlocks("home_family_list")
    }

    companion object {
        private const val HOME_FAMILY_LIST_TAG = "HomeFamilyListBlock"
    }


}
