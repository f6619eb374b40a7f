package com.tuya.smart.homepage.security

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener
import com.tuya.smart.homepage.security.api.SecurityContract
import unnamed.ServiceLocator

/**
 * Shows the security entrance of a security home and hides it otherwise, as the home security
 * service's check answers; the current home is checked each time the page resumes.
 */
class SecurityPresenter(
    fragment: Fragment,
    private val view: SecurityContract.View<SecurityContract.Presenter>
) : SecurityContract.Presenter {

    init {
        view.setPresenter(this)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val homeId = ServiceLocator.getService<AbsFamilyService>(AbsFamilyService::class.java.name)?.getCurrentHomeId() ?: 0L
                if (homeId != 0L) {
                    f(homeId, null)
                }
            }
        })
    }

    override fun f(homeId: Long, done: Runnable?) {
        val securityService = ServiceLocator.getService<AbsHomeSecurityService>(AbsHomeSecurityService::class.java.name) ?: return
        securityService.checkSecurityHome(homeId, object : OnResultCallbackListener {
            override fun onSuccess(result: Boolean) {
                if (result) view.onShow() else view.onHide()
                done?.run()
            }

            override fun onError(code: String?, message: String?) {
                view.onHide()
                done?.run()
            }
        })
    }
}
