/*
 * A Flutter-hosted tab page, created with its own engine on the "intelligence_tab" route, that
 * runs a shimmer loading animation alongside a header presenter. startLoading themes the status
 * bar, marks the presenter as updating and plays the animation. It also schedules a one-shot 1.5 s
 * runnable that sets the presenter's red-dot value to 1, then asks the presenter to refresh for
 * the family. stopLoading clears the updating flag, pauses the animation and cancels the pending
 * runnable, and onDestroy cancels it as well. The handler, runnable and presenter are each created
 * lazily on first use.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.tuya.flutterboost.containers.FlutterFragment
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.theme.TyTheme

class IntelligenceTabFragment : FlutterFragment(), VisibleContainer {

    companion object {
        fun newInstance(): IntelligenceTabFragment {
            return FlutterFragment.NewEngineFragmentBuilder(IntelligenceTabFragment::class.java)
                .url("intelligence_tab")
                .build()
        }
    }

    private var delayElapsed = false

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val delayRunnable by lazy {
        Runnable {
            delayElapsed = true
            presenter.getRedDotLiveData().value = 1
        }
    }

    private val presenter by lazy { IntelligenceHeaderHelper(this) }

    private var loadingView: LottieAnimationView? = null //界面loading view

    fun stopLoading() {
        presenter.setUpdating(false)
        loadingView?.pauseAnimation()
        handler.removeCallbacks(delayRunnable)
    }

    override fun onDestroy() {
        handler.removeCallbacks(delayRunnable)
        super.onDestroy()
    }

    fun startLoading() {
        applyThemeStatusBar()
        presenter.setUpdating(true)
        // The delayed runnable is posted inside this block, so no red-dot update is scheduled
        // while loadingView is null.
        loadingView?.apply {
            setAnimation(getString(R.string.shimmer_animation))
            imageAssetsFolder = "images/"
            playAnimation()
            // Removing before posting keeps repeated startLoading calls from queuing more than one
            // pending runnable.
            this@IntelligenceTabFragment.handler.removeCallbacks(delayRunnable)
            this@IntelligenceTabFragment.handler.postDelayed(delayRunnable, 1500)
        }
        presenter.onFamilyUpdated()
    }

    private fun applyThemeStatusBar() {
        activity?.apply {
            val statusBarColor = ContextCompat.getColor(this, R.color.ty_theme_color_b1)
            StatusBarHelper.setStatusBarColor(this, statusBarColor, true, !TyTheme.isDarkColor(statusBarColor))
        }
    }
}
