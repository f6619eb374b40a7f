package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.tuya.smart.homepage.api.EventHandler
import com.tuya.smart.homepage.common.DataDispatcher
import com.tuya.smart.homepage.common.LogicContainer
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

/**
 * The home page's block registry: the handlers (blocks) of each block name, run in priority order
 * (highest first) until one does not let the event proceed, and the observers of each block name,
 * handed every value its blocks dispatch, on the main thread. Names unbound by unbindBlocks are
 * not run until removeBlocks takes them off that list again (and runs them); tasks start only
 * between initialize and stop.
 */
class HomeEventManager : DataDispatcher {
    private val handlers = HashMap<String, MutableList<EventHandler>>()
    private val observers = HashMap<String, MutableList<Observer<Any>>>()
    private val unbound = HashSet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var container: LogicContainer? = null
    private var running = false

    fun attach(container: LogicContainer) {
        this.container = container
    }

    fun initialize() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun clear() {
        handlers.clear()
        observers.clear()
        unbound.clear()
        container = null
    }

    fun addHandler(blockName: String, handler: EventHandler) {
        val list = handlers.getOrPut(blockName) { ArrayList() }
        if (!list.contains(handler)) {
            list.add(handler)
            list.sortByDescending { it.getPriority() }
        }
        if (handler is ObservableBaseLogicBlock<*>) {
            handler.dispatcher = this
        }
    }

    fun removeHandler(blockName: String, handler: EventHandler) {
        handlers[blockName]?.remove(handler)
    }

    /** Runs the handlers of the block name with the bundle, unless the name is unbound. */
    fun dispatchToHandler(blockName: String, bundle: Bundle?) {
        if (unbound.contains(blockName)) {
            BlockLog.logBlock("HomeEventManager", "unbound, skip => $blockName")
            return
        }
        for (handler in ArrayList(handlers[blockName] ?: return)) {
            if (!handler.handleEvent(bundle)) {
                break
            }
        }
    }

    /** Starts the block name's task (runs its handlers with no bundle) while the manager runs. */
    fun startTask(blockName: String) {
        if (running) {
            dispatchToHandler(blockName, null)
        }
    }

    fun unbindBlocks(vararg blockNames: String) {
        unbound.addAll(blockNames)
    }

    /** Binds the block names again and runs their handlers once, so the resumed blocks catch up. */
    fun removeBlocks(vararg blockNames: String) {
        unbound.removeAll(blockNames.toSet())
        blockNames.forEach { dispatchToHandler(it, null) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> addObserver(blockName: String, observer: Observer<T>) {
        val list = observers.getOrPut(blockName) { ArrayList() }
        if (!list.contains(observer as Observer<Any>)) {
            list.add(observer)
        }
    }

    fun <T> removeObserver(blockName: String, observer: Observer<T>) {
        observers[blockName]?.remove(observer as Any)
    }

    override fun dispatch(blockName: String, value: Any) {
        val deliver = Runnable {
            for (observer in ArrayList(observers[blockName] ?: return@Runnable)) {
                observer.onChanged(value)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run()
        } else {
            mainHandler.post(deliver)
        }
    }
}
