/*
 * Supplies the smart tab of a tab bar by forwarding each tab callback to the AbsSmartViewService
 * that ServiceLocator returns, looked up again in every method. When no service is registered,
 * createFragment and createIndicatorView return null and the other callbacks do nothing.
 * createFragment also returns null on pads or when smart features are unsupported, so the tab gets
 * no content in those cases.
 */
package com.tuya.smart.intelligence_bridge

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.api.tab.BaseTabWidget
import com.tuya.smart.intelligence.api.AbsSmartViewService
import unnamed.ScreenUtil2
import unnamed.ServiceLocator
import unnamed.SmartFeatureUtil

class SmartTabGetter : BaseTabWidget() {
    override fun createFragment(): Fragment? {
        if (ScreenUtil2.isPad() || !SmartFeatureUtil.isSmartSupported()) {
            return null
        }
        val service = ServiceLocator.get<AbsSmartViewService>(AbsSmartViewService::class.java.name)
        return service?.getContentFragment()
    }

    override fun createIndicatorView(context: Context?): View? {
        val service = ServiceLocator.get<AbsSmartViewService>(AbsSmartViewService::class.java.name)
        return if (service != null) {
            // A null context throws here, but only once a service has been found.
            service.getIndicatorView(context!!)
        } else {
            null
        }
    }

    override fun setFragment(fragment: Fragment?) {
        // This runs before the service call, so the service gets getFragment() after the base
        // class has handled the new fragment.
        super.setFragment(fragment)
        val service = ServiceLocator.get<AbsSmartViewService>(AbsSmartViewService::class.java.name)
        if (service != null) {
            service.updateFragment(getFragment())
        }
    }

    override fun onTabLeave() {
        val service = ServiceLocator.get<AbsSmartViewService>(AbsSmartViewService::class.java.name)
        if (service != null) {
            // With SmartViewService this stops loading when the fragment is an
            // IntelligenceTabFragment, and does nothing for any other fragment.
            service.onTabLeave(getFragment())
        }
    }

    override fun onTabEnter() {
        val service = ServiceLocator.get<AbsSmartViewService>(AbsSmartViewService::class.java.name)
        if (service != null) {
            // With SmartViewService this starts loading when the fragment is an
            // IntelligenceTabFragment.
            service.onTabEnter(getFragment())
        }
    }
}
