/*
 * Opens, closes and switches mini-app pages, each one an activity. Every call takes the current
 * activity plus the mini-app id, extra id, page id, page path and delta. The forward calls start
 * GZLActivity with a bundle built by BundleFactory, and they differ only in the animation value,
 * an extra closeOthers entry, or finishing the caller first. The tab calls bring GZLTabActivity
 * forward with plain extras. Going back is posted to the main thread, where the mini-app's page
 * stack is popped. The navigator holds no state between calls.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tuya.smart.gzlminiapp.core.view.GZLActivity
import com.tuya.smart.gzlminiapp.core.view.GZLTabActivity

class ActivityNavigator {

    /**
     * 在主线程执行页面返回
     */
    fun goBack(
        activity: Activity, miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?
    ) {
        // The stack pop and the transition run later on the main thread, not before goBack
        // returns, even when goBack is called from another thread.
        Handler(Looper.getMainLooper()).post(
            GoBackRunnable(miniAppId, extraId, activity, delta)
        )
    }

    /**
     * 普通页面跳转
     */
    fun navigateTo(
        activity: Activity, miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?
    ) {
        val intent = Intent(activity, GZLActivity::class.java)
        // pagePath is passed twice, so the bundle's title entry holds the same value as its
        // pagePath entry.
        val bundle = BundleFactory.createBundle(miniAppId, extraId, pageId, pagePath, delta, pagePath)
        bundle.putString("pageAnim", "navigatorTo")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * 重新打开页面并关闭其他页面
     */
    fun reLaunch(
        activity: Activity, miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?
    ) {
        val intent = Intent(activity, GZLActivity::class.java)
        val bundle = BundleFactory.createBundle(miniAppId, extraId, pageId, pagePath, delta, pagePath)
        bundle.putString("pageAnim", "reLaunchMiniApp")
        // Apart from this entry and its pageAnim value, reLaunch builds the same bundle as
        // navigateTo.
        bundle.putString("closeOthers", "closeOthers")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * 关闭当前页并重定向
     */
    fun redirectTo(
        activity: Activity, miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?
    ) {
        // finish() only marks this activity to close, so it can still start the intent below, and
        // the new page takes its place instead of stacking on top of it.
        activity.finish()
        val intent = Intent(activity, GZLActivity::class.java)
        val bundle = BundleFactory.createBundle(miniAppId, extraId, pageId, pagePath, delta, pagePath)
        bundle.putString("pageAnim", "reLaunchMiniApp")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Tab 切换
     */
    fun switchTab(
        activity: Activity, miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?
    ) {
        val intent = Intent(activity, GZLTabActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing GZLTabActivity in the task has the
            // activities above it closed and receives this intent, instead of a second instance
            // being created.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("switchTab", true)
            putExtra("pageId", pageId)
            putExtra("miniAppId", miniAppId)
            putExtra("extraId", extraId)
            putExtra("pagePath", pagePath)
            putExtra("delta", delta)
        }
        activity.startActivity(intent)
    }

    /**
     * 恢复 Tab 栈
     */
    fun restoreTabStack(
        activity: Activity, miniAppId: String?, pageIds: List<Int>?, pagePaths: List<String>?, deltas: List<Int>?
    ) {
        val intent = Intent(activity, GZLTabActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putIntegerArrayListExtra("pageIds", pageIds as ArrayList<Int>?)
            putStringArrayListExtra("pagePaths", pagePaths as ArrayList<String>?)
            putIntegerArrayListExtra("deltas", deltas as ArrayList<Int>?)
        }
        activity.startActivity(intent)
    }

    // ================== 内部类 ==================

    class GoBackRunnable(
        private val miniAppId: String?,
        private val extraId: String?,
        private val activity: Activity,
        private val delta: Int?
    ) : Runnable {
        override fun run() {
            // A stack is looked up, or created, for this miniAppId and extraId pair, so pages of
            // another mini-app instance are left alone.
            val stack = MiniAppPageStack.getOrCreate(miniAppId, extraId)
            stack.finishPagesBack(activity, delta)
            // The slide animation is applied after the pages are finished.
            ActivityTransitions.slideInFromLeft(activity)
        }
    }

    /**
     * Bundle 构造工具
     */
    companion object BundleFactory {
        fun createBundle(
            miniAppId: String?,
            extraId: String?,
            pageId: Int?,
            pagePath: String?,
            delta: Int?,
            title: String?
        ): Bundle {
            // A null pageId or delta is stored as 0; for example, createBundle(id, null, null,
            // "p", null, "p") gives pageId 0 and delta 0.
            return Bundle().apply {
                putString("miniAppId", miniAppId)
                putString("extraId", extraId)
                putInt("pageId", pageId ?: 0)
                putString("pagePath", pagePath)
                putInt("delta", delta ?: 0)
                putString("title", title)
            }
        }
    }
}
