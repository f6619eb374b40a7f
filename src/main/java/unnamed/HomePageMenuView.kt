/*
 * Holds no instance state; its companion gives a tag and static lifecycle entry points that ignore
 * their view, owner and observer arguments.
 */
package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.homepage.menu.api.HomePageMenuContract

/**
 * Every companion helper but getTag throws NullPointerException unconditionally, whatever it is given.
 */
class HomePageMenuView : HomePageMenuContract.View<HomePageMenuContract.Presenter> {
    companion object {
        /**
         * Resolves to the simple name of ViewLifecycleHelper prefixed with HomePage, not to this
         * class's own name.
         */
        private val TAG = "HomePage" + ViewLifecycleHelper::class.java.simpleName

        @JvmStatic
        fun getTag(): String = TAG

        @JvmStatic
        fun onAttach(view: HomePageMenuView?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun addLifecycleObserver(
            view: HomePageMenuView?,
            owner: LifecycleOwner,
            observer: LifecycleObserver
        ) {
            throw NullPointerException()
        }

        @JvmStatic
        fun onDetach(view: HomePageMenuView?) {
            throw NullPointerException()
        }
    }
}
