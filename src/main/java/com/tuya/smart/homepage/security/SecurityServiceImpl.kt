package com.tuya.smart.homepage.security

import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.SecurityContract
import unnamed.GuideController
import unnamed.SecurityHomeLogic
import unnamed.SecurityListener

/**
 * The home page's security entrance: a presenter that checks whether the home is a security home,
 * over a ViewDecorator of the home fragment (when that fragment is a security view); the home
 * fragment's follower (SecurityHomeLogic) checks again the home the user switches to.
 */
class SecurityServiceImpl : AbsSecurityService() {
    override fun createSecurityApi(fragment: Fragment): SecurityApi {
        @Suppress("UNCHECKED_CAST")
        val view = ViewDecorator(fragment.requireContext(), fragment as? SecurityContract.View<SecurityContract.Presenter>)
        val presenter = SecurityPresenter(fragment, view)
        return object : SecurityApi {
            override fun createTriggerListener(fragment: Fragment): SecurityListener =
                SecurityHomeLogic(fragment, presenter).also { GuideController.follow(fragment, it) }
        }
    }
}
