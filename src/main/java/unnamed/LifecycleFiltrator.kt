package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.Filtrator

/**
 * The filter of one lifecycle listener in a home-page trigger chain: it tells the listener the
 * event, with the activity and fragment it happened in.
 */
class LifecycleFiltrator(
    private val activity: Activity,
    private val fragment: Fragment,
    private val listener: ILifecycleListener,
    private val trigger: LifecycleEvent
) : Filtrator {

    override fun a(chain: Filtrator.Chain?) {
        listener.onLifecycleEvent(activity, fragment, trigger)
    }
}
