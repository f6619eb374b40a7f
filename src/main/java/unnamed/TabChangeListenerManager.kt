/*
 * Keeps one lazily created, process-wide registry of tab-change listeners that holds no duplicates
 * by equals.
 */
package unnamed

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

class TabChangeListenerManager {

    companion object {
        val instance: TabChangeListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TabChangeListenerManager()
        }
    }

    private val listeners = mutableListOf<ITabChangedListener>()

    fun hasListeners(): Boolean = listeners.isNotEmpty()

    /**
     * Returns the live backing list, not a copy, so later adds and removes show through it.
     */
    fun getListeners(): List<ITabChangedListener> = listeners

    fun addListener(listener: ITabChangedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ITabChangedListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
}
