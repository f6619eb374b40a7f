/*
 * Abstract mall service that supplies a smart tab's indicator view and content fragment.
 * Subclasses must implement visibility and fragment updates, while the tab enter and leave hooks
 * do nothing by default.
 */
package com.tuya.smart.intelligence.api

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.api.service.MallServiceApi

abstract class AbsSmartViewService : MallServiceApi() {
    abstract fun getIndicatorView(context: Context): View

    abstract fun getContentFragment(): Fragment?

    abstract fun updateFragment(fragment: Fragment?)

    open fun onTabEnter(fragment: Fragment?) {
    }

    open fun onTabLeave(fragment: Fragment?) {
    }

    abstract fun setVisible(visible: Boolean)
}
