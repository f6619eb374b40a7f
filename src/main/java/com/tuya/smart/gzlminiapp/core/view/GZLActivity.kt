/*
 * Hosts one mini-app page in its own activity. onCreate reads the page id, path, back delta and
 * title from the intent. It merges the window and page theme config and sets the status bar from
 * the result. It then places a GZLInnerFragment in the container, carrying those values and the
 * merged config. The activity is pushed on its app's page stack on create and popped on destroy.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.os.Bundle
import com.tuya.smart.android.common.utils.L
import unnamed.ActivityNavigator
import unnamed.BaseMiniAppActivity
import unnamed.LayoutIds
import unnamed.MiniAppPageStack
import unnamed.MiniAppThemeUtil
import unnamed.ViewIds

class GZLActivity : BaseMiniAppActivity() {
    override fun initLayout() {
    }

    var pageId: Int = 0
    var pagePath: String? = null
    var delta: Int = 0
    var title: String? = null
    /**
     * pagePath must be read first because it selects the page config; if the merge yields null,
     * navigatorConfig stays null and the status bar is left unchanged.
     */
    fun initTheme() {
        val compatConfig = miniApp?.appConfig?.getWindowConfig()
        val currentPageConfig = miniApp?.appConfig?.getPageConfigs()?.get(pagePath)
        navigatorConfig = MiniAppThemeUtil.mergeWindowConfig(compatConfig, currentPageConfig)
        if (null != navigatorConfig) {
            L.i("gzl-Status", "GZLActivity.initThemeBeforeView")
            MiniAppThemeUtil.setStatusBarByPageConfig(this, navigatorConfig!!)
        }
    }

    override fun getPageName(): String {
        return "GZLActivity.$pagePath"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageId = intent.getIntExtra("pageId", 0)
        pagePath = intent.getStringExtra("pagePath")
        delta = intent.getIntExtra("delta", 0)
        title = intent.getStringExtra("title")
        initTheme()
        setContentView(LayoutIds.gzl_container_activity)
        val fragment = GZLInnerFragment()
        fragment.arguments = ActivityNavigator.createBundle(miniAppId, extraId, pageId, pagePath, delta, title).apply {
            putSerializable("pageConfig", navigatorConfig)
        }
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
        MiniAppPageStack.getOrCreate(miniAppId, extraId).pushPage(pagePath, this)
        val intent = this.intent
        // The extra is cleared before postPageFinish is called with this activity's hash code, so
        // a later read of the same intent does not repeat the request.
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            getIntent().putExtra("closeOthers", "")
            MiniAppPageStack.getOrCreate(miniAppId, extraId).postPageFinish(miniAppId, extraId, hashCode())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MiniAppPageStack.getOrCreate(miniAppId, extraId).popPage(this)
    }

    override fun onResume() {
        super.onResume()
        // The page is resumed only while the mini-app still holds it; pageId is 0 when the intent
        // lacks it.
        if (miniApp?.hasPage(pageId) == true) {
            miniApp?.resumePage(pageId)
        }
    }

}
