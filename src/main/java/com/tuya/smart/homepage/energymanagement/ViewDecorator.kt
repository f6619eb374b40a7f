/*
 * Wraps a delegate energy-management view, forwarding tab selection and fragment and visibility
 * queries to it, and adds a guide mask on top. The guide is shown when the tab is selected or the
 * delegate's fragment resumes, but only if the delegate reports itself visible, the tab flag is
 * set and the fragment is resumed. The GuideApi is obtained lazily from the guide service, which
 * needs the delegate to be a Fragment.
 */
package com.tuya.smart.homepage.energymanagement

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.IGuideService
import unnamed.ServiceLocator
import unnamed.ViewLifecycleHelper

class ViewDecorator(
    private val ctx: Context,
    private val delegateView: EnergyManagementContract.View<EnergyManagementContract.Presenter>?
) : EnergyManagementContract.View<EnergyManagementContract.Presenter> {
    private var presenter: EnergyManagementContract.Presenter? = null
    private var guideApi: GuideApi? = null

    /**
     * Set only by onTabSelected and onTabDeselected; one of the three conditions in canShowGuide.
     */
    private var tabSelected = false

    companion object {
        private val TAG = "EnergyManagement" + ViewLifecycleHelper::class.java.simpleName
    }

    init {
        if (delegateView == null) {
            L.w(
                TAG,
                "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null."
            )
        }
        // The observer is attached only if the delegate returns a fragment at construction;
        // otherwise resume never triggers the guide. It removes itself on destroy.
        getFragment()?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        showGuideOnResume()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        onPaused()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        removeLifecycleObserver(source, this)
                    }
                    else -> {
                        // Other events do nothing; the bare TAG expression has no effect.
                        TAG
                    }
                }
            }
        })
    }

    /**
     * The flag is set before canShowGuide runs because that check reads it.
     */
    override fun onTabSelected() {
        tabSelected = true
        delegateView?.onTabSelected()
        if (canShowGuide()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or fragment is not resumed.")
        }
    }

    override fun onTabDeselected() {
        tabSelected = false
        delegateView?.onTabDeselected()
    }

    private fun isTabVisible(): Boolean {
        return isDelegateVisible()
    }

    private fun removeLifecycleObserver(source: LifecycleOwner, observer: LifecycleObserver) {
        source.lifecycle.removeObserver(observer)

    }

    private fun onPaused() {
        // do nothing
    }

    private fun showGuideOnResume() {
        if (canShowGuide()) {
            showGuideMask()
        } else {
            L.w(TAG, "Home tab is not select or EnergyManagement entrance is hidden.")
        }
    }

    override fun attachPresenter(presenter: EnergyManagementContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * A null fragment counts as not resumed, so the result is false.
     */
    private fun canShowGuide(): Boolean {
        return isTabVisible() && tabSelected && this.getFragment()?.isResumed == true
    }

    private fun showGuideMask() {
        // While guideApi is null the lookup is retried on every call; once obtained it is kept for
        // later calls.
        if (guideApi == null) {
            val guideService: IGuideService? = ServiceLocator.getService<AbsGuideService>(
                AbsGuideService::class.java.name
            )
            if (guideService != null && delegateView != null && delegateView is Fragment) {
                guideApi = guideService.obtain(delegateView)
            }
        }

        if (guideApi == null) {
            L.w(
                TAG, "guideService.obtain() return mGuideApi is null，" +
                        " can't execute method-requestShowGuideMaskLayer。"
            )
        }
        guideApi?.showGuide()
    }

    override fun getFragment(): Fragment? {
        return delegateView?.getFragment()
    }

    override fun isDelegateVisible(): Boolean {
        // A null delegate reads as not visible, which also keeps the guide from showing.
        return delegateView?.isDelegateVisible() ?: false
    }

}
