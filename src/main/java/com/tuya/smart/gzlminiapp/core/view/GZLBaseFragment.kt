/*
 * Abstract fragment that shows one mini-app page: a WebView inside a pull-to-refresh layout, under
 * a navigation bar with a capsule or more-menu button, plus exception, skeleton and experience-tag
 * views. onCreateView inflates the layout and looks up the MiniApp by id and version.
 * onViewCreated sets up the swipe layout and the tag. loadWebView obtains the render view, moves
 * its WebView into the swipe layout and sets pageInitialized, which gates the hide call in onStop
 * and the teardown in onDestroy. Navigation-bar requests are posted to a main-thread handler that
 * onDestroy clears. Theme events, received through the SDK event bus registered in onCreate,
 * reload the config and redraw the page.
 */
package com.tuya.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.R
import com.tuya.smart.gzlminiapp.core.api.IOnLoadMoreListener
import com.tuya.smart.gzlminiapp.core.api.IRenderView
import com.tuya.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.tuya.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.tuya.smart.gzlminiapp.core.app.MiniApp
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.tuya.smart.gzlminiapp.core.event.ThemeChangeModel
import com.tuya.smart.gzlminiapp.core.version.GZLVersion
import com.tuya.smart.gzlminiapp.navigationbar.CustomLongClickView
import com.tuya.smart.gzlminiapp.navigationbar.GZLCapsuleView
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.BaseMiniAppActivity
import unnamed.ColorNormalizer
import unnamed.DebugLog
import unnamed.DrawableUtils
import unnamed.MiniAppCacheManager
import unnamed.MiniAppFrameworkManager
import unnamed.MiniAppManager
import unnamed.MiniAppPrepare
import unnamed.MiniAppThemeUtil
import unnamed.MoreMenu
import unnamed.ResourceIds
import unnamed.ResourceLayouts
import unnamed.ResourceStrings
import unnamed.StatusBarUtil

/**
 * Base for mini-app page fragments; subclasses must supply updateNavigationTitle and
 * refreshThemeUi, which onEvent calls after every theme change.
 */
abstract class GZLBaseFragment : BaseFragment(), IRenderView.OnPageLoadListener, IThemeChangeEvent,IUniScrollManagerSpec,IDebugKitSpec,NavigationBarProtocol {
    /**
     * Identifies this page in every miniApp callback (reach bottom, pull-down refresh, show, hide,
     * unload) and in matchesPage.
     */
    var pageId = 0
    var pagePath: String? = null
    var pageStatus = 0
    /**
     * Resolved in onCreateView; while it is null most calls here do nothing through safe calls,
     * and onPageLoaded returns early.
     */
    var miniApp: MiniApp? = null
    var miniAppId: String? = null
    var miniAppVersion: String? = null
    /**
     * Set at the end of loadWebView, even when no WebView was obtained, and cleared in onDestroy
     * after the WebView is removed.
     */
    var pageInitialized = false
    var pageConfig: MiniAppPageConfig? = null
    var renderView: IRenderView? = null
    var rootView: View? = null

    var forceReload = false
    /**
     * Filled from pageConfig on the first setNavigationBarStyle call, then replaced by each
     * accepted request.
     */
    private var backgroundColor: String? = null //记录背景颜色
    private var navBarTextColor: String? = null //记录标题颜色

    /**
     * Set to true whenever setNavigationBarTitle is called, before the title update is posted.
     */
    var navBarLoading = false
    /** Told when the page in front has loaded; an embedding screen sets or clears it. */
    private var loadingCallback: IRenderView.OnPageLoadListener? = null

    /**
     * Passing null clears the listener; onPageLoaded forwards to it as its last step.
     */
    fun setLoadingCallback(callback: IRenderView.OnPageLoadListener?) {
        loadingCallback = callback
    }
    var navigationBar: GZLNavigationBar? = null
    var webviewContainer: FrameLayout? = null
    var swipeLayout: SwipeToLoadLayout? = null
    var loadingProgress: ProgressBar? = null
    var capsuleView: GZLCapsuleView? = null
    var moreMenuView: CustomLongClickView? = null
    var experienceTag: TextView? = null
    var exceptionLayout: View? = null
    var skeletonLayout: View? = null

    /**
     * pagePath is concatenated as is, so a null path yields "GZLFragment.null ".
     */
    override fun getPageName(): String = "GZLFragment." + pagePath + " "

    protected var logTag = "GZLBaseFragment"
    /**
     * Runs navigation-bar updates on the UI thread; onDestroy drops anything still queued.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Attaches the page's WebView; pageConfig should already be loaded, because it supplies the
     * background, the reach-bottom distance and the pull-to-refresh setting.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun loadWebView() {
        DebugLog.markWebViewAttach()
        // The render view is obtained only once, so later calls reuse it and its page-load
        // listener.
        if (renderView == null) {
            renderView = miniApp?.obtainRenderView(miniAppId, miniAppVersion, pageId, pagePath)
            renderView?.setOnPageLoadListener(this)
        }
        val webView = renderView?.getWebView()
        if (webView != null) {
            // A view can have only one parent, so it is detached from any earlier container;
            // otherwise addView would throw IllegalStateException.
            if (webView.parent is ViewGroup) {
                (webView.parent as ViewGroup).removeView(webView)
            }
            applyWebBackground()
            swipeLayout?.addView(webView)
            swipeLayout?.setTargetView(webView)
            // Without a page config the reach-bottom distance falls back to 50.
            renderView?.setOnReachBottomListener(pageConfig?.onReachBottomDistance ?: 50, IOnLoadMoreListener { miniApp?.onReachBottom(pageId) })
            webView.run {
                pageConfig?.let {
                    if (it.isEnablePullDownRefresh){
                        // The touch listener is added only when pull-down refresh is enabled, and
                        // it returns false so the WebView still handles every event.
                        setOnTouchListener{view,event->
                          when(event.action) {
                            MotionEvent.ACTION_DOWN->{
                              // 如果WebView滚动到了顶部位置，则重置滚动位置到稍微下一点
                              if (webView.scrollY == 0) {
                                webView.scrollTo(0, 3)
                              }
                            }
                            MotionEvent.ACTION_MOVE->{
                              L.i("=-=-", scrollY.toString())
                              // Refresh is allowed only while the WebView is scrolled exactly to
                              // the top; any other offset, for example 3 if the nudge on
                              // ACTION_DOWN took effect, turns it off.
                              swipeLayout?.setRefreshEnabled(scrollY==0)
                            }
                          }
                          false
                        }
                      }
                    }
                }
            }
        pageInitialized = true
    }

    /**
     * isError selects the error or the empty icon; a null title or detail shows blank text; a null
     * or empty buttonText hides the button and leaves its click listener unchanged.
     */
    fun showExceptionState(isError: Boolean, title: String?, detail: String?, buttonText: String?, btnClickListener: View.OnClickListener?) {
        exceptionLayout?.setVisibility(View.VISIBLE)
        val exceptionIcon = exceptionLayout?.findViewById<ImageView>(ResourceIds.miniapp_exception_icon)
        if (isError) {
            exceptionIcon?.setImageResource(R.drawable.gzl_exception)
        } else {
            exceptionIcon?.setImageResource(R.drawable.gzl_empty)
        }
        val exceptionTitle = exceptionLayout?.findViewById<TextView>(ResourceIds.miniapp_exception_title)
        exceptionTitle?.setText(if (title == null) "" else title)
        val exceptionContent = exceptionLayout?.findViewById<TextView>(ResourceIds.miniapp_exception_content)
        exceptionContent?.setText(if (detail == null) "" else detail)
        val btnException = exceptionLayout?.findViewById<TextView>(ResourceIds.miniapp_exception_button)
        if (TextUtils.isEmpty(buttonText)) {
            btnException?.setVisibility(View.GONE)
        } else {
            btnException?.setVisibility(View.VISIBLE)
            btnException?.setText(buttonText)
            btnException?.setOnClickListener(btnClickListener)
        }
    }

    @SuppressLint("all")
    fun showAppInfoDialog() {
        // trimIndent strips only the smallest common indent, so lines indented further keep their
        // extra leading spaces.
        val sb = """
                    容器版本：${GZLVersion.getContainerVersion()}
                基础库版本：${MiniAppFrameworkManager.getCurrentVersion()}
                小程序版本：${miniApp?.getMiniAppVersion() }
                    小程序ID：$miniAppId
                   各Kit版本：${GZLVersion.getKitVersions()}
                """.trimIndent()
        // Builds from the fragment's activity, so it expects the fragment to be attached.
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("小程序基础信息")
        builder.setMessage(sb)
        builder.show()
    }

    /**
     * 更新标题栏左右按钮
     */
    fun updateTitleBarButtons() {
        // App type 1 uses the more menu instead of the capsule; every other type, including a null
        // miniApp, shows the capsule.
        if (miniApp != null && miniApp?.getAppType() == 1) {
            if (capsuleView != null) {
                capsuleView?.setVisibility(View.GONE)
            }
            moreMenuView?.setVisibility(View.VISIBLE)
            // The drawable is replaced only in dark mode and only when it resolves; otherwise the
            // layout's image stays.
            if (MiniAppThemeUtil.isDarkMode()) {
                val darkMoreDrawable = DrawableUtils.getDrawable(activity, R.drawable.ic_gzl_more)
                if (darkMoreDrawable != null) {
                    moreMenuView?.setImageDrawable(darkMoreDrawable)
                }
            }
            moreMenuView?.setOnClickListener(View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                val menu = MoreMenu(activity, miniApp, pagePath)
                menu.show(moreMenuView)
            })
            // Returns true so the long press is consumed and no click follows.
            moreMenuView?.setOnLongClickListener(View.OnLongClickListener {
                showAppInfoDialog()
                ViewTrackerAgent.onLongClick(it)
                true
            })
        } else {
            if (capsuleView != null) {
                capsuleView?.setVisibility(View.VISIBLE)
                // The capsule is shown and also handed to the navigation bar on each call.
                navigationBar?.addCapsuleView(capsuleView)
            }
            moreMenuView?.setVisibility(View.GONE)
        }
    }

    /**
     * Looks up the page's config by pagePath; a missing path or entry merges the window config
     * with a null page config.
     */
    fun loadPageConfig() {
        val windowConfig = miniApp?.appConfig?.getWindowConfig()
        var pageConf: MiniAppPageConfig? = null
        miniApp?.appConfig?.getPageConfigs()?.also {
            pagePath?.also { p->
                pageConf = it[p]
            }
        }
        pageConfig = MiniAppThemeUtil.mergeWindowConfig(windowConfig, pageConf)
    }

    /**
     * 更新小程序标题
     */
    abstract fun updateNavigationTitle(updateTitle: Boolean?)

    /**
     * Skips everything when the fragment is detached or no mini-app was found.
     */
    override fun onPageLoaded() {
        if (isDetached || miniApp == null) {
            return
        }
        DebugLog.markPageLoaded(miniAppId, miniAppVersion, pagePath)
        MiniAppPrepare.notifyPageLoaded()
        // Launch metrics are reported only for the first page loaded; setLaunched(true) then keeps
        // later pages from reporting again.
        if (miniApp != null && !miniApp!!.isLaunched()) {
            DebugLog.markFirstPageLoaded(miniAppId, miniAppVersion)
            DebugLog.reportLaunchCost(miniAppId, miniAppVersion)
            DebugLog.reportLaunchEnd(miniAppId, miniAppVersion)
        }
        miniApp?.setLaunched(true)
        // Pages with a custom navigation style inside a tab activity ask it for a delayed layout
        // pass.
        if (pageConfig != null && pageConfig!!.isNavigationStyleCustom && activity is GZLTabActivity) {
            (activity as GZLTabActivity).delayLayoutRequest()
        }
        loadingCallback?.onPageLoaded()
    }

    override fun hideNavigationBar(callBack: VoidCallBack?) {
        mainHandler.post { navigationBar?.hideNavigationBar(callBack) }
    }

    /**
     *  控制标题区域颜色：文字和背景色
     */
    override fun setNavigationBarStyle(textColor: String?, backgroundColor: String?, animation: AnimPropObject?, callBack: VoidCallBack?) {
        // Runs on the main thread; inside the lambda, backgroundColor means the parameter and the
        // field is reached through the qualified this.
        mainHandler.post {
            // The tracked colors start from the page config, so the first request is compared
            // against configured values.
            if (navBarTextColor == null) {
                navBarTextColor = pageConfig?.navigatorBarTextColor
            }
            if (this@GZLBaseFragment.backgroundColor == null) {
                this@GZLBaseFragment.backgroundColor = pageConfig?.backgroundColor
            }
            // A request is refused when the style is not custom, no background is given and it
            // only flips the text between black and white; for example, a stored "#000000" with a
            // requested "#FFFFFF" and null background calls fail and complete and changes nothing.
            val isReduce = pageConfig?.isNavigationStyleCustom != true
                    && TextUtils.isEmpty(backgroundColor)
                    && ("#000000".equals(navBarTextColor, true) && "#ffffff".equals(textColor, true)
                    || "#ffffff".equals(navBarTextColor, true) && "#000000".equals(textColor, true))

            if (isReduce) {
                if (callBack != null) {
                    callBack.fail()
                    callBack.complete()
                }
            } else {
                // The stored colors are updated even when textColor is null, but then the bar is
                // not touched and callBack is never invoked.
                this.navBarTextColor = textColor
                this@GZLBaseFragment.backgroundColor = backgroundColor
                if (textColor != null) {
                    navigationBar?.setNavigationBarStyle(textColor, backgroundColor, animation, object : VoidCallBack {
                        override fun success() {
                            // White text keeps the stable status-bar layout; any other color
                            // switches to a light status bar.
                            if (ColorNormalizer.parseColor(textColor) == Color.WHITE) {
                                StatusBarUtil.setStableLayout(activity)
                            } else {
                                StatusBarUtil.setLightStatusBar(activity)
                            }
                            callBack?.success()
                        }

                        override fun fail() {
                            callBack?.fail()
                        }

                        override fun complete() {
                            callBack?.complete()
                        }
                    })
                    // The status-bar color is set right away, independent of whether the bar's own
                    // update later succeeds.
                    if (backgroundColor != null) {
                        val statusBarColor = ColorNormalizer.parseColor(backgroundColor)
                        StatusBarUtil.setStatusBarColor2(activity, statusBarColor)
                    }
                }
            }
        }
    }

    override fun showNavigationBar(callBack: VoidCallBack?) {
        mainHandler.post { navigationBar?.showNavigationBar(callBack) }
    }


    fun hideExceptionView() {
        exceptionLayout?.setVisibility(View.GONE)
    }

    /**
     * 设置标题
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        // The flag is set synchronously, before the posted title update runs.
        navBarLoading = true
        mainHandler.post { navigationBar?.setNavigationBarTitle(title, callBack) }
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        mainHandler.post { navigationBar?.hideHomeButton(callBack) }
    }

    /**
     * Color.parseColor throws on a null or malformed color; the exception is swallowed, so a
     * failed parse leaves every background unchanged.
     */
    fun applyWebBackground() {
        try {
            val color = Color.parseColor(pageConfig?.backgroundColor)
        renderView?.getWebView()?.setBackgroundColor(color)
        // The WebView's own background is made fully transparent, so the container's same color
        // shows behind it.
        renderView?.getWebView()?.background?.alpha = 0
        webviewContainer?.setBackgroundColor(color)
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新暗夜模式UI
     */
    abstract fun refreshThemeUi()

    /**
     * 更新体验版标签
     */
    @SuppressLint("all")
    fun updateExperienceTag() {
        // Cached and preview together get a combined label, cached alone gets the string resource,
        // preview alone gets the framework label, and neither hides the tag.
        val isCached = MiniAppCacheManager.isCached(miniAppId, miniAppVersion)
        val isPreview = MiniAppFrameworkManager.getVersionStatus() == MiniAppFrameworkManager.FrameworkVersionStatus.PREVIEW
        if (isCached && isPreview) {
            experienceTag?.setText("小程序/基础库")
            experienceTag?.setVisibility(View.VISIBLE)
        } else if (isCached) {
            experienceTag?.setText(resources.getText(ResourceStrings.app_experience))
            experienceTag?.setVisibility(View.VISIBLE)
        } else if (isPreview) {
            experienceTag?.setText("基础库体验")
            experienceTag?.setVisibility(View.VISIBLE)
        } else {
            experienceTag?.setVisibility(View.GONE)
        }
    }

    /**
     * 初始化下拉刷新
     */
    fun initSwipeLayout() {
        // Refresh stays off when there is no config; load-more is always disabled, and refresh
        // completion is delayed by 1000 ms.
        swipeLayout?.setRefreshEnabled(pageConfig?.isEnablePullDownRefresh ?: false)
        swipeLayout?.setRefreshCompleteDelayDuration(1000)
        swipeLayout?.setRefreshing(false)
        // A pull gesture forwards to the mini-app for this pageId; startPullDownRefresh sends the
        // same notice when refresh starts from code.
        swipeLayout?.setOnRefreshListener(OnRefreshListener { miniApp?.onPullDownRefresh(pageId) })
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.setLoadingMore(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.markPageCreate()
        // Paired with the unregister in onDestroy, so onEvent receives theme changes for the
        // fragment's whole lifetime.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(ResourceLayouts.fragment_base,container,false)
        navigationBar = contentView.findViewById(ResourceIds.gzl_toolbar)
        webviewContainer = contentView.findViewById(ResourceIds.webview_container)
        swipeLayout = contentView.findViewById(ResourceIds.swipe_layout_container)
        loadingProgress = contentView.findViewById(ResourceIds.progress_webview_loading)
        capsuleView = contentView.findViewById(ResourceIds.gzl_capsule_view)
        moreMenuView = contentView.findViewById(ResourceIds.gzl_more_view)
        experienceTag = contentView.findViewById(ResourceIds.tv_experience_tag)
        exceptionLayout = contentView.findViewById(ResourceIds.miniapp_layout_exception)
        skeletonLayout = contentView.findViewById(ResourceIds.miniapp_layout_skeleton)

        // miniAppId and miniAppVersion must be set before the view is created, or this lookup uses
        // null keys.
        miniApp = MiniAppManager.getInstance()
            .getMiniApp(miniAppId, miniAppVersion)
        // The view-created mark is recorded only while the mini-app has not finished launching.
        if (miniApp != null && !miniApp!!.isLaunched()) {
            DebugLog.markPageViewCreated(miniAppId, miniAppVersion)
        }

        // Makes this fragment the host activity's scroll manager; onResume repeats it so a
        // returning page takes over again.
        attachToHost();

        return contentView
    }

    override fun onResume() {
        super.onResume()
        //保证从其它页面返回时，可执行appOnShow，renderView还原
        if (miniApp!=null&&miniApp!!.isPageHidden(pageId)) {
            miniApp?.onPageShow(pageId)
        }
        attachToHost();
    }

    fun attachToHost(){
        val activity = activity
        if(activity is BaseMiniAppActivity){
            activity.setScrollManagerImp(this);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering and clearing the load listener first stops events and load callbacks from
        // reaching a destroyed fragment.
        TuyaSdk.getEventBus().unregister(this)
        renderView?.setOnPageLoadListener(null)

        // Teardown runs only after loadWebView; clearing the flag keeps the WebView removal and
        // the unload notice from repeating.
        if (pageInitialized) {
            swipeLayout?.setTargetView(null)
            swipeLayout?.removeView(renderView?.getWebView())
            miniApp?.onPageUnload(pageId)
            pageInitialized = false
        }

        // Drops queued navigation-bar updates so they cannot run after destruction.
        mainHandler.removeCallbacksAndMessages(null);

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses pageConfig, so a config loaded before this point decides whether refresh starts
        // enabled.
        initSwipeLayout()
        updateExperienceTag()
    }

    override fun onStop() {
        super.onStop()
        // Hides the page only once it was initialized; onResume restores it through onPageShow.
        if (pageInitialized) {
            miniApp?.onPageHide(pageId)
        }
    }

    override fun startPullDownRefresh(miniAppId: String?) {
        // Runs when there is no activity or it is not finishing; the WebView scrolls to the top
        // before the spinner shows and the mini-app is told.
        if (activity == null || !activity!!.isFinishing) {
            if (renderView?.getWebView() != null) {
                renderView?.getWebView()?.scrollTo(0, 0)
            }
            swipeLayout?.setRefreshing(true)
            miniApp?.onPullDownRefresh(pageId)
        }

    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        if (activity == null || !activity!!.isFinishing) {
            // Uses the same activity guard as startPullDownRefresh and only stops the spinner.
            swipeLayout?.setRefreshing(false)
        }

    }

    override fun matchesPage(pageId: Int) = this.pageId == pageId

    override fun onEvent(model: ThemeChangeModel) {
        // The render view hears the new theme first; the config is then reloaded so the background
        // and subclass UI use the merged colors, and the title is refreshed with false.
        renderView?.onThemeChanged(model.isDark)
        loadPageConfig()
        applyWebBackground()
        refreshThemeUi()
        updateNavigationTitle(false)
    }
}
