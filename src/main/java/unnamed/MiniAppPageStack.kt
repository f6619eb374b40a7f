/*
 * Keeps one page stack per key built from a mini app id and a device id, held in a shared
 * companion map. Each page is recorded as a MiniPageBean that holds a weak reference to its
 * activity. pushPage appends pages, and popPage removes the first page whose activity matches.
 * finishPagesBack finishes activities from the top of the stack but does not remove them itself;
 * that is left to popPage. Close and page-finish events are posted on the SDK event bus.
 */
package unnamed

import android.app.Activity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.tuya.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.tuya.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.tuya.smart.sdk.TuyaSdk
import java.lang.ref.WeakReference

class MiniAppPageStack(mainKey: String) {

    private var logTag = "MiniAppCheck"

    private val pages: MutableList<MiniPageBean> = mutableListOf()

    companion object {

        private val instances: MutableMap<String, MiniAppPageStack> = mutableMapOf()

        @JvmStatic
        fun getOrCreate(miniAppId: String?, deviceId: String?): MiniAppPageStack {
            val mainKey = MiniAppCacheManager.buildKey(miniAppId, deviceId)
            // A null or empty key yields a new stack that is not stored, so pages pushed to it are
            // not shared with later callers.
            if (mainKey.isNullOrEmpty()) {
                return MiniAppPageStack("")
            }

            // 尝试从instances获取实例，如不存在则创建并存入
            return instances.getOrPut(mainKey) { MiniAppPageStack(mainKey) }
        }
    }

    fun closeMiniApp(miniAppId: String?, extraId: String?) {
        // The close is recorded only when neither mark equals -1.0; the close event is posted
        // either way.
        if (MiniAppPrepare.startMark() != -1.0 && MiniAppPrepare.endMark() != -1.0) {
            DebugLog.recordClose(miniAppId, extraId)
        }

        notifyClosed(miniAppId, extraId)
    }

    fun notifyClosed(miniAppId: String?, extraId: String?): Boolean {
        TuyaSdk.getEventBus().post(MiniAppCloseModel(miniAppId, extraId))
        MiniAppManager.getInstance().onMiniAppClosed(miniAppId, extraId)
        return true
    }

    fun postPageFinish(miniAppId: String?, extraId: String?, activityCode: Int?): Boolean {
        TuyaSdk.getEventBus().post(MiniAppPageFinishModel(miniAppId, extraId, activityCode))
        return true
    }

    fun getFirstPage(): MiniPageBean? {
        return if (pages.size == 0) null else pages[0]
    }

    fun isRootActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val root = getFirstPage()
        // A non-null activity compared against a missing root page compares with null, so an empty
        // stack gives false.
        return activity == root?.activity
    }

    fun getSize(): Int {
        return pages.size
    }

    fun popPage(activity: Activity?): MiniPageBean? {
        // Only the first page whose activity matches is removed; the log line runs even when no
        // page matched and logs null.
        return pages.firstOrNull { it.activity == activity }
            ?.also { pages.remove(it) }
            .also { L.i(logTag, "==pop==" + it?.pagePath) }
    }

    fun finishPagesBack(activity: Activity?, delta: Int?) {
        try {
            val length = getSize()
            // A stack of zero or one page has nothing to go back to.
            if (length <= 1) return
            var pageRoute = delta ?: 1
            if (pageRoute == length) return
            // Clamps delta into range; with 4 pages, a delta of 0 becomes 1 and a delta of 7
            // becomes 3.
            pageRoute = when {
                pageRoute <= 0 -> if (length > 1) 1 else 0
                pageRoute > length -> if (length > 1) length - 1 else 0
                else -> pageRoute
            }
            // Going back one page only finishes the activity that was passed in.
            if (pageRoute == 1) {
                activity?.finish()
            } else {
                // Finishes the top pageRoute pages; with 4 pages and pageRoute 2, indices 2 and 3
                // are finished.
                val startIndex = length - pageRoute
                val endIndex = length
                pages.subList(startIndex, endIndex).forEach { it?.activity?.finish() }
            }
        } catch (ex: Exception) {
            // Any failure while finishing falls back to finishing the given activity.
            activity?.finish()
        }
    }

    fun pushPage(pagePath: String?, activity: Activity?): MiniPageBean? {
        L.i(logTag, "==push===11,pagePath=" + pagePath + ",stack.size=" + pages.size)
        // A null path adds nothing and returns null.
        if (pagePath == null) return null
        val page = MiniPageBean(pagePath, WeakReference(activity))
        pages.add(page)
        L.i(logTag, "==push===,pagePath=" + pagePath + ",stack.size=" + pages.size)
        return page
    }
}
