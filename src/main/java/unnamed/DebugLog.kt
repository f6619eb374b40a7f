package unnamed

import com.tuya.smart.android.common.utils.L

/**
 * The mini-app container's launch log: marks the steps of opening a page (created, view created,
 * WebView attached, loaded) with their times, and logs the launch cost and the page exits.
 */
object DebugLog {
    private const val TAG = "MiniAppLaunch"
    private val marks: MutableMap<String, Long> = LinkedHashMap()

    /** The time of each step of the current launch, by step name. */
    @JvmStatic
    fun marks(): Map<String, Long> = marks

    private fun mark(step: String) {
        marks[step] = System.currentTimeMillis()
        L.i(TAG, step)
    }

    @JvmStatic
    fun markPageCreate() {
        marks.clear()
        mark("pageCreate")
    }

    @JvmStatic
    fun markPageViewCreated(miniAppId: String?, extraId: String?) = mark("pageViewCreated,$miniAppId,$extraId")

    @JvmStatic
    fun markWebViewAttach() = mark("webViewAttach")

    @JvmStatic
    fun markPageLoaded(miniAppId: String?, extraId: String?, pagePath: String?) =
        mark("pageLoaded,$miniAppId,$extraId,$pagePath")

    @JvmStatic
    fun markFirstPageLoaded(miniAppId: String?, extraId: String?) = mark("firstPageLoaded,$miniAppId,$extraId")

    /** From the launch start (MiniAppPrepare) to the first loaded page, in ms; -1 when unknown. */
    @JvmStatic
    fun reportLaunchCost(miniAppId: String?, extraId: String?): Long {
        val start = MiniAppPrepare.startMark()
        val end = MiniAppPrepare.endMark()
        val cost = if (start == -1.0 || end == -1.0) -1L else (end - start).toLong()
        L.i(TAG, "launchCost,$miniAppId,$extraId,$cost")
        return cost
    }

    @JvmStatic
    fun reportLaunchEnd(miniAppId: String?, extraId: String?) = L.i(TAG, "launchEnd,$miniAppId,$extraId")

    @JvmStatic
    fun recordClose(miniAppId: String?, extraId: String?) = L.i(TAG, "close,$miniAppId,$extraId")

    @JvmStatic
    fun logPageAttached(miniAppId: String?, envType: Int) = L.i(TAG, "pageAttached,$miniAppId,$envType")

    @JvmStatic
    fun logJsInjected(miniAppId: String?, envType: Int) = L.i(TAG, "jsInjected,$miniAppId,$envType")

    @JvmStatic
    fun logInjectEnd() = mark("injectEnd")

    @JvmStatic
    fun logPageExit(miniAppId: String?, extraId: String?) = L.i(TAG, "pageExit,$miniAppId,$extraId")

    @JvmStatic
    fun logDestroy(miniAppId: String?, extraId: String?) = L.i(TAG, "destroy,$miniAppId,$extraId")

    @JvmStatic
    fun logResume() = L.i(TAG, "resume")

    /** The check found the mini-app not running yet: it starts anew. */
    @JvmStatic
    fun log(miniAppId: String?, extraId: String?) = L.i(TAG, "notRunning,$miniAppId,$extraId")

    @JvmStatic
    fun onMiniAppNotFound(miniAppId: String?, extraId: String?) = L.e(TAG, "miniApp not found,$miniAppId,$extraId")

    @JvmStatic
    fun startFrameworkDownload() = mark("frameworkDownloadStart")

    @JvmStatic
    fun endFrameworkDownload() = mark("frameworkDownloadEnd")

    @JvmStatic
    fun setFrameworkVersion(version: String?) = L.i(TAG, "frameworkVersion,$version")

    /** A step of loading a mini-app, by its event id, with its parameters. */
    @JvmStatic
    fun trackEvent(eventId: String?, params: Map<String, String>?, miniAppId: String?, extraId: String?) =
        L.i(TAG, "event,$eventId,$miniAppId,$extraId,$params")
}
