/*
 * Keeps one shared registry of lifecycle listeners without duplicates. It turns them into
 * filtrators for a given activity, fragment and event, one per listener in the order added.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.chain.Filtrator

class LifecycleListenerManager private constructor() {

    private val lifecycleListeners = ArrayList<ILifecycleListener>()

    fun hasListeners() = !lifecycleListeners.isEmpty()

    /**
     * Duplicates are detected with equals, so adding the same listener twice keeps one entry.
     */
    fun addListener(listener: ILifecycleListener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener)
        }
    }

    /**
     * Builds a new list on each call; with no listeners it is empty.
     */
    fun createFiltrators(activity: Activity, fragment: Fragment, trigger: LifecycleEvent): ArrayList<Filtrator> {
        val list = ArrayList<Filtrator>()
        lifecycleListeners.forEach { it ->
            run {
                list.add(LifecycleFiltrator(activity, fragment, it, trigger))
            }
        }
        return list
    }

    fun removeListener(listener: ILifecycleListener) {
        if (lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener)
        }
    }

    companion object {
        /**
         * Created on first access under a lock, so all callers share one registry.
         */
        val instance: LifecycleListenerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LifecycleListenerManager() }
    }

}
