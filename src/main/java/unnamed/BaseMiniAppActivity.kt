package unnamed

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.tuya.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.tuya.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.tuya.smart.gzlminiapp.core.app.MiniApp
import com.tuya.smart.gzlminiapp.core.config.MiniAppPageConfig
import com.tuya.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.tuya.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.tuya.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.tuya.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.tuya.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.event.PageCloseEvent

/**
 * Pages of one mini app are grouped by (miniAppId, extraId), read from the launch intent. The same
 * pair keys the page stack, the manager lookup and the close-event filters.
 */
abstract class BaseMiniAppActivity : BaseActivity(), INavigatorSpec,
    IUniScrollManagerSpec,
    NavigationBarProtocol, PageCloseEvent, MiniAppCloseEvent, MiniAppPageFinishEvent {
    /**
     * Both delegates stay null until set. Forwarded calls made before then are dropped, and their
     * callbacks never fire.
     */
    private var navigationBarImp: NavigationBarProtocol? = null
    private var scrollManagerImp: IUniScrollManagerSpec? = null
    var miniAppId: String? = null
        private set
    var extraId: String? = null
        private set
    var miniApp: MiniApp? = null
        private set
    private lateinit var navigatorSpecImp: ActivityNavigator

    var navigatorConfig: MiniAppPageConfig? = null
    private var frontColor: String? = null
    private var backgroundColor: String? = null

    fun setNavigationBarImp(navigationBarImp: NavigationBarProtocol?) {
        this.navigationBarImp = navigationBarImp
    }

    fun setScrollManagerImp(scrollManagerImp: IUniScrollManagerSpec?) {
        this.scrollManagerImp = scrollManagerImp
    }

    open fun reLaunch(miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?) {
        navigatorSpecImp.reLaunch(
            this@BaseMiniAppActivity,
            miniAppId,
            extraId,
            pageId,
            pagePath,
            delta
        )
    }

    open fun switchTab(miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?) {
        navigatorSpecImp.redirectTo(
            this@BaseMiniAppActivity,
            miniAppId,
            extraId,
            pageId,
            pagePath,
            delta
        )
    }

    fun handlePageAnimIntent() {
        // A missing or unrecognised pageAnim extra applies no transition.
        val pageAnimName = intent.getStringExtra("pageAnim")
        pageAnimName?.let {
            when (pageAnimName) {
                "reLaunchMiniApp" -> {
                    ActivityTransitions.fadeIn(this)
                }

                "openMiniApp" -> {
                    ActivityTransitions.slideInFromBottom(this)
                }
                "navigatorTo"->{
                    ActivityTransitions.slideInFromRight(this)
                }
                else->{}
            }
        }
    }

    fun adjustOrientation() {
        // Only a non-default device is locked to its current orientation. Any orientation other
        // than landscape or portrait leaves the request unchanged.
        if (isDefaultScreenOrientation()) {
            return
        }
        val orientation = resources?.configuration?.orientation
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Each navigation-bar call is forwarded on the UI thread, so callers may come from any thread.
     */
    override fun showNavigationBar(callback: VoidCallBack?) {
        L.i("gzl-theme", "GZLBaseActivity,showNavigationBarLoading")
        runOnUiThread(Runnable { navigationBarImp?.showNavigationBar(callback) })
    }

    open fun navigateBack(miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?) {
        navigatorSpecImp.switchTab(
            this@BaseMiniAppActivity,
            miniAppId,
            extraId,
            pageId,
            pagePath,
            delta
        )
    }

    open fun navigateBackMultiple(
        miniAppId: String?,
        extraId: String?,
        pageIds: List<Int?>?,
        pagePaths: List<String?>?,
        deltas: List<Int?>?
    ) {
        navigatorSpecImp.restoreTabStack(
            this@BaseMiniAppActivity,
            miniAppId,
            pageIds,
            pagePaths,
            deltas
        )
    }

    override fun setNavigationBarStyle(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callback: VoidCallBack?
    ) {
        L.i(
            "gzl-Status",
            "GZLBaseActivity,setNavigationBarColor,frontColor=$frontColor,backgroundColor=$backgroundColor,animation=$animation"
        )
        runOnUiThread {
            // Seed the cached colors from the page config on the first call, so the swap test
            // below has a previous front color to compare against.
            if (this@BaseMiniAppActivity.frontColor == null) {
                this@BaseMiniAppActivity.frontColor = navigatorConfig?.navigatorBarTextColor
            }
            if (this@BaseMiniAppActivity.backgroundColor == null) {
                this@BaseMiniAppActivity.backgroundColor = navigatorConfig?.backgroundColor
            }
            // only a black/white swap of the front color without a background color is skipped
            val isSameFront = !(navigatorConfig?.isNavigationStyleCustom() ?: false) &&
                    TextUtils.isEmpty(backgroundColor) &&
                    (("#000000".equals(this@BaseMiniAppActivity.frontColor, true) && "#ffffff".equals(
                        frontColor,
                        true
                    ))
                            ||
                            ("#ffffff".equals(
                                this@BaseMiniAppActivity.frontColor,
                                true
                            ) && "#000000".equals(frontColor, true)))
            // A skipped swap reports b() and complete() but never a(), and leaves the cached
            // colors as they were.
            if (isSameFront) {
                callback?.fail()
                callback?.complete()
            }

            if (!isSameFront) {
                // The new colors are cached even when frontColor is null. In that case neither the
                // bar nor the status bar is updated.
                this@BaseMiniAppActivity.frontColor = frontColor
                this@BaseMiniAppActivity.backgroundColor = backgroundColor
                if (frontColor != null) {
                    navigationBarImp?.setNavigationBarStyle(
                        frontColor,
                        backgroundColor,
                        animation,
                        object : VoidCallBack {
                            override fun success() {
                                // Status bar styling follows the front color: white takes the
                                // stable layout, and every other color takes the light status bar.
                                if (ColorNormalizer.parseColor(frontColor) == Color.WHITE) {
                                    StatusBarUtil.setStableLayout(this@BaseMiniAppActivity)
                                } else {
                                    StatusBarUtil.setLightStatusBar(this@BaseMiniAppActivity)
                                }
                                callback?.success()
                            }

                            override fun fail() {
                                callback?.fail()
                            }

                            override fun complete() {
                                callback?.complete()
                            }
                        })
                    // The status bar background changes only when a background color is given.
                    if (backgroundColor != null)
                        StatusBarUtil.setStatusBarColor2(
                            this@BaseMiniAppActivity,
                            ColorNormalizer.parseColor(backgroundColor)
                        )
                }
            }
        }
    }

    override fun isSameMiniApp(miniAppId: String?) = false

    override fun setNavigationBarTitle(title: String?, callback: VoidCallBack?) {
        L.i("gzl-theme", "GZLBaseActivity,setNavigationBarTitle")
        runOnUiThread(Runnable { navigationBarImp?.setNavigationBarTitle(title, callback) })
    }

    override fun hideNavigationBar(callback: VoidCallBack?) {
        L.i("gzl-theme", "GZLBaseActivity,hideNavigationBarLoading")
        runOnUiThread(Runnable { navigationBarImp?.hideNavigationBar(callback) })
    }

    override fun hideHomeButton(callback: VoidCallBack?) {
        L.i("gzl-theme", "GZLBaseActivity,hideHomeButton")
        runOnUiThread(Runnable { navigationBarImp?.hideHomeButton(callback) })
    }

    override fun isDefaultScreenOrientation(): Boolean {
        if (isSpecialDevice()) {
            return false
        }
        return super.isDefaultScreenOrientation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back on the root page closes the whole mini app instead of popping one activity, but
        // only when U() returns 0.
        if (miniApp?.U() == 0) {
            if (MiniAppPageStack.getOrCreate(miniAppId, extraId).isRootActivity(this)) {
                MiniAppPageStack.getOrCreate(miniAppId, extraId).closeMiniApp(miniAppId, extraId)
                ActivityTransitions.slideOutToBottom(this)
                if (miniApp?.Z() == false) {
                    DebugLog.logPageExit(miniAppId, extraId)
                }
                // Returning here skips both super.onBackPressed and the slide-left transition.
                return
            }
        }
        super.onBackPressed()
        ActivityTransitions.slideInFromLeft(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition from the intent is applied before super.onCreate runs.
        handlePageAnimIntent()
        super.onCreate(savedInstanceState)
        adjustOrientation()
        ServiceHolder.getInstance().onActivityResume(this)
        // Registered here and unregistered in onDestroy. The onEvent handlers receive events only
        // in between.
        TuyaSdk.getEventBus().register(this)
        supportActionBar?.hide()
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        miniApp = MiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.attachActivity(this)
        miniApp?.k0(true)
        // Created only here, as a lateinit. A navigation method called before onCreate throws
        // UninitializedPropertyAccessException.
        navigatorSpecImp = ActivityNavigator()
        // setForceDarkAllowed exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.getDecorView().setForceDarkAllowed(false)
        }
        // Posted after the ids are read, so listeners receive this page's miniAppId and extraId.
        TuyaSdk.getEventBus().post(LoadingPageCloseModel(miniAppId, extraId))
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
        L.i("MiniAppCheck", "onDestroy, pageSize=${MiniAppPageStack.getOrCreate(miniAppId, extraId).size}")
        // Teardown needs this page to be at most the only one left on the stack. The manager entry
        // is removed last, after release.
        if (miniApp?.U() == 0 // 最后一个小程序页面被销毁
            && MiniAppPageStack.getOrCreate(miniAppId, extraId).size <= 1
        ) {
            L.i("MiniAppCheck", "onDestroy")
            miniApp?.v()
            miniApp?.release()
            DebugLog.logDestroy(miniAppId, extraId)
            MiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        }
    }

    override fun onEvent(event: PageCloseEventModel) {
        MiniAppPageStack.getOrCreate(miniAppId, extraId).closeMiniApp(miniAppId, extraId)
        ActivityTransitions.slideOutToBottom(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        miniApp?.f0(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        DebugLog.logResume()
        // The mini app is looked up again on every resume, so miniApp follows what the manager
        // holds for these ids and may become null.
        miniApp = MiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.attachActivity(this)
        miniApp?.k0(true)
        miniApp?.onActivityResume(this)
    }

    override fun setContentView(layoutResID: Int) {
        // initLayout runs only after the layout is inflated, so subclasses can find their views in
        // it.
        delegate.setContentView(layoutResID)
        initLayout()
    }

    override fun startPullDownRefresh(value: String?) {
        runOnUiThread(Runnable { scrollManagerImp?.startPullDownRefresh(value) })
    }

    override fun stopPullDownRefresh(value: String?) {
        runOnUiThread(Runnable {
            scrollManagerImp?.stopPullDownRefresh(
                value
            )
        })

    }

    abstract fun initLayout()

    fun isSpecialDevice(): Boolean {
        // J706F never counts as a default orientation device
        if (Build.DEVICE == "J706F") {
            return true
        }
        return false
    }

    open fun navigateTo(miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?) {
        navigatorSpecImp.goBack(
            this@BaseMiniAppActivity,
            miniAppId,
            extraId,
            pageId,
            pagePath,
            delta
        )
    }

    open fun redirectTo(miniAppId: String?, extraId: String?, pageId: Int?, pagePath: String?, delta: Int?) {
        navigatorSpecImp.navigateTo(
            this@BaseMiniAppActivity,
            miniAppId,
            extraId,
            pageId,
            pagePath,
            delta
        )
    }

    override fun onEvent(event: MiniAppCloseModel) {
        if (miniAppId == event.miniAppId) {
            // An empty extraId matches any deviceId in the event.
            if (TextUtils.isEmpty(extraId) || extraId == event.deviceId) {
                // Skipping an activity that is already finishing avoids a second finish call.
                if (!isFinishing) {
                    finish()
                }
            }
        }
    }

    override fun onEvent(event: MiniAppPageFinishModel) {
        // The activity whose hashCode matches exceptActivityCode stays open. Every other page of
        // the same mini app finishes.
        if (hashCode() == event.exceptActivityCode) {
            return
        }
        if (miniAppId != event.miniAppId) {
            return
        }
        // Same rule as for close events: an empty extraId accepts any deviceId.
        if (!TextUtils.isEmpty(extraId) && extraId != event.deviceId) {
            return
        }
        if (!isFinishing) {
            finish()
        }
    }
}
