package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A home-page view part whose work follows its owner's lifecycle: ViewDecoratorObserver hands it
 * resume and pause, and takes itself off the owner on destroy.
 */
abstract class ViewLifecycleHelper {
    abstract fun onResume()

    abstract fun onPause()

    companion object {
        @JvmStatic
        fun handleResume(helper: ViewLifecycleHelper) = helper.onResume()

        @JvmStatic
        fun handlePause(helper: ViewLifecycleHelper) = helper.onPause()

        @JvmStatic
        fun removeObserver(helper: ViewLifecycleHelper, source: LifecycleOwner, observer: LifecycleObserver) {
            source.lifecycle.removeObserver(observer)
        }

        @JvmStatic
        fun onOtherEvent() {
        }
    }
}
