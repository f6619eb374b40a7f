/*
 * Measures how long the application's attachBaseContext and onCreate phases take, and which
 * recorded methods were slow in each. Each phase is bracketed by a start call and an end call. The
 * start call saves a method-buffer index and a timestamp. The end call computes the elapsed time,
 * copies the buffer slice between the two indexes, and posts the analysis to a background handler.
 * There the slice is parsed and filtered, logged, and stored on the shared startup info. Only the
 * onCreate report notifies listeners, so they see attach data only if it was stored before that
 * report ran.
 */
package unnamed

import com.tuya.smart.apm.app.AppStartupInfo
import com.tuya.smart.apm.app.IAppStartupCallback
import com.tuya.smart.apm.method.MethodCostInfo

/**
 * Singleton: the constructor is private and the only instance comes from instance().
 */
class AppStartupMonitor private constructor() : PageLifecycleDispatcher<IAppStartupCallback>() {
    private var attachStartTime: Long = 0
    private var attachEndTime: Long = 0
    private var onCreateStartTime: Long = 0
    private var onCreateEndTime: Long = 0
    /**
     * Stays -1 until the matching start call stores a real buffer index.
     */
    private var bufferIndex = -1
    private var onCreateBufferIndex = -1
    /**
     * Filled in by reportMethodCost and handed to listeners once onCreate has been reported.
     */
    val StartupInfo: AppStartupInfo by lazy { AppStartupInfo() }

    fun setAttachBaseContextStart(startBufferIndex: Int, startAttachTime: Long) {
        bufferIndex = startBufferIndex
        attachStartTime = startAttachTime
    }

    fun onAttachBaseContext(endBufferIndex: Int, attachFinishTime: Long) {
        attachEndTime = attachFinishTime
        val attachCost = attachFinishTime - attachStartTime
        val stack = MethodBufferMonitor.getInstance().copyBuffer(bufferIndex, endBufferIndex)
        // The slice is copied now on the caller's thread, but parsing and logging run later on the
        // background handler.
        HandlerHolder.getBackgroundHandler().post(Runnable { reportMethodCost(stack, attachEndTime, attachCost, false) })
    }

    fun onCreateStart(startBufferIndex: Int, startOnCreateTime: Long) {
        onCreateBufferIndex = startBufferIndex
        onCreateStartTime = startOnCreateTime
    }

    fun onCreateEnd(endBufferIndex: Int, onCreateFinishTime: Long) {
        onCreateEndTime = onCreateFinishTime
        val onCreateCost = onCreateFinishTime - onCreateStartTime
        val stack: LongArray = MethodBufferMonitor.getInstance().copyBuffer(onCreateBufferIndex, endBufferIndex)
        HandlerHolder.getBackgroundHandler().post(Runnable { reportMethodCost(stack, onCreateEndTime, onCreateCost, true) })
    }

    private fun reportMethodCost(orig: LongArray, startTimeStamp: Long, totalCost: Long, onCreate: Boolean) {
        // Skips the report when the slice is empty or its first entry is not a valid record.
        if (orig.size == 0 || !MethodBufferMonitor.getInstance().isValidRecord(orig[0])) {
            info("AppStartupMonitor", "method buffer empty or never start, drop it")
            return
        }
        val stack = MethodBufferMonitor.getInstance().parseMethodItems(orig, startTimeStamp)
        // Depth is incremented before the filter, so the 0..7 range keeps items whose original
        // depth was -1 through 6. A cost of exactly 30 is dropped.
        val set = stack
                .map { it.apply { depth++ } }
                .filter { it.depth in 0..7 && it.cost > 30 }
        // When no method passes the filter, nothing is stored and no listener is called.
        if (set.isEmpty()) {
            return
        }
        val methodCostInfo = MethodCostInfo(System.currentTimeMillis(), totalCost, set)
        val info = java.lang.StringBuilder()
        info.append(if (onCreate) "app onCreate cost " else "app attachBaseContext cost ").append("${methodCostInfo.cost}ms").append(
                "\n")
        info.append("|*\t\tStackCost:").append("\n")
        for (item in methodCostInfo.stack) {
            info.append("|*\t\t")
                .append(item.print())
                .append("\n")
        }
        debug("AppStartupMonitor", info.toString())

        // Listeners are notified only for onCreate; the attach result is only stored.
        if (onCreate) {
            StartupInfo.onCreateMethod = methodCostInfo

            for (callback in getListeners()) {
                callback.onReportAppStartup(StartupInfo)
            }
        } else {
            StartupInfo.attachBaseContextMethod = methodCostInfo
        }
    }

    companion object {
        fun instance(): AppStartupMonitor {
            return INSTANCE
        }

        private val INSTANCE = AppStartupMonitor()
    }
}
