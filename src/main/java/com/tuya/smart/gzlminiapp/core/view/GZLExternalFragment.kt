/*
 * Embeds a mini-app in a host screen as a fragment, keyed by a unique code that also becomes the
 * extra id and miniAppVersion. The first onViewCreated shows the skeleton animation and calls
 * loadPage, which runs MiniAppChecker. TabCheckCallback then posts either the page setup,
 * including the web view, or a retry error page that releases the mini-app. A matching restart
 * event tears everything down and loads the page again, and onPageLoadFinish hides the skeleton.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback
import com.tuya.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.tuya.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import unnamed.WaitingState as CheckResult
import unnamed.DebugScripts
import unnamed.LoadingAnimation
import unnamed.MiniAppCheck
import unnamed.MiniAppInfo2 as MiniAppCheckResult
import unnamed.MiniAppChecker
import unnamed.MiniAppManager
import unnamed.MiniAppPageStack
import unnamed.MiniAppPrepare
import unnamed.MiniAppThemeUtil
import unnamed.ResourceStrings
import unnamed.ServiceHolder

class GZLExternalFragment (
    var uniqueCode: String? = null
) : GZLBaseFragment(), MiniAppExternalRestartEvent {

    /**
     * Set by the first onViewCreated; later calls for the reused root view return early, so the
     * mini-app is not loaded twice.
     */
    var viewInitialized: Boolean = false
    private var loadingAnimation: LoadingAnimation? = null
    var launchBundle: Bundle? = null
    /**
     * True after onPageLoadFinish; while it is true, showLoadingPage does nothing. removeWebView
     * and restart events clear it.
     */
    var pageLoaded: Boolean = false
    override fun refreshThemeUi() {
        // The status bar is set only during a forced reload, and only while the fragment is
        // attached to an activity.
        if (forceReload && pageConfig != null && activity != null && isAdded()) {
            MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), pageConfig!!)
        }
    }

    /**
     * 页面加载完成
     */
    override fun onPageLoadFinish() {
        super.onPageLoadFinish()

        L.i("MiniAppCheck", "--tab page load finish--")
        pageLoaded = true
        hideLoadingView()
    }

    fun removeWebView() {
        // Does nothing when there is no web view; otherwise it detaches the view and clears both
        // load flags so the next load starts over.
        if (renderView?.getWebView() != null) {
            swipeLayout?.removeView(renderView?.getWebView())
            swipeLayout?.setTargetView(null)
            renderView = null
            pageLoaded = false
            pageInitialized = false
        }
    }

    private fun loadAppInfo() {
        // Reads from launchBundle, so loadPage must have set it. Missing keys read as empty
        // strings, and an empty path falls back to the entry page.
        miniAppId = launchBundle?.getString("miniAppId", "")
        pagePath = launchBundle?.getString("path", "")
        miniApp = MiniAppManager.getInstance().getMiniApp(miniAppId, miniAppVersion)
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = miniApp?.appConfig?.getEntryPagePath()
        }
        miniApp?.attachActivity(activity)
    }

    fun getLoadingAnimation(): LoadingAnimation? {
        return loadingAnimation
    }

    fun hideLoadingView() {
        mainHandler.post {
            skeletonLayout?.visibility = View.GONE
            getLoadingAnimation()?.stop()
        }
    }

    fun buildArguments(uniqueCode: String?): Bundle {
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        pageId = 100
        // In online mode the app is keyed by the debug host. Otherwise the unique code is stored
        // as uniqueCode and extraId and becomes miniAppVersion, the key used with MiniAppManager
        // and the page stack.
        if (DebugScripts.isOnlineMode()) {
            arguments.putString("miniAppId", DebugScripts.getHost())
        } else {
            arguments.putString("uniqueCode", uniqueCode)
            arguments.putString("extraId", uniqueCode)
            miniAppVersion = uniqueCode
        }
        return arguments
    }

    fun resetView() {
        navigationBar?.visibility = View.VISIBLE
        loadingProgress?.visibility = View.GONE
        setLoadingCallback(null)
        navigationBar?.reset()
    }

    fun reloadPage() {
        // forceReload stays true until finishLoading clears it, and refreshThemeUi acts only while
        // it is set.
        forceReload = true
        refreshThemeUi()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun loadPage(uniqueCode: String?) {
        MiniAppPrepare.prepare()
        // Arguments are built only on the first call; retries and restarts reuse that bundle even
        // when given a different unique code.
        if (launchBundle == null) {
            launchBundle = buildArguments(uniqueCode)
        }
        val builder: MiniAppCheck.Builder = MiniAppCheck.Builder.create().also {
            it.setActivity(activity)
                .setBundle(launchBundle)
                .setUniqueCode(uniqueCode)
                .setCheckType(1)
        }
        val checkResult = MiniAppChecker().check(builder, TabCheckCallback(builder))
        // Any state other than SUCCESS or WAITING posts an error page at once, built from an
        // unsuccessful result.
        if (checkResult != CheckResult.SUCCESS && checkResult != CheckResult.WAITING) {
            mainHandler.post {
                showErrorPage(MiniAppCheckResult<Any>(false), builder.getUniqueCode())
            }
        }
    }


    inner class TabCheckCallback(private val checkBuilder: MiniAppCheck.Builder) :
        IResultCallback<MiniAppCheckResult<Any>> {
        override fun onResult(checkResult: MiniAppCheckResult<Any>?) {
            L.i("MiniAppCheck", "----tab check finish ----")
            // A result that arrives after the fragment is detached or being removed, or while its
            // activity is finishing, is dropped so no views are touched.
            if (!isDetached() && !isRemoving() && activity != null && !activity!!.isFinishing()) {
                L.i("MiniAppCheck", "----tab check finish result: ${checkResult?.success}")
                loadAppInfo()

                mainHandler.post(TabCheckRunnable(checkResult))
            }
        }

        inner class TabCheckRunnable(private val checkResult: MiniAppCheckResult<Any>?) :
            Runnable {
            override fun run() {
                // A null result counts as success.
                if (checkResult == null || checkResult.success) {
                    loadPageConfig()
                    // 设置导航栏
                    updateTitleBarButtons()

                    // The title is applied only while navBarLoading is false.
                    updateNavigationTitle(!navBarLoading)
                    refreshThemeUi()
                    MiniAppPageStack.getOrCreate(miniAppId, miniAppVersion).pushPage(pagePath,activity)
                    loadWebView()
                } else {
                    showErrorPage(checkResult, checkBuilder.getUniqueCode())
                    // On failure the mini-app is released and removed from the manager, so a retry
                    // looks it up again.
                    miniApp?.release()
                    MiniAppManager.getInstance().removeMiniApp(miniAppId, miniAppVersion)
                }
            }
        }

    }

    fun refreshMiniApp() {
        miniApp?.attachActivity(activity)
        miniApp?.onActivityResume(activity)
    }

    fun finishLoading() {
        forceReload = false
    }

    private fun showErrorPage(
        checkResult: MiniAppCheckResult<Any>?,
        extraInfo2: String?
    ) {
        // Without a unique code the retry would have nothing to load, so no error page is shown.
        if (extraInfo2 == null) {
            return
        }
        hideLoadingView()
        showExceptionState(true, null, checkResult?.getErrorMessage(activity), getString(ResourceStrings.gzl_miniapp_retry), object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                // Retry order: hide the error, show the skeleton, drop the old web view, then load
                // again with the same unique code.
                hideExceptionView()
                showLoadingPage()
                removeWebView()
                loadPage(extraInfo2)
            }
        })
    }

    fun showLoadingPage() {
        if (!pageLoaded) {
            // A new animation starts only when the skeleton is not already visible, so repeated
            // calls do not stack animations.
            if (skeletonLayout?.visibility != View.VISIBLE) {
                skeletonLayout?.visibility = View.VISIBLE
                loadingAnimation = LoadingAnimation(skeletonLayout)
                getLoadingAnimation()?.start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ServiceHolder.getInstance().init(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is built once and reused; removing it from its old parent lets it be
        // returned again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        if (rootView!!.getParent() is ViewGroup) {
            (rootView!!.getParent() as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        miniApp?.release()
        MiniAppManager.getInstance().removeMiniApp(miniAppId, miniAppVersion)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        MiniAppPageStack.getOrCreate(miniAppId, miniAppVersion).popPage(activity)
    }

    override fun onEvent(model: MiniAppExternalRestartModel) {
        // Reacts only to this app id, and to any extraId while miniAppVersion is empty; a null
        // extraId tears everything down without reloading.
        if (miniAppId == model.miniAppId) {
            if (TextUtils.isEmpty(miniAppVersion) || miniAppVersion == model.extraId) {
                swipeLayout?.removeView(renderView?.getWebView())
                swipeLayout?.setTargetView(null)
                renderView = null
                pageLoaded = false
                pageInitialized = false
                miniApp?.release()
                MiniAppManager.getInstance().removeMiniApp(miniAppId, miniAppVersion)
                showLoadingPage()
                model.extraId?.let { loadPage(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshMiniApp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewInitialized) {
            return
        }
        viewInitialized = true
        super.onViewCreated(view, savedInstanceState)
        resetView()
        showLoadingPage()
        loadPage(uniqueCode)
    }

    override fun updateNavigationTitle(updateTitle: Boolean?) {
        pageConfig?.let {
            MiniAppThemeUtil.applyNavigationBarStyle(it, navigationBar, updateTitle)
        }
    }

    override fun isSameMiniApp(miniAppId: String?): Boolean {
        // Reloads the id, path and mini-app from launchBundle before comparing, which also
        // attaches the activity to that mini-app.
        loadAppInfo()
        return miniApp?.getAppId() == miniAppId
    }
}
