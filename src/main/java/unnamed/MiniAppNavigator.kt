/*
 * Turns a navigation request, given as a method name and a JSON params string, into an action on
 * the mini app's current activity. navigate looks up the MiniApp and parses params into a
 * PageInfo. It handles navigateBack at once and hands every other method to
 * MiniAppRouter.runWhenReady, whose flag helps pick the page animation. Each request either calls
 * the existing BaseMiniAppActivity or starts a GZLActivity or GZLTabActivity, passing page ids,
 * paths and deltas as extras. checkPageRoute separately tests a path against the configured pages
 * and forwards paths that are not among them to the mini app.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.app.MiniApp
import com.tuya.smart.gzlminiapp.core.view.GZLActivity
import com.tuya.smart.gzlminiapp.core.view.GZLTabActivity
import com.tuya.smart.gzlminiapp.core.view.bean.PageInfo

/**
 * Routes navigation requests to the pages of a MiniApp
 */
object MiniAppNavigator {

    /**
     * External notifications are routed internally
     * @param miniAppId miniAppId
     * @param extraId extraId
     * @param module module
     * @param method method
     * @param params params
     */
    @JvmStatic
    fun navigate(miniAppId: String?, extraId: String?, module: String?, method: String?, params: String?) {

        L.i("==demo==", "==navigator,miniAppId=$miniAppId,extraId=$extraId,method=$method,params=$params")

        // Both ids together select the MiniApp. If none is registered, the request is reported to
        // DebugLog and dropped without touching any activity.
        var miniAppManager = MiniAppManager.getInstance()
        var miniApp: MiniApp? = miniAppManager.getMiniApp(miniAppId, extraId)
        if (miniApp == null) {
            DebugLog.onMiniAppNotFound(miniAppId, extraId)
            return
        }

        var currentActivity: Activity? = miniApp.getCurrentActivity()
        // Only the first info entry is used, except by reLaunch with more than one entry and by
        // tabBarTo, which read every entry.
        var pageInfo: PageInfo? = JSON.parseObject<PageInfo>(params, PageInfo::class.java)

        // Past this check miniAppId is smart-cast to a non-null String for the calls below, even
        // inside the deferred lambda.
        if (miniAppId == null) return

        // navigateBack runs immediately rather than through runWhenReady. delta defaults to 1 and
        // comes from the first info entry when there is one, so info [{delta: 3}] passes 3.
        // Execution then continues, but the when below has no navigateBack branch, so nothing
        // further happens.
        if ("navigateBack" == method) {
            var delta: Int? = 1
            if (pageInfo != null && pageInfo!!.info != null && !pageInfo!!.info.isEmpty()) {
                delta = pageInfo!!.info[0].delta
            }
            (currentActivity as BaseMiniAppActivity).navigateTo(miniAppId, extraId, null, "", delta)
        }

        // All remaining methods need at least one page entry, so an absent or empty info list ends
        // the request here.
        if (pageInfo == null || pageInfo!!.info == null || pageInfo!!.info.isEmpty()) return

        // Routing waits until the router is ready. animFlag then chooses between the
        // reLaunchMiniApp and openMiniApp animations below.
        MiniAppRouter.Companion.getInstance().runWhenReady { animFlag ->
            when (method) {
                "navigateTo" -> {
                    // When isFirstIn is false and an existing mini app activity is showing, the
                    // first entry replaces the current page through redirectTo. Otherwise a new
                    // GZLActivity is started for that entry.
                    if (pageInfo!!.isFirstIn == false && currentActivity is BaseMiniAppActivity) {
                        (currentActivity as BaseMiniAppActivity).redirectTo(
                            miniAppId,
                            extraId,
                            pageInfo!!.info[0].pageId,
                            pageInfo!!.info[0].pagePath ?: "",
                            0
                        )
                    } else {
                        val intent = Intent(currentActivity, GZLActivity::class.java)
                        val bundle = ActivityNavigator.createBundle(miniAppId, extraId, pageInfo!!.info[0].pageId, pageInfo!!.info[0].pagePath ?: "", 0, pageInfo!!.info[0].title ?: "")
                        // Launch type 1 always uses navigatorTo and takes priority over animFlag.
                        if (miniApp!!.getLaunchType() == 1 ) {
                            bundle.putString("pageAnim", "navigatorTo")
                        } else if (animFlag) {
                            bundle.putString("pageAnim", "reLaunchMiniApp")
                        } else {
                            bundle.putString("pageAnim", "openMiniApp")
                        }
                        intent.putExtras(bundle)
                        currentActivity!!.startActivity(intent)
                    }
                }
                "redirectTo" -> (currentActivity as BaseMiniAppActivity).switchTab(
                    miniAppId,
                    extraId,
                    pageInfo!!.info[0].pageId,
                    pageInfo!!.info[0].pagePath ?: "",
                    0
                )
                "reLaunch" -> if (pageInfo!!.info != null && pageInfo!!.info.size > 1) {
                    // With more than one entry, every page goes to one GZLTabActivity and each
                    // gets a delta of 0. For three entries the extras hold three ids, three paths
                    // and deltas [0, 0, 0]. A single entry instead calls reLaunch on the current
                    // activity for that page.
                    val pageIds = ArrayList<Int>()
                    val pagePaths = ArrayList<String>()
                    val deltas = ArrayList<Int>()
                    val tabSelectedIndex = pageInfo!!.tabSelectedIndex
                    for (tabInfo in pageInfo!!.info) {
                        pageIds.add(tabInfo.pageId)
                        pagePaths.add(tabInfo.pagePath ?: "")
                        deltas.add(0)
                    }

                    var intent = Intent(currentActivity, GZLTabActivity::class.java)
                    intent.putExtra("miniAppId", miniAppId)
                    intent.putExtra("extraId", extraId)
                    intent.putIntegerArrayListExtra("pageIds", pageIds)
                    intent.putStringArrayListExtra("pagePaths", pagePaths)
                    intent.putIntegerArrayListExtra("deltas", deltas)
                    intent.putExtra("tabSelectedIndex", tabSelectedIndex)
                    // Here the animation is fixed to reLaunchMiniApp whatever animFlag is, and
                    // closeOthers is added as an extra.
                    intent.putExtra("pageAnim", "reLaunchMiniApp")
                    intent.putExtra("closeOthers", "closeOthers")
                    // Uses a safe call, so a null current activity skips the launch without an
                    // error.
                    currentActivity?.startActivity(intent)

                } else {
                    (currentActivity as BaseMiniAppActivity).reLaunch(
                        miniAppId,
                        extraId,
                        pageInfo!!.info[0].pageId,
                        pageInfo!!.info[0].pagePath ?: "",
                        0
                    )
                }
                "tabBarTo" -> {
                    // Both branches below collect the same per-entry ids and paths, and a missing
                    // path becomes an empty string.
                    val tabPageIds = ArrayList<Int>()
                    val tabPagePaths = ArrayList<String>()
                    val tabDeltas = ArrayList<Int>()
                    val tabSelectedIndex = pageInfo!!.tabSelectedIndex
                    // When isFirstIn is false and the current activity is a BaseMiniAppActivity,
                    // the listed tab pages go to navigateBackMultiple. Otherwise a new
                    // GZLTabActivity is opened.
                    if (pageInfo!!.isFirstIn == false && currentActivity is BaseMiniAppActivity) {
                        for (tabInfo in pageInfo!!.info) {
                            tabPageIds.add(tabInfo.pageId)
                            tabPagePaths.add(tabInfo.pagePath ?: "")
                            tabDeltas.add(0)
                        }
                        (currentActivity as BaseMiniAppActivity).navigateBackMultiple(
                            miniAppId,
                            extraId,
                            tabPageIds,
                            tabPagePaths,
                            null
                        )
                    } else {
                        for (tabInfo in pageInfo!!.info) {
                            tabPageIds.add(tabInfo.pageId)
                            tabPagePaths.add(tabInfo.pagePath ?: "")
                            tabDeltas.add(0)
                        }
                        val intent = Intent(currentActivity, GZLTabActivity::class.java)
                        intent.putExtra("miniAppId", miniAppId)
                        intent.putExtra("extraId", extraId)
                        intent.putIntegerArrayListExtra("pageIds", tabPageIds)
                        intent.putStringArrayListExtra("pagePaths", tabPagePaths)
                        intent.putIntegerArrayListExtra("deltas", tabDeltas)
                        intent.putExtra("tabSelectedIndex", tabSelectedIndex)
                        // Unlike the multi-entry reLaunch, the tab animation here follows
                        // animFlag.
                        if (animFlag) {
                            intent.putExtra("pageAnim", "reLaunchMiniApp")
                        } else {
                            intent.putExtra("pageAnim", "openMiniApp")
                        }
                        currentActivity!!.startActivity(intent)
                    }
                }
                "switchTab" -> (currentActivity as BaseMiniAppActivity).navigateBack(
                    miniAppId,
                    extraId,
                    pageInfo!!.info[0].pageId,
                    pageInfo!!.info[0].pagePath ?: "",
                    0
                )
            }
        }
    }

    /**
     * Check if the miniapp configuration has a valid route path;
     * a route outside the configured pages is handed to the mini app
     *
     * @param path route path
     * @return true route valid   false route invalid
     */
    fun checkPageRoute(miniApp: MiniApp?, path: String?, params: String?): Boolean {
        // Returns false for a missing path or app without routing anything.
        if (path == null || miniApp == null) {
            return false
        }
        val appInfo = miniApp.appConfig
        // Is it within the specified routing range
        val isValidPage = appInfo.pages.containsKey(path)
        // A path not in appConfig.pages is forwarded with navigateToRoute(path, params, true), and
        // the method still returns false. Callers therefore handle only routes among the
        // configured pages themselves.
        if (!isValidPage) {
            miniApp.navigateToRoute(path, params, true)
        }
        return isValidPage
    }
}
