/*
 * Looks up tracked target pages by origin and path in a map built by updatePages. It also forwards
 * start and exit events, each under a fixed event name, to the event reporter.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.apm.report.TargetPage

object TargetPageRegistry {
    var pageMap: HashMap<String, TargetPage>? = null
    fun findPage(page: String, pageFrom: String?, nativeCls: String?): TargetPage? {
        var page = page
        var pageFrom = pageFrom
        var ret: TargetPage? = null
        // Text from the first @ onward is dropped, so home@x becomes home to match keys built from
        // bare paths.
        if (page.contains("@")) {
            page = page.split("@")[0]
        }
        if (pageFrom != null && pageFrom.contains("@")) {
            pageFrom = pageFrom.split("@")[0]
        }
        // 页面表未设置时，直接按当前页面构造
        val map = pageMap ?: return TargetPage(page, page, nativeCls, pageFrom)
        // Keys have the form parent:path, so a null pageFrom produces the key null:page.
        ret = map["$pageFrom:$page"]
        // tag 为 "*" 时匹配任意 nativeCls
        return if (ret != null &&
            (TextUtils.equals(ret.tag, "*") || TextUtils.equals(ret.tag, nativeCls))
        ) ret else null
    }

    fun track(eventName: String?, params: Map<String?, Any?>) {
        EventReporter.getInstance().trackEvent(eventName, params)
    }

    fun updatePages(pages: List<TargetPage>?) {
        if (pages == null) {
            return
        }

        // The map is replaced, not merged, and a later page with the same key overwrites an
        // earlier one.
        pageMap = HashMap()
        for (tp in pages) {
            pageMap?.put(tp.parent.toString() + ":" + tp.path, tp)
        }
    }

    fun reportStartEvent(params: Map<String?, Any?>) {
        val eventName = "9d5f159110e0ea301b722da60131db50"
        track(eventName, params)
    }

    fun reportExitEvent(params: Map<String?, Any?>) {
        val eventName = "c7b81b77753f7e2e0e23fef61e98e59f"
        track(eventName, params)
    }
}
