/*
 * Implements MaskContract.View by forwarding each call to an optional delegateView, returning null
 * or an empty map when there is none. Only onGuideMaskShown adds work of its own, starting the
 * layer before passing it on. setPresenter keeps the presenter locally instead of forwarding it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.api.MaskContract
import java.util.HashMap

class MaskViewDelegate(val ctx: Context, val delegateView: MaskContract.View<MaskContract.Presenter>?) : MaskContract.View<MaskContract.Presenter> {

    private var presenter: MaskContract.Presenter? = null

    init {
        // A missing delegate is only logged; the object is still built and each forwarded call
        // then does nothing.
        if (null == delegateView) {
            L.w(TAG, "pls check why delegateView of MaskContract.View<MaskContract.Presenter> is null.")
        }
    }

    override fun onGuideViewClick(clickedView: View) {
        delegateView?.onGuideViewClick(clickedView)
    }

    override fun getHostContext(): Context? {
        return delegateView?.getHostContext()
    }

    override fun onGuideMaskShown(guideMaskLayer: GuideMaskLayer) {
        // The layer is started before the delegate sees it, so the delegate receives a layer that
        // is already running.
        guideMaskLayer.start()
        delegateView?.onGuideMaskShown(guideMaskLayer)
    }


    override fun setPresenter(presenter: MaskContract.Presenter) {
        this.presenter = presenter
    }

    override fun getGuideViews(): Map<GuideView.Builder, GuideTarget> {
        return delegateView?.getGuideViews() ?: HashMap<GuideView.Builder, GuideTarget>()
    }

    override fun getHostActivity(): Activity? {
        return delegateView?.getHostActivity()
    }

    override fun getFragment(): Fragment? {
        return delegateView?.getFragment()
    }

    companion object {
        val TAG ="Mask${MaskViewDelegate::class.java.simpleName}"
    }

}
