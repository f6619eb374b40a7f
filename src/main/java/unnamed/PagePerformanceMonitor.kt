/*
 * Samples frame rate and process memory for each tracked activity or fragment page and, when a
 * page stops, logs its averages, stores it in history and passes it to the registered callbacks.
 * start must run once to record the settings and obtain the ActivityManager; enable then calls e
 * and f on g.h_2.a(), and disable calls k and l on it. Frames are counted through Choreographer,
 * with a one-second tick on the main handler, while memory is read on a background handler at a
 * set interval. Each sample goes to every page in pageInfos at once, and both samplers pause while
 * a page is finished.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.view.Choreographer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.apm.a.g
import com.tuya.smart.apm.performance.FrameInfo
import com.tuya.smart.apm.performance.IPagePerformanceInfoCallback
import com.tuya.smart.apm.performance.MemoryInfo
import com.tuya.smart.apm.performance.PagePerformanceInfo
import com.tuya.smart.apm.util.LimitSizeMutableList
import com.tuya.smart.apm.util.limitSizeMutableListOf
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class PagePerformanceMonitor : PageLifecycleDispatcher<IPagePerformanceInfoCallback>() {
    private var activityManager: ActivityManager? = null

    /**
     * Set once by start and never cleared, so any later start call is ignored and keeps the first
     * call's settings.
     */
    @Volatile
    private var started = false

    @Volatile
    private var enabled = false
    /**
     * Finished page records collect here until disable clears them.
     */
    val history: LimitSizeMutableList<PagePerformanceInfo> by lazy {
        limitSizeMutableListOf()
    }
    private var frameEnabled = true
    private var memoryEnabled = true
    /**
     * Delay in milliseconds between memory samples; it is 1000 until start supplies a value.
     */
    private var memoryIntervalMs: Long = 1000
    private val frameHandler = HandlerHolder.mainHandler
    private val memoryHandler = HandlerHolder.backgroundHandler
    /**
     * Live records keyed by page name; a name already present keeps its existing record when the
     * page starts again.
     */
    private val pageInfos: ConcurrentHashMap<String, PagePerformanceInfo> by lazy {
        ConcurrentHashMap<String, PagePerformanceInfo>()
    }
    /**
     * Serializes the finishing of pages in stopPage; the samplers read and update pageInfos
     * without taking it.
     */
    private val lock = Any()
    private val frameSampler by lazy { FrameSampler() }
    private val memorySampler by lazy { MemorySampler() }

    fun start(
        context: Context,
        enableFrame: Boolean,
        enableMemory: Boolean,
        memoryIntervalMs: Long
    ) {
        if (started) {
            return
        }
        started = true
        this.frameEnabled = enableFrame
        this.memoryEnabled = enableMemory
        this.memoryIntervalMs = memoryIntervalMs
        // sampleMemoryInfo needs this manager; before start it is null, so memory samples come
        // back null and are dropped.
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        enable()
    }

    fun enable() {
        if (!started || enabled) {
            return
        }
        enabled = true
        ApmLogger.debug(TAG, "enable monitor performance info")
        g.h_2.a().e(this)
        g.h_2.a().f(this)
        // Sampling starts here only when h() returns true; otherwise it waits until w sees h()
        // return true.
        if (g.h_2.a().h()) {
            startFrameSampling()
            startMemorySampling()
        }
    }

    fun disable() {
        if (!started || !enabled) {
            return
        }
        enabled = false
        ApmLogger.debug(TAG, "disable monitor performance info")
        stopFrameSampling()
        stopMemorySampling()
        g.h_2.a().k(this)
        g.h_2.a().l(this)
        // Records of pages that are already visible are not rebuilt on re-enable until f or u
        // fires for them again.
        history.clear()
        pageInfos.clear()
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    override fun  f(activity: Activity) {
        super.f(activity)
        startActivity(activity)
    }

    override fun  a(activity: Activity) {
        super.a(activity)
        stopActivity(activity)
    }

    /**
     * While enabled, each call checks h() again and starts or stops both samplers to match; the
     * argument itself is not read.
     */
    override fun  w(appInBackground: Boolean) {
        super.w(appInBackground)
        if (!enabled) {
            return
        }
        if (g.h_2.a().h()) {
            startFrameSampling()
            startMemorySampling()
        } else {
            stopFrameSampling()
            stopMemorySampling()
        }
    }

    /**
     * Visibility alone decides the path: true creates a record if none exists, false finishes and
     * reports it.
     */
    override fun  u(fragment: Fragment, activity: FragmentActivity?, visible: Boolean) {
        super.u(fragment, activity, visible)
        if (visible) {
            startFragment(fragment, activity)
        } else {
            stopFragment(fragment, activity)
        }
    }

    /**
     * Reflects the settings only, not whether a memory sample is currently scheduled.
     */
    fun isMemoryMonitoring(): Boolean {
        return enabled && memoryEnabled
    }

    fun isFrameMonitoring(): Boolean {
        return enabled && frameEnabled
    }

    private fun startActivity(activity: Activity) {
        val identifier = PageNameUtil.getPageName(activity)
        if (!pageInfos.containsKey(identifier)) {
            pageInfos[identifier] = PagePerformanceInfo(activity)
            ApmLogger.debug(TAG, "start monitor performance info of $identifier")
        }
    }

    private fun startFragment(fragment: Fragment, activity: FragmentActivity?) {
        val identifier = PageNameUtil.getFragmentPageName(fragment)
        if (!pageInfos.containsKey(identifier)) {
            pageInfos[identifier] = PagePerformanceInfo(fragment, activity)
            ApmLogger.debug(TAG, "start monitor performance info of $identifier")
        }
    }

    private fun stopFragment(fragment: Fragment, activity: FragmentActivity?) {
        stopPage(PageNameUtil.getFragmentPageName(fragment))
    }

    private fun stopActivity(activity: Activity) {
        stopPage(PageNameUtil.getPageName(activity))
    }

    /**
     * Both samplers are paused before the record is finished and restarted afterwards, even when
     * no tracked pages remain.
     */
    private fun stopPage(identifier: String) {
        stopFrameSampling()
        stopMemorySampling()
        synchronized(lock) {
            val pageInfo = pageInfos[identifier]
            if (pageInfo != null) {
                ApmLogger.debug(TAG, "stop monitor performance info of $identifier")
                // Whether finish, logging or a callback throws, finally still drops the record, so
                // one record is reported at most once; a callback that throws stops the callbacks
                // after it.
                try {
                    pageInfo.finish()
                    if (!pageInfo.frame.isEmpty()) {
                        ApmLogger.debug(
                            TAG,
                            identifier + ", average frame rates: " + pageInfo.averageFrameRate + ", drop frame: " + pageInfo.dropFrameSum
                        )
                    }
                    if (!pageInfo.memory.isEmpty()) {
                        ApmLogger.debug(
                            TAG,
                            identifier + ", average memory of Pss: " + pageInfo.averageTotalPssKb + "KB, " + "average rate: " + pageInfo.averageMemoryRate + "%"
                        )
                    }
                    ApmLogger.debug(
                        TAG,
                        identifier + ", average cpu rate: " + pageInfo.averageCpuRate + "%"
                    )
                    // The record goes into history before any callback sees it, so history holds
                    // it even when a callback fails.
                    history.add(pageInfo)
                    for (callback in this.callbacks) {
                        callback.onReportPagePerformanceInfo(pageInfo)
                    }
                } catch (e: Exception) {
                    // errors while reporting are ignored
                } finally {
                    pageInfos.remove(identifier)
                }
            }
        }
        startFrameSampling()
        startMemorySampling()
    }

    private val isApi26OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    fun sampleMemoryInfo(): MemoryInfo? {
        try {
            if (activityManager != null) {
                val memInfo =
                    activityManager!!.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                if (memInfo.size != 0) {
                    val processMemoryInfo = memInfo[0]
                    // The remainder of total PSS not covered by the Dalvik, native and other
                    // parts, in KB; for example, total 100000, Dalvik 30000, native 40000 and
                    // other 20000 leave 10000.
                    val otherPss = (
                        processMemoryInfo.totalPss -
                        processMemoryInfo.dalvikPss -
                        processMemoryInfo.nativePss -
                        processMemoryInfo.otherPss
                    )
                    // The first value is total PSS as a percentage of the heap limit; 100000 KB
                    // against 262144 KB gives about 38.1.
                    return MemoryInfo(
                        (processMemoryInfo.totalPss * 100f / maxMemoryKb),
                        processMemoryInfo.totalPss,
                        processMemoryInfo.dalvikPss,
                        processMemoryInfo.nativePss,
                        processMemoryInfo.otherPss,
                        otherPss
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The runtime's maximum heap in bytes, shifted right by 10 to give KB; 268435456 bytes gives
     * 262144.
     */
    private val maxMemoryKb: Int
        get() = (Runtime.getRuntime().maxMemory() shr 10).toInt()
    private val pid =  Process.myPid()

    private fun startFrameSampling() {
        if (!frameEnabled) {
            return
        }
        // All pending messages on frameHandler are cleared and the frame callback is removed
        // before posting, so restarts do not stack up ticks or frame callbacks.
        frameHandler.removeCallbacksAndMessages(null)
        frameHandler.postDelayed(frameSampler, 1000)
        Choreographer.getInstance().removeFrameCallback(frameSampler)
        Choreographer.getInstance().postFrameCallback(frameSampler)
    }

    private fun stopFrameSampling() {
        if (!frameEnabled) {
            return
        }
        Choreographer.getInstance().removeFrameCallback(frameSampler)
        frameHandler.removeCallbacksAndMessages(null)
    }

    private fun startMemorySampling() {
        if (!memoryEnabled) {
            return
        }
        // Removing first leaves at most one memory sample pending after each start.
        memoryHandler.removeCallbacks(memorySampler)
        memoryHandler.postDelayed(memorySampler, memoryIntervalMs)
    }

    private fun stopMemorySampling() {
        if (!memoryEnabled) {
            return
        }
        // Clears every pending message on memoryHandler, not only the memory sampler.
        memoryHandler.removeCallbacksAndMessages(null)
    }

    private inner class FrameSampler : Choreographer.FrameCallback, Runnable {
        private var frameCount = 0

        /**
         * Choreographer frame callbacks fire only once, so each frame re-posts this callback after
         * counting it for the tick and for every live page's frameSum.
         */
        override fun doFrame(frameTimeNanos: Long) {
            frameCount++
            for ((_, value) in pageInfos) {
                value.frameSum = value.frameSum + 1
            }
            Choreographer.getInstance().postFrameCallback(this)
        }

        /**
         * Each tick turns the frames counted since the last tick into one FrameInfo shared by all
         * live pages, then resets the count and schedules the next tick.
         */
        override fun run() {
            val frameInfo = FrameInfo(
                System.currentTimeMillis(),
                min(frameCount, 60)
            )
            for ((_, value) in pageInfos) {
                value.frame.add(frameInfo)
            }
            frameCount = 0
            frameHandler.postDelayed(this, 1000)
        }
    }

    private inner class MemorySampler : Runnable {
        override fun run() {
            val memoryInfo: MemoryInfo? = sampleMemoryInfo()
            if (memoryInfo != null) {
                for ((_, value) in pageInfos) {
                    value.memory.add(memoryInfo)
                }
            }
            // The next sample is scheduled even when this read failed, so one failed read does not
            // end memory sampling.
            memoryHandler.postDelayed(this, memoryIntervalMs)
        }
    }

    companion object {
        private const val TAG = "PagePerformanceMonitor"

        /**
         * The shared instance is created eagerly with the companion; the constructor is still
         * public.
         */
        val instance = PagePerformanceMonitor()
    }
}
