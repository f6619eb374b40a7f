package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.api.MaskContract
import java.util.HashMap

/**
 * Forwards every view call to delegateView; with a null delegate, actions do nothing and getters
 * return null or an empty map.
 */
class MaskViewDelegate(val ctx: Context, val delegateView: MaskContract.View<MaskContract.Presenter>?) : MaskContract.View<MaskContract.Presenter> {

    /**
     * Kept only here; attaching a presenter is not forwarded to delegateView.
     */
    private var presenter: MaskContract.Presenter? = null

    init {
        if (null == delegateView) {
            L.w(TAG, "pls check why delegateView of MaskContract.View<MaskContract.Presenter> is null.")
        }
    }

    override fun onViewClicked(clickedView: View) {
        delegateView?.onViewClicked(clickedView)
    }

    override fun getViewContext(): Context? {
        return delegateView?.getViewContext()
    }

    override fun showGuideMask(guideMaskLayer: GuideMaskLayer) {
        // The mask layer is started before it is handed on, even when there is no delegate to show
        // it.
        guideMaskLayer.start()
        delegateView?.showGuideMask(guideMaskLayer)
    }


    override fun attachPresenter(presenter: MaskContract.Presenter) {
        this.presenter = presenter
    }

    override fun getGuideTargets(): Map<GuideView.GuideKey, GuideTarget> {
        // An empty map instead of null, so callers can iterate without checks.
        return delegateView?.getGuideTargets() ?: HashMap<GuideView.GuideKey, GuideTarget>()
    }

    override fun getHostActivity(): Activity? {
        return delegateView?.getHostActivity()
    }

    override fun getHostFragment(): Fragment? {
        return delegateView?.getHostFragment()
    }

    companion object {
        /**
         * Gives "MaskMaskViewDelegate".
         */
        val TAG ="Mask${MaskViewDelegate::class.java.simpleName}"
    }

}
