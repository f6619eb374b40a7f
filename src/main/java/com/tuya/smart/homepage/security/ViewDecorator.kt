/*
 * Decorator for a security view that forwards fragment lookup, show, hide and tab selection to the
 * delegate, and also asks the guide service to show its guide. A guide is requested only when the
 * home tab is selected, onShow has run with no later onHide, and the fragment is resumed. Both
 * onShow and the fragment's ON_RESUME check this, so whichever comes last triggers the guide. For
 * example, onShow while the fragment is paused only logs, and the next ON_RESUME shows the guide.
 */
package com.tuya.smart.homepage.security

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.IGuideService
import com.tuya.smart.homepage.security.api.SecurityContract
import com.tuya.smart.homepage.security.api.SecurityContract.Presenter
import unnamed.ServiceLocator

class ViewDecorator(ctx: Context,
                    delegateView: SecurityContract.View<Presenter>?)
  : SecurityContract.View<Presenter> {

  private val context: Context = ctx
  private val delegateView: SecurityContract.View<Presenter>? = delegateView
  private var presenter: Presenter? = null
  private var guideApi: GuideApi? = null
  private var shown = false

  init {
    if (null == delegateView) {
      L.w(TAG, "pls check why delegateView of SecurityContract.View<SecurityContract.Presenter> is null.")
    }

    // Registers only if the delegate already has a fragment at construction time, and the observer
    // removes itself on ON_DESTROY.
    getFragment()?.lifecycle?.addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
          Lifecycle.Event.ON_PAUSE -> handlePause()
          Lifecycle.Event.ON_RESUME -> handleResume()
          Lifecycle.Event.ON_DESTROY -> removeLifecycleObserver(source, this)
          else -> TAG
        }
      }
    })
  }

  private fun removeLifecycleObserver(source: LifecycleOwner, observer: LifecycleObserver) {
    source.lifecycle.removeObserver(observer)
  }

  private fun handleResume() {
    if (isVisibleToUser) {
      requestShowGuide()
    } else {
      L.w(TAG, "Home tab is not select or security entrance is hidden.")
    }
  }

  private fun handlePause() {

  }

  override fun getFragment(): Fragment? {
    return delegateView?.getFragment()
  }

  override fun setPresenter(presenter: Presenter) {
    this.presenter = presenter
  }

  override fun onShow() {
    // Set before the visibility check because that check requires it.
    shown = true
    delegateView?.onShow()

    if (isVisibleToUser) {
      requestShowGuide()
    } else {
      L.w(TAG, "Home tab is not select or fragment is not resumed.")
    }
  }

  override fun onHide() {
    shown = false

    delegateView?.onHide()
  }

  override fun isHomeTabSelected(): Boolean {
    return delegateView?.isHomeTabSelected() ?: false
  }

  private fun requestShowGuide() {

    // GuideApi is obtained once and kept; while obtaining fails, each later request tries the
    // lookup again.
    if (null == guideApi) {
      val guideService: IGuideService? = ServiceLocator.findService(
        AbsGuideService::class.java.name
      ) as AbsGuideService?

      if (null != guideService && suitable(delegateView)) {
        guideApi = guideService.obtain(delegateView as Fragment)
      }
    }

    if (null == guideApi) {
      L.w(TAG, "guideService.obtain() return mGuideApi is null，"
        + " can't execute method-requestShowGuideMaskLayer。")
    }

    guideApi?.showGuide()
  }

  private fun suitable(view: SecurityContract.View<Presenter>?): Boolean {
    // Checks that delegateView is non-null and that the passed view is itself a Fragment, which
    // the cast in requestShowGuide needs.
    return null != delegateView && view is Fragment
  }

  /**
   * False when there is no fragment, since a null isResumed does not equal true.
   */
  private val isVisibleToUser: Boolean get() = isSelected && shown && getFragment()?.isResumed == true

  private val isSelected: Boolean get() = isHomeTabSelected()

  companion object {

    // Evaluates to "SecurityViewDecorator".
    private val TAG = "Security" + ViewDecorator::class.java.simpleName
  }
}
