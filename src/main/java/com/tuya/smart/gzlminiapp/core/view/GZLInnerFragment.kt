package com.tuya.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.View
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import unnamed.BaseMiniAppActivity
import unnamed.MiniAppThemeUtil

/**
 * One page of a mini-app inside the container's activities (GZLActivity, a tab of GZLTabActivity):
 * its arguments name the mini-app, the page and its title; the page config comes merged from the
 * activity or is merged here.
 */
class GZLInnerFragment : GZLBaseFragment() {
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            miniAppId = it.getString("miniAppId")
            // The base looks the running mini-app up by (miniAppId, miniAppVersion): the extra id.
            miniAppVersion = it.getString("extraId")
            pageId = it.getInt("pageId")
            pagePath = it.getString("pagePath")
            title = it.getString("title")
            pageConfig = it.getSerializable("pageConfig") as MiniAppPageConfig?
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pageConfig == null) {
            loadPageConfig()
        }
        (activity as? BaseMiniAppActivity)?.setNavigationBarImp(this)
        updateNavigationTitle(true)
        updateTitleBarButtons()
        loadWebView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseMiniAppActivity)?.setNavigationBarImp(this)
    }

    /** The page's own title wins over the one it was opened with. */
    override fun updateNavigationTitle(updateTitle: Boolean?) {
        val config = pageConfig ?: return
        if (config.originNavigationBarTitleText().isNullOrEmpty() && !title.isNullOrEmpty()) {
            config.setNavigationBarTitleText(title)
        }
        MiniAppThemeUtil.applyNavigationBarStyle(config, navigationBar, updateTitle)
    }

    override fun refreshThemeUi() {
        updateTitleBarButtons()
    }

    fun dispatchMiniAppId(miniAppId: String?) {
        this.miniAppId = miniAppId
    }

    override fun isSameMiniApp(miniAppId: String?): Boolean = miniAppId != null && miniAppId == this.miniAppId
}
