/*
 * Observes home data and ignores updates with no home bean. A jump listener gets the activity and
 * the bean, and any other listener gets only the activity.
 */
package unnamed

import androidx.lifecycle.Observer

import com.tuya.smart.homepage.bean.HomeDataWrapper

class HomeDataObserver(private val listener: ActivityHandler) : Observer<HomeDataWrapper> {

    override fun onChanged(data: HomeDataWrapper) {
        data.run {
            if (homeBean == null) return
            if (listener is HomeJumpListener) {
                listener.onHomeJump(activity, homeBean!!)
            } else {
                listener.handle(activity)
            }
        }
    }

    /**
     * Equality and hash follow the listener, so two observers wrapping the same listener count as
     * one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is HomeDataObserver) {
            other.listener == this.listener
        } else false
    }

    override fun hashCode(): Int {
        return this.listener.hashCode()
    }
}
