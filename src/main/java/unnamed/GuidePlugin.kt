/*
 * Implements GuideApi by building a GuidePresenter2 once, at construction. That presenter links a
 * use-case handler on a thread-pool scheduler to a MaskViewDelegate over the given context and
 * fragment, and showGuide asks it to show the guide mask.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

class GuidePlugin(
    context: Context,
    fragment: Fragment?
) : GuideApi {

    private var mPresenter: MaskContract.Presenter?

    companion object {
        val TAG = GuidePlugin::class.java.simpleName
    }

    init {
        // The fragment is handed over as the mask view only if it implements MaskContract.View;
        // otherwise the delegate receives null.
        mPresenter =
            GuidePresenter2(
                UseCaseHandler.get(UseCaseThreadPoolScheduler()),
                MaskViewDelegate(context, fragment as? MaskContract.View<MaskContract.Presenter>)
            )
    }

    override fun showGuide() {
        if (mPresenter != null) {
            mPresenter!!.showGuideMask()
        }
    }
}
