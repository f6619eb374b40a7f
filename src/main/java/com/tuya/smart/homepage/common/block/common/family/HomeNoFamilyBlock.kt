/*
 * Reacts to the "home_no_family" event by refreshing the home menu and the family list. When the
 * family service reports no family, it also opens the "familyAction" route with action
 * "no_family". A login callback is registered with the login event service at construction and
 * unregistered in onDestroy; after each successful login it refreshes the family list. Both calls
 * use the same lazily created callback instance, so the unregister matches the register.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.family.api.AbsFamilyBusinessService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.tuyasmart.stencil.app.AppUiSdkConfig
import unnamed.ActivityMonitor
import unnamed.BlockLog
import unnamed.SchemeNavigator
import unnamed.ServiceLocator

/**
 * Handle "home_no_family" block.
 */
class HomeNoFamilyBlock(context: FragmentActivity) : BaseLogicBlock(context, "home_no_family") {
    private val activity = context
    /**
     * Kotlin runs property initializers before the init block below, so this lazy already exists
     * when init reads its value. The first read creates the callback, and every later read returns
     * that same object.
     */
    private val loginCallbackLazy = lazy(LoginCallbackFactory)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val loginService = ServiceLocator.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?
        loginService?.unregisterLoginEventCallback(loginCallbackLazy.value)
    }

    private object LoginCallbackFactory : () -> LoginCallbackFactory.LoginEventCallbackImpl {
        override fun invoke(): LoginEventCallbackImpl = LoginEventCallbackImpl()

        class LoginEventCallbackImpl : AbsLoginEventService.LoginEventCallback {
            override fun onLoginSuccess() {
                val familyService = ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
                familyService?.refreshFamilyList(false)
            }

            override fun onLogout() {
                // no-op
            }
        }
    }

    init {
        val loginService = ServiceLocator.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService?
        loginService?.registerLoginEventCallback(loginCallbackLazy.value)
    }

    override fun processEvent(msg: Bundle?) {
        BlockLog.logBlock("HomeNoFamilyBlock", "create default family")

        val homePageMenuService = ServiceLocator.getService(AbsHomePageMenuService::class.java.name) as AbsHomePageMenuService?
        homePageMenuService?.refresh()

        val familyService = ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        familyService?.refreshFamilyList(false)

        val familyBusinessService = ServiceLocator.getService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?
        if (familyBusinessService?.hasFamily() != false) {
            return
        }
        if (AppUiSdkConfig.isUiSdk()) {
            ActivityMonitor.notifyActivity(activity.localClassName)
        }

        SchemeNavigator.createRoute(activity, "familyAction")
                .putExtras(msg)
                .putString("action", "no_family")
                .let {
                    SchemeNavigator.openRoute(it)
                }
    }
}
