package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.gzlminiapp.core.app.MiniApp
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo
import com.tuya.smart.gzlminiapp.core.view.GZLActivity

/**
 * Opens a mini-app: creates its running MiniApp for (miniAppId, extraId), hands it to the manager
 * and starts the container on its first page.
 */
class MiniAppRouter private constructor() {

    companion object {
        private val instance = MiniAppRouter()

        @JvmStatic
        fun getInstance(): MiniAppRouter = instance
    }

    /**
     * The launch bundle names the mini-app ("miniAppId", "extraId") and may name the page
     * ("pagePath", "title"); without one the preview info's entry page is opened.
     */
    fun openMiniApp(activity: Activity, bundle: Bundle?, previewMiniAppInfo: MiniAppInfo?) {
        val extras = bundle ?: Bundle()
        val miniAppId = extras.getString("miniAppId")
        val extraId = extras.getString("extraId")
        val miniApp = MiniApp(miniAppId, extraId, previewMiniAppInfo)
        miniApp.attachActivity(activity)
        MiniAppManager.getInstance().addMiniApp(miniAppId, extraId, miniApp)
        val pagePath = extras.getString("pagePath") ?: previewMiniAppInfo?.entryPagePath
            ?: miniApp.appConfig.pages.keys.firstOrNull()
        val intent = Intent(activity, GZLActivity::class.java)
        intent.putExtras(extras)
        intent.putExtras(ActivityNavigator.createBundle(miniAppId, extraId, 0, pagePath, 0, extras.getString("title") ?: pagePath))
        intent.putExtra("pageAnim", "openMiniApp")
        activity.startActivity(intent)
    }

    /** Runs a navigation of an open mini-app; false: the pages open with the open animation. */
    fun runWhenReady(block: (Boolean) -> Unit) {
        block(false)
    }
}
