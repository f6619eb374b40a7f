/*
 * Hosts the security home screen: an armed-status fragment, three tab pages, a pull-to-refresh
 * container, a sticky tip bar, a vertically scrolling message line and an SOS button. onCreate
 * builds the views and fragment, subscribes to the view models, then starts the loads. Data flows
 * one way: ArmedViewModel, ArmTipViewModel and SecurityViewModel publish LiveData, and the
 * observers in observeViewModels turn each value into view changes. The scrolling line shares one
 * list with ArmedViewModel's offline-name LiveData. Arming countdown lines are inserted into and
 * stripped from that same list. A single CountDownTimer drives the per-second countdown text.
 */
package com.tuya.security.armed.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.bean.DeviceArmedState
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.tuya.security.armed.component.SwipeToLoadLayout
import com.tuya.security.armed.component.swipetoloadlayout.OnRefreshListener
import com.tuya.security.armed.dialog.GatewayStateDialog
import com.tuya.security.armed.ui.fragment.SecurityHomeFragment
import com.tuya.security.armed.ui.fragment.SecurityMoreFragment
import com.tuya.security.armed.ui.fragment.SecurityServiceFragment
import com.tuya.security.armed.widget.SecurityTagTextView
import com.tuya.security.armed.widget.marquee.VerticalScrollTextView
import com.tuya.security.ui.fragment.ArmedFragment
import com.tuya.security.vas.service.api.VasResultCallback
import com.tuya.security.vas.setting.api.VasSettingService
import com.tuya.security.vas.skill.api.VasSkillService
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ArmTipViewModel
import unnamed.ArmedColorResources
import unnamed.ArmedLayoutResources
import unnamed.ArmedViewIds
import unnamed.ArmedViewModel
import unnamed.BaseActivity
import unnamed.CoroutineScopeHolder
import unnamed.FamilyState
import unnamed.HomeFetcher
import unnamed.HomeRoleManager
import unnamed.LoadingDialogUtils
import unnamed.RouteBuilder
import unnamed.RouteManager
import unnamed.SecurityPagerAdapter
import unnamed.SecurityPreferences
import unnamed.SecurityViewModel
import unnamed.ServiceDelegate
import unnamed.StatusBarHelper
import unnamed.StringIds
import unnamed.TipToastHelper
import unnamed.ToastPosition
import unnamed.SosDialog

/**
 * Runs launch {} jobs in this activity's own coroutine scope. A family change and onDestroy cancel
 * that scope; CoroutineScopeHolder then hands later launches a fresh one.
 */
class SecurityHomeActivity: BaseActivity(), CoroutineScope by CoroutineScopeHolder() {
    /**
     * Main source of state for this screen. Nearly every observer subscribes to one of its
     * LiveData streams, and resume, refresh and family change all call refreshArmedState on it.
     */
    private val armedHomeViewModel: ArmedViewModel by viewModels()
    private val armedViewModel by viewModels<ArmTipViewModel>()
    /**
     * Holds only the pull-to-refresh flag. Its observer mirrors the flag onto the
     * SwipeToLoadLayout spinner.
     */
    private val refreshViewModel by viewModels<SecurityViewModel>()
    /**
     * ServiceDelegate may resolve to null, so each use goes through ?. and does nothing when the
     * service is absent.
     */
    private val absFamilyService: AbsFamilyService? by ServiceDelegate(AbsFamilyService::class.java.name)

    /**
     * At most one timer runs at a time. A new positive countdown cancels the previous one before
     * replacing it, and onDestroy cancels the last one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var familyId: Long = 0L
    /**
     * Both dialogs are created lazily on first use, so screens that never show them never build
     * them.
     */
    private val gatewayStateDialog by lazy {
        GatewayStateDialog(this)
    }
    private val sosDialog by lazy {
        SosDialog(this)
    }
    /**
     * This one instance is bound to the armed observer in initView and added to fl_container in
     * initFragment.
     */
    private val armedFragment by lazy {
        ArmedFragment.newInstance()
    }

    /**
     * Updated by the AppBarLayout offset listener and read by the swipe layout to decide whether a
     * pull may start a refresh.
     */
    private var appBarExpanded: Boolean = true

    /**
     * Kept as a field because it is registered with observeForever, which is not tied to the
     * lifecycle. onDestroy removes it by this same reference. Only true opens the alarming page;
     * null and false are ignored.
     */
    private val alarmTriggeredObserver = Observer<Boolean?> { isAlarming -> if (isAlarming == true) {  openAlarmingPageAction()  } }

    // 服务依赖
    private val vasSettingService: VasSettingService? by ServiceDelegate(VasSettingService::class.java.name)
    private val securityArmAbilityUIService: AbsSecurityArmAbilityUIService? by ServiceDelegate(
        AbsSecurityArmAbilityUIService::class.java.name
    )
    private val vasSkillService: VasSkillService? by ServiceDelegate(VasSkillService::class.java.name)

    // ViewPager 相关
    private val tabViews = ArrayList<TextView>()
    /**
     * The selected page index. It is applied to the pager on setup and updated by onPageSelected,
     * and updateTabColors reads it to decide which tab to highlight.
     */
    private var currentPage: Int = 0
    private val TAG_PREFERENCE_KEY = "security_home_tag"

    /**
     * The service card is handled only for managers; for other roles the callback returns early
     * and the card is left alone. For managers the card is shown only when the skill check reports
     * exactly false. Tapping the card opens security settings and hides the card. The close icon
     * only hides it.
     */
    private fun initServiceCard() {
        HomeRoleManager.instance.checkManagerRole { isManager: Boolean ->
            if (!isManager) {
                return@checkManagerRole
            }
            // A null result and a true result both go to the else branch and hide the card.
            vasSkillService?.checkSkillAuth(VasResultCallback.create { isAuth ->
                if (isAuth != null && !isAuth) {
                    if (findViewById<CardView>(ArmedViewIds.cv_service) != null) {
                        findViewById<CardView>(ArmedViewIds.cv_service).visibility = View.VISIBLE
                        findViewById<CardView>(ArmedViewIds.cv_service).setOnClickListener { v ->
                            ViewTrackerAgent.onClick(v)
                            vasSettingService?.openSecuritySetting(this@SecurityHomeActivity)
                            findViewById<CardView>(ArmedViewIds.cv_service).visibility = View.GONE
                        }
                    }
                    if (findViewById<ImageView>(ArmedViewIds.iv_service_close) != null) {
                        findViewById<ImageView>(ArmedViewIds.iv_service_close).setOnClickListener { v ->
                            ViewTrackerAgent.onClick(v)
                            findViewById<CardView>(ArmedViewIds.cv_service).visibility = View.GONE
                        }
                    }
                } else {
                    // The null check guards layouts that do not contain cv_service.
                    if (findViewById<CardView>(ArmedViewIds.cv_service) != null) {
                        findViewById<CardView>(ArmedViewIds.cv_service).visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Opened whenever the alarm-triggered LiveData emits true.
     */
    private fun openAlarmingPageAction() {
        RouteManager.open(
            RouteBuilder(this, "securityAlarming")
        )
    }

    /**
     * Order matters. initView binds armedFragment to the armed observer before initFragment adds
     * it. Observers are registered before initData starts the loads, so the first results have a
     * subscriber. initData also shows the loading dialog that the armed-status observer later
     * dismisses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ArmedLayoutResources.armed_activity_security_home)
        vasSkillService?.loadSkillConfigs(this) { }
        initView()
        initFragment()
        observeViewModels()
        initData()
        initRefresh()
        initServiceCard()
    }

    /**
     * Re-reads the armed state each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        armedHomeViewModel.refreshArmedState()
    }

    /**
     * The observeForever observer would outlive the activity if not removed here. cancel() stops
     * coroutines still running in this activity's scope, such as pending tip auto-removals.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        armedHomeViewModel.getAlarmTriggeredLiveValue().removeObserver(alarmTriggeredObserver)
        cancel()
    }

    override fun getPageName() = javaClass.simpleName

    /**
     * The last flag is true only when TyTheme judges the chosen bar color not dark.
     */
    override fun initSystemBarColor() {
        val color = ContextCompat.getColor(this, ArmedColorResources.ty_theme_color_b1)
        StatusBarHelper.setStatusBarColor(
            this@SecurityHomeActivity,
            color,
            true,
            !TyTheme.isDarkColor(color)
        )
    }

    /**
     * The content layout is inflated without a parent and handed to the swipe container, which
     * uses it as the view whose scroll position is checked.
     */
    private fun initView() {
        val contentView =
            LayoutInflater.from(this).inflate(ArmedLayoutResources.security_smart_home_content, null)
        findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).addView(contentView)
        findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setTargetView(contentView)
        armedHomeViewModel.armedObserver().bindFragment(armedFragment)
        // 初始化ViewPager
        initViewPager()
        // 初始化Tab
        initTabs()
        // TAG显示逻辑
        updateTagVisibilityInstance(false)

        // The SOS dialog opens only when the gateway state is exactly 1. At state 2 the icon is
        // visible at half opacity, but tapping it does nothing.
        findViewById<ImageView>(ArmedViewIds.iv_sos).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val sosState = armedHomeViewModel.getSecurityGatewayStateValueLive().value
            if (sosState != null && sosState.toInt() == 1) {
                sosDialog.show()
            }
        }


        //解决appbarlayout与Swipe的滑动事件冲突
        findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setSwipeChildScroll(object :
            SwipeToLoadLayout.SwipeChildScrollUpListener {
            // Reporting that the child can scroll up blocks the pull. So refresh can start only
            // while the app bar is fully expanded.
            override fun canChildScrollUp(childView: ViewGroup?) = !appBarExpanded
        })
        // An offset of 0 means fully expanded. Any collapse, even by one pixel, sets the flag to
        // false.
        findViewById<AppBarLayout>(ArmedViewIds.appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarExpanded = verticalOffset == 0
        })

        // LinkMovementMethod makes clickable spans in tip text respond to taps. The transparent
        // highlight hides the tap highlight on those spans.
        findViewById<TextView>(ArmedViewIds.tv_tip).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ArmedViewIds.tv_tip).highlightColor = Color.TRANSPARENT
        // Removes the tip currently shown; the tipData observer then hides the bar when no tip
        // remains.
        findViewById<ImageView>(ArmedViewIds.iv_close).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            armedViewModel.removeTip()
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so it is in fl_container before onCreate
     * moves on to observeViewModels.
     */
    private fun initFragment() {
        supportFragmentManager.beginTransaction()
            .add(ArmedViewIds.fl_container, armedFragment).commitNow()
    }

    /**
     * Shows a blocking loading dialog, then starts the four view-model loads and asks for the
     * current family. The dialog is dismissed when armedStatusLive emits a non-null value, or when
     * the gateway-armed flag turns false.
     */
    private fun initData() {
        LoadingDialogUtils.show(this)
        armedHomeViewModel.refreshArmedState()
        armedHomeViewModel.loadHomeInfo()
        armedHomeViewModel.loadGateways()
        armedHomeViewModel.loadAlarmMessages()
        absFamilyService?.requestCurrentFamily(object : OnCurrentFamilyGetter {
            // Unregisters itself on the first answer, so later family reports do not overwrite the
            // location name through this getter.
            override fun onCurrentFamilyInfoGet(homeId: Long, homeName: String?) {
                absFamilyService?.removeCurrentFamilyGetter(this)
                familyId = homeId
                findViewById<TextView>(ArmedViewIds.tv_location_name).setText(homeName)
            }
        })
    }

    private fun initRefresh() {
        findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh() {
                // When online, tips of type 1 are cleared, the armed state is reloaded, and the
                // refreshing flag is set. When offline, the spinner is stopped at once so the pull
                // does not hang.
                if (NetworkUtil.networkAvailable(this@SecurityHomeActivity)) {
                    armedViewModel.removeTipsByType(1)
                    armedHomeViewModel.refreshArmedState()
                    refreshViewModel.setRefreshing(true)
                } else {
                    refreshViewModel.setRefreshing(false)
                    hideRefreshingInstance()
                }
            }
        })
    }

    private fun observeViewModels() {
        // A null tip hides the sticky bar. Otherwise the close icon, text and gravity are applied
        // before the bar is animated in.
        armedViewModel.tipData.observe(this, { tipData ->
            if (tipData == null) {
                setStickyMsgVisibilityInstance(View.GONE)
            } else {
                findViewById<ImageView>(ArmedViewIds.iv_close).setVisibility(if (tipData.hideClose()) View.GONE else View.VISIBLE)
                findViewById<TextView>(ArmedViewIds.tv_tip).text = tipData.content()
                findViewById<TextView>(ArmedViewIds.tv_tip).gravity = tipData.gravity()
                setStickyMsgVisibilityInstance(View.VISIBLE)
                // The auto-removal runs in the activity scope, so a family change or onDestroy
                // cancels it. It removes this particular tip, not whatever tip is showing when the
                // delay ends.
                if (tipData.duration() > 0) {
                    // 到时自动移除提示
                    launch {
                        delay(tipData.duration())
                        armedViewModel.removeTip(tipData)
                    }
                }
            }
        })

        // A null or empty list hides the scrolling line, clears its data and stops scrolling. Any
        // other list is shown and scrolled from the start.
        armedHomeViewModel.getOfflineDeviceNamesLive().observe(this, { msg ->
            if (msg == null || msg.isEmpty()) {
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).visibility = View.GONE
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).setDataSource(
                    arrayListOf()
                )
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).stopScroll()
            } else {
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).visibility = View.VISIBLE
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).setDataSource(msg)
                findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts).startScroll()
            }
        })

        // Only FamilyState.Changed is handled. Pending coroutines from the old family are
        // cancelled, the tip model is reset and reloaded, and the armed state is refetched for the
        // new home.
        armedHomeViewModel.familyState().observe(this, { familyModel ->
            if (familyModel is FamilyState.Changed) {
                familyId = familyModel.homeId()
                if (isActive) {
                    cancel()
                }
                armedViewModel.destroy()
                armedViewModel.refreshTipData()
                armedHomeViewModel.refreshArmedState()
            }
        })

        // Every emission, null included, stops the refresh spinner. Emissions with a null bean or
        // null mode change nothing else.
        armedHomeViewModel.getArmedCountLive().observe(this, { bean ->
            hideRefreshingInstance()
            if (bean != null) {
                val mode = bean.mode
                if (mode != null) {
                    // For a positive time, the first value is shown immediately and then a fresh
                    // timer ticks once per second. Example: time 10 gives a 10000 ms timer. A tick
                    // with 9999 ms left shows 9, because the division by 1000 truncates.
                    if (bean.time > 0) {
                        handleArmedCount(mode, bean.time)
                        if (countDownTimer != null) {
                            countDownTimer?.cancel()
                        }
                        // bean.time * 1000 is computed as Int before the conversion to Long.
                        countDownTimer = object : CountDownTimer((bean.time * 1000).toLong(), 1000L) {
                            override fun onFinish() {}

                            override fun onTick(millisUntilFinished: Long) {
                                handleArmedCount(mode, (millisUntilFinished / 1000).toInt())
                            }
                        }
                        countDownTimer?.start()
                    } else {
                        // A zero or negative time stops any running countdown. Passing 0 makes
                        // modes 1, 2 and 4 fall back to the default loop, and mode 0 goes there
                        // directly.
                        countDownTimer?.cancel()
                        handleArmedCount(mode, 0)
                    }
                }
            }
        })

        // Success means every device in the batch armed or disarmed. The toast text depends on
        // whether currentMode is MODE_DISARMED.
        armedHomeViewModel.getArmedStateLive().observe(this, { result: DeviceArmedState ->
            if (result.listCount == result.successCount) {
                armedViewModel.removeTipsByType(1)
                val str =
                    if (armedHomeViewModel.currentMode == ModeType.MODE_DISARMED)
                        TuyaSdk.getApplication().getString(StringIds.hs_disarmed_success)
                    else TuyaSdk.getApplication().getString(StringIds.hs_armed_success)

                TipToastHelper.show(this,str,ToastPosition.RIGHT)

            } else {
                // The first argument is the failure count; for example, listCount 3 and
                // successCount 1 reports 2. The lambda clears type-1 tips and opens the gateway
                // dialog listing the failed devices.
                armedViewModel.showArmFailedTip(
                    result.listCount - result.successCount,
                    armedHomeViewModel.currentMode
                ) {
                    armedViewModel.removeTipsByType(1)
                    gatewayStateDialog.showFailedDevices(armedHomeViewModel.gatewayStates)
                    gatewayStateDialog.show()
                }
            }
        })

        // State 0 hides the SOS icon, 1 shows it fully opaque and 2 shows it at half opacity;
        // other values are ignored. armedStatusLive also sets this icon's visibility, so the
        // latest emission of either stream decides.
        armedHomeViewModel.getSecurityGatewayStateValueLive().observe(this, { i ->
            if (i != null) {
                when (i) {
                    0 -> {
                        findViewById<ImageView>(ArmedViewIds.iv_sos).setVisibility(View.GONE)
                    }
                    1 -> {
                        findViewById<ImageView>(ArmedViewIds.iv_sos).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(ArmedViewIds.iv_sos).alpha = 1f
                    }
                    2 -> {
                        findViewById<ImageView>(ArmedViewIds.iv_sos).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(ArmedViewIds.iv_sos).alpha = 0.5f
                    }
                }
            }
        })

        // Any non-null status stops the spinner and dismisses the loading dialog. Status 1 and
        // status 2 show SOS. Status 0 shows SOS only when the current home has at least one
        // device; otherwise it is made INVISIBLE.
        armedHomeViewModel.armedStatusLive.observe(this, { i ->
            if (i != null) {
                hideRefreshingInstance()
                when (i) {
                    0 -> {
                        // Inside this lambda, this is the fetched home bean, so it is captured as
                        // homeBean.
                        HomeFetcher.fetchCurrentHome { val homeBean = this
                            if (homeBean.deviceList == null || homeBean.deviceList.isEmpty()) {
                                setSosVisibilityInstance(false)
                            } else {
                                setSosVisibilityInstance(true)
                            }
                        }
                    }
                    1 -> {
                        setSosVisibilityInstance(true)
                    }
                    2 -> {
                        setSosVisibilityInstance(true)
                    }
                }
                LoadingDialogUtils.dismiss()
            }
        })

        // Uses observeForever, so alarms open the alarming page even while this activity is
        // stopped. The matching removal is in onDestroy.
        armedHomeViewModel.getAlarmTriggeredLiveValue().observeForever(alarmTriggeredObserver)

        // Each event opens a confirm dialog. Confirming opens the mode page, and when that page
        // reports completion the security page route is opened.
        armedHomeViewModel.selectGatewayEvent().observe(this, {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this@SecurityHomeActivity, getString(
                    StringIds.hs_arm_fail
                ), getString(StringIds.hs_select_one_gateway),
                getString(StringIds.hs_security_go_to_settings),
                getString(StringIds.cancel), object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }
                    override fun onConfirm(o: Any?): Boolean {
                        securityArmAbilityUIService?.openModePage(
                            this@SecurityHomeActivity,
                            object : ISecurityArmedModeCallback {
                                override fun onComplete() {
                                    RouteManager.open(
                                        RouteManager.buildRoute(
                                            this@SecurityHomeActivity,
                                            "ty_home_security_page"
                                        )
                                    )
                                }
                            })
                        return true
                    }
                })
        })

        // While the gateway arming flag is true, a blocking loading dialog is shown; false
        // dismisses it.
        armedHomeViewModel.getGatewayArmedFlagValueLive().observe(this, Observer { isLoading: Boolean ->
            if (isLoading) {
                LoadingDialogUtils.show(this)
            } else {
                LoadingDialogUtils.dismiss()
            }
        })

        // Ties the armed observer, already bound to armedFragment, to this activity's lifecycle.
        lifecycle.addObserver(armedHomeViewModel.armedObserver())
        // The spinner follows the flag, and setting it to true also triggers an armed-state
        // reload.
        refreshViewModel.refreshing().observe(this, Observer{ refreshing ->
            if (refreshing != null) {
                findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setRefreshing(
                    refreshing
                )
                if (refreshing) {
                    armedHomeViewModel.refreshArmedState()
                }
            }
        })

        // Any busy-flag emission stops the spinner, whatever its value.
        armedHomeViewModel.getBusyFlagValueLive().observe(this, Observer{
            findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setRefreshing(false)
        })

    }

    // =====================ViewPager相关=====================
    private fun initTabs() {
        // Three tabs for the three pages built in initViewPager; a click selects the pager page
        // with the same index.
        tabViews.add(findViewById(ArmedViewIds.tab_1))
        tabViews.add(findViewById(ArmedViewIds.tab_2))
        tabViews.add(findViewById(ArmedViewIds.tab_3))

        // 设置Tab点击事件
        for (i in tabViews.indices) {
            // A separate val per iteration keeps each click listener bound to its own index.
            val index = i
            tabViews[index].setOnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                findViewById<ViewPager>(ArmedViewIds.vp).currentItem = index
            }
        }

        updateTabColors()
    }

    /**
     * Pages are 0 home, 1 service and 2 more, matching tab_1 to tab_3.
     */
    private fun initViewPager() {
        val vp = findViewById<ViewPager>(ArmedViewIds.vp)

        val fragments = arrayListOf<Fragment>(
            SecurityHomeFragment.newInstance(),
            SecurityServiceFragment.createInstance(),
            SecurityMoreFragment.createInstance()
        )

        // The adapter uses the activity's fragment manager and holds the three fragment instances
        // created here.
        vp.adapter = SecurityPagerAdapter(supportFragmentManager, fragments)

        vp.currentItem = currentPage

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Selecting page 1 stores the tag flag as false and hides the tag, so it stays hidden
            // on later launches too.
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateTabColors()
                if (position == 1) {
                    updateTagVisibilityInstance(true)
                }
            }
        })
    }

    /**
     * The selected tab gets color b1_n1 in bold. All others get b1_n3 in normal weight.
     */
    private fun updateTabColors() {
        tabViews.forEachIndexed { index, view ->
            if (index == currentPage) {
                view.setTextColor(
                    ContextCompat.getColor(
                        this,
                        ArmedColorResources.ty_theme_color_b1_n1
                    )
                )
                view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                view.setTextColor(
                    ContextCompat.getColor(
                        this,
                        ArmedColorResources.ty_theme_color_b1_n3
                    )
                )
                view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    // =====================TAG显示逻辑（sp存储）=====================
    /**
     * 更新tag显示状态
     * @param isItem2 是否切换到了item2
     */
    private fun updateTagVisibilityInstance(isItem2: Boolean = false) {
        // Called with false at startup, this reads the stored flag, which defaults to true, so the
        // tag shows until page 1 has been visited once. Called with true, it writes false and
        // hides the tag.
        var shouldShow = true

        if (isItem2) {
            // set-false (当切换item2时隐藏)
            SecurityPreferences.instance.storage().putBoolean(TAG_PREFERENCE_KEY, false)
            shouldShow = false
        } else {
            // 默认逻辑 - 获取状态，默认为true
            shouldShow = SecurityPreferences.instance.storage().getBoolean(TAG_PREFERENCE_KEY, true)
        }

        findViewById<SecurityTagTextView>(ArmedViewIds.tv_tag).visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space in the layout when hidden.
     */
    private fun setSosVisibilityInstance(isShow: Boolean) {
        val sosVisibility = if (isShow) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(ArmedViewIds.iv_sos).setVisibility(sosVisibility)
    }

    /**
     * beginDelayedTransition must run before the visibility change so the change is animated.
     * Within the set, a 300 ms slide from the top and a 200 ms fade play together.
     */
    private fun setStickyMsgVisibilityInstance(visibility: Int) {
        val layout = findViewById<LinearLayout>(ArmedViewIds.ll_sticky_msg)
        val set = TransitionSet()
        set.addTransition(Slide(Gravity.TOP).apply {
            setDuration(300)
        })
        set.addTransition(Fade().apply {
            setDuration(200)
        })
        TransitionManager.beginDelayedTransition(layout, set)
        findViewById<LinearLayout>(ArmedViewIds.ll_sticky_msg).visibility = visibility
    }

    /**
     * Mode "0" restores the plain message loop. Modes "1", "2" and "4" prefix the countdown with
     * their own string resource. Any other mode string changes nothing.
     */
    private fun handleArmedCount(mode: String, second: Int) {
        when (mode) {
            "0" -> showDefaultLoop()
            "1" -> showProtectCountDown(
                getResources().getString(StringIds.home_security_protect_staying),
                second
            )
            "2" -> showProtectCountDown(
                getResources().getString(StringIds.home_security_protect_leaving),
                second
            )
            "4" -> showProtectCountDown(
                getResources().getString(StringIds.hs_protect_alarm_in),
                second
            )
        }
    }

    /**
     * The content reads as the mode text, the seconds, then the after-execute text, for example
     * text + " 5 " + suffix. At 1 second or less, the countdown line is dropped and the plain loop
     * is shown instead.
     */
    private fun showProtectCountDown(str: String, second: Int) {
        val content = "$str $second ${getResources().getString(StringIds.hs_second_after_execute)}"
        if (second <= 1) {
            showDefaultLoop()
        }else{
            pushCountDownMessage(content)
        }
    }

    /**
     * Strips countdown lines from the shared list and posts the list back through
     * setOfflineDeviceNames, then restarts scrolling over the result. A null list is not posted,
     * and the line gets null data.
     */
    private fun showDefaultLoop() {
        val msgList = armedHomeViewModel.getOfflineDeviceNamesLive().value as ArrayList<String>?
        removeProtectMessages(msgList)
        if (msgList != null) {
            armedHomeViewModel.setOfflineDeviceNames(msgList)
        }
        val vts = findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts)
        vts.setDataSource(armedHomeViewModel.getOfflineDeviceNamesLive().value)
        vts.restartScroll()
    }

    /**
     * Changes the LiveData's current list in place. Old countdown lines are removed and the new
     * one is inserted at index 0 without posting a new value. If the list is null, nothing is
     * inserted. The line is made visible and started only when it was hidden.
     */
    private fun pushCountDownMessage(countDown: String) {
        val msgList = armedHomeViewModel.getOfflineDeviceNamesLive().value as ArrayList<String>?
        removeProtectMessages(msgList)
        msgList?.add(0, countDown)
        val vts = findViewById<VerticalScrollTextView>(ArmedViewIds.mArmedLoopVts)
        vts.resetScroll()
        vts.setDataSource(armedHomeViewModel.getOfflineDeviceNamesLive().value)
        if (vts.getVisibility() != View.VISIBLE) {
            vts.setVisibility(View.VISIBLE)
            vts.startScroll()
        }
    }

    /**
     * Drops every entry containing any of the three countdown mode strings, so at most one
     * countdown line exists after an insert. Uses the iterator's remove so the list can be changed
     * during the loop. A null or empty list is left untouched.
     */
    private fun removeProtectMessages(alarmList: ArrayList<String>?) {
        if ((alarmList?.size ?: 0) > 0) {
            val iterator = alarmList?.iterator()
            while (iterator != null && iterator.hasNext()) {
                val msg = iterator.next()
                if (msg.contains(getResources().getString(StringIds.home_security_protect_staying)) || msg.contains(
                        getResources().getString(StringIds.home_security_protect_leaving)
                    ) || msg.contains(getResources().getString(StringIds.hs_protect_alarm_in))
                ) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Shared by the refresh, armed-count and armed-status paths to stop the pull-to-refresh
     * spinner.
     */
    private fun hideRefreshingInstance() {
        findViewById<SwipeToLoadLayout>(ArmedViewIds.swipe_layout_container).setRefreshing(false)
    }


}
