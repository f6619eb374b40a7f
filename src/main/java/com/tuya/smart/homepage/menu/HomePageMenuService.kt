/*
 * Implements the home-page menu service. Feature switches are read or observed by name from
 * FeatureFlags.flagMap. Home-id changes and refreshes go to menuApi only while it is set. A login
 * callback refreshes the menu on login, and a destroy listener clears menuApi and unregisters that
 * callback.
 */
package com.tuya.smart.homepage.menu

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.tymodule_annotation.TYService
import unnamed.FeatureFlags
import unnamed.ServiceLocator

@TYService
class HomePageMenuService : AbsHomePageMenuService() {

    private var menuApi: HomePageMenuApi? = null
    /**
     * Lazy, so one LoginCallback instance is shared, because unregistering needs the same object
     * that was registered.
     */
    private val loginCallbackFactory = lazy { LoginCallback(this) }
    private val lifecycleListener =
        lazy {
            object : SimpleLifecycleWrapper(){
                override fun onDestroy(owner: LifecycleOwner) {
                    menuApi = null
                    (ServiceLocator.findService(AbsLoginEventService::class.java.name) as AbsLoginEventService?)
                        ?.unregisterLoginEventCallback(getLoginCallback())
                }
            }
        }

    override fun isSwitchOn(name: String): Boolean {
        // Returns false when no flag has this name or when its value is null.
        return FeatureFlags.flagMap[name]?.value ?: false
    }

    override fun onHomeIdChanged(homeId: Long) {
        menuApi?.onHomeIdChanged(homeId)
    }

    override fun refresh() {
        menuApi?.refresh()
    }

    override fun observeSwitch(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        // An unknown name registers nothing, so the observer is never called.
        FeatureFlags.flagMap[name]?.observe(lifecycleOwner, observer)
    }

    class LoginCallback(private val service: HomePageMenuService) : AbsLoginEventService.LoginEventCallback {

        override fun onLogin() {
            service.refresh()
        }

        override fun onLogout() {}
    }

    private fun getLoginCallback() : LoginCallback {
        return this.loginCallbackFactory.value
    }
}
