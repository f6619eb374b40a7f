/*
 * Runs the full-screen alarm page as a view of an AlarmViewModel. onCreate gives the alarm service
 * a home-id callback, binds the view model to that service, subscribes to its LiveData streams,
 * builds the views and finally calls load. Observers drive every visual state: the header icon,
 * status text and countdown, the mute icon, the disarm and dispatch rows, the message list, the
 * loading dialog and toasts. Clicks only call back into the view model or toggle list expansion.
 * The header starts on a yellow gradient and fades to red once an action result reports dispatched
 * == 1, guarded by shieldAnimated.
 */
package com.tuya.security.armed.alarming

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.alarm.bean.AlarmActionResultBean
import com.tuya.security.alarm.bean.AlarmMessageBean
import com.tuya.security.alarm.listener.ISecurityAlarmDataCallback
import com.tuya.security.alarm.service.AbsSecurityAlarmService
import com.tuya.security.armed.R
import com.tuya.security.base.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.camera.api.AbsCameraViewService
import com.tuya.smart.uispecs.component.RippleBackground
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AlarmListAdapter
import unnamed.AlarmListBuilder
import unnamed.AlarmMode
import unnamed.AlarmViewModel
import unnamed.AlarmServiceCallback
import unnamed.BaseActivity
import unnamed.HomeRoleManager
import unnamed.LoadingDialogUtils
import unnamed.ServiceDelegate2
import unnamed.ServiceLocator
import unnamed.StatusBarHelper
import unnamed.ToastUtil2

/**
 * Acts as its own View.OnClickListener, so bindClickListeners registers this one handler on four
 * views and onClick tells them apart by id.
 */
class SecurityNewAlarmingActivity : BaseActivity(), View.OnClickListener {

    /**
     * When false, a message list longer than two items is cut to its first two. The expand row
     * toggles it.
     */
    private var extended = false
    /**
     * Last non-null message list from the view model, kept so the expand toggle can rebuild the
     * items without a new emission.
     */
    private var alarmMessages: List<AlarmMessageBean>? = null
    /**
     * Both gradients are assigned in initGradientBackground, which runs from initView. The
     * actionResult observer is registered earlier, but LiveData delivers only once the activity is
     * started, so the gradients exist before startShieldAnimation can read them.
     */
    private lateinit var mRedGradient: GradientDrawable
    private lateinit var mYellowGradient: GradientDrawable
    /**
     * Set by startShieldAnimation so the yellow-to-red transition runs at most once, however many
     * results report dispatched == 1.
     */
    private var shieldAnimated = false

    private val alarmViewModel: AlarmViewModel? by viewModels<AlarmViewModel>()
    /**
     * Looked up lazily by interface name and nullable. When it is null, the view model gets no
     * executor or service and no home-id callback is set.
     */
    private val alarmService by lazy {
        ServiceLocator.getInstance().findServiceByInterface(AbsSecurityAlarmService::class.java.name) as AbsSecurityAlarmService?
    }
    /**
     * Only used in initView to obtain the camera fragment.
     */
    private val mCameraService by ServiceDelegate2<AbsCameraViewService>(AbsCameraViewService::class.java.name)
    /**
     * Starts with an empty list and is attached to the RecyclerView in initView.
     */
    private val alarmAdapter by lazy { AlarmListAdapter(arrayListOf()) }

    /**
     * Order matters: observers and views are set up before initData calls load, so the first
     * emissions find a bound view model and existing views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarming_activity_security_protection)
        // The service asks this callback for the home id, and each call returns whatever home is
        // current at that moment.
        alarmService?.setAlarmDataCallback(object : ISecurityAlarmDataCallback {
            override fun getAlarmData(): Long = HomeRoleManager.instance.getCurrentHomeId()
        })
        observeViewModel()
        initView()
        bindClickListeners()
        initData()
    }

    /**
     * Binds the view model to the alarm service and registers one lifecycle-bound observer per
     * LiveData on the view model.
     */
    private fun observeViewModel() {
        val svc = alarmService
        alarmViewModel?.run {
            // Without a service the view model is left unbound, but every observer below is still
            // registered.
            if (svc != null) {
                setExecutor(AlarmServiceCallback(svc))
                bindService(svc)
            }
        }
        // A null list is ignored, so the previously shown messages stay on screen.
        alarmViewModel?.messages?.observe(this) { list ->
            list?. let {
                alarmMessages = it
                refreshMessageList(AlarmListBuilder.buildAlarmItems(alarmMessages))
            }
        }
        alarmViewModel?.actionResult?.observe(this) { result ->
            findViewById<TextView>(R.id.alarm_state_tv).text = result?.info?.desc
            // Only the first result with dispatched == 1 starts the animation. Later results only
            // replace the status text.
            if (result?.info?.dispatched == 1 && !shieldAnimated) {
                startShieldAnimation()
            }
        }

        // 订阅视图控制事件
        alarmViewModel?.finishEvent?.observe(this) {
            if (it) finish()
        }
        // 静音
        alarmViewModel?.onMute?.observe(this) { on ->
            if(on) {
                findViewById<AppCompatImageView>(R.id.alarm_driving_iv).setImageResource(R.drawable.protection_ic_alarm_mute)
            } else {
                findViewById<AppCompatImageView>(R.id.alarm_driving_iv).setImageResource(R.drawable.protection_ic_alarm_cancel_mute)
            }
            showMuteToast(on)
        }
        alarmViewModel?.toastMessage?.observe(this) { message: String? -> ToastUtil2.show(this, message) }
        // Stage 1 shows the triangle, 2 the bell and 3 the shield. Any other value, including
        // null, leaves the icon as it was.
        alarmViewModel?.alarmState?.observe(this) { stage: Int? ->
            when(stage) {
                1 -> {
                    findViewById<AppCompatImageView>(R.id.alarm_state_iv).setImageResource(R.drawable.homepage_ic_alarm_triangle)
                }
                2 -> {
                    findViewById<AppCompatImageView>(R.id.alarm_state_iv).setImageResource(R.drawable.homepage_ic_alarm_bell)
                }
                3 -> {
                    findViewById<AppCompatImageView>(R.id.alarm_state_iv).setImageResource(R.drawable.homepage_ic_alarm_shield)
                }
            }
        }
        // Builds two lines: the current result description, then label, "：", seconds and unit. For
        // example, a value of 5 gives "desc", a newline, then "label：5" plus the unit text. At 1
        // or below, the text falls back to the description alone, so the countdown line
        // disappears.
        alarmViewModel?.countdown?.observe(this) {
            val countDownStr: String = StringBuilder()
                .append(alarmViewModel?.actionResult?.value?.info?.desc).append("\n")
                .append(getString(R.string.hs_alarm_countdown)).append("：")
                .append(it).append(getString(R.string.home_security_mode_delay_seconds))
                .toString()
            val tv: TextView = findViewById(R.id.alarm_state_tv)
            tv.text = countDownStr
            if (it <= 1) {
                tv.text = alarmViewModel?.actionResult?.value?.info?.desc
            }
        }
        // The map is keyed by Boolean. A null map, or any false key (even alongside a true key),
        // hides the row. Otherwise the label comes from the true entry's action, falling back to
        // the default cancel-alarm string.
        alarmViewModel?.disarmedActions?.observe(this) { actions ->
            if (actions == null || actions.containsKey(false)) {
                findViewById<RelativeLayout>(R.id.alarm_disarmed_rl).visibility = View.GONE
                return@observe
            }
            val rl: RelativeLayout = findViewById(R.id.alarm_disarmed_rl)
            rl.visibility = View.VISIBLE
            val disarmTv: TextView = findViewById(R.id.alarm_disarmed_tv)
            disarmTv.text = actions[true]?.action ?: getString(R.string.hs_cancel_alarm)
        }
        // Same visibility rule as the disarm row, but with no fallback label: a missing true entry
        // sets null text.
        alarmViewModel?.dispatchActions?.observe(this) { actions ->
            if (actions == null || actions.containsKey(false)) {
                findViewById<RelativeLayout>(R.id.alarm_dispatch_rl).visibility = View.GONE
                return@observe
            }
            val rl: RelativeLayout = findViewById(R.id.alarm_dispatch_rl)
            rl.visibility = View.VISIBLE
            val dispatchTv: TextView = findViewById(R.id.alarm_dispatch_tv)
            dispatchTv.text = actions[true]?.action
        }
        // True shows the loading dialog and false dismisses it.
        alarmViewModel?.sendingEvent?.observe(this) {
            if (it) {
                LoadingDialogUtils.show(this@SecurityNewAlarmingActivity)
            } else {
                LoadingDialogUtils.dismiss()
            }
        }
        // A toast appears only for a true event whose current result has mcState == 2. Then
        // dispatched == 1 selects the sent tip, and any other value selects the not-sent tip.
        alarmViewModel?.resultEvent?.observe(this) { b ->
            if (b) {
                val actionResult: AlarmActionResultBean? = alarmViewModel?.actionResult?.value
                if (actionResult?.info?.mcState == 2) {
                    if (actionResult.info?.dispatched == 1) {
                        ToastUtil2.show(this@SecurityNewAlarmingActivity, getString(R.string.hs_alarm_sended_tips))
                    } else {
                        ToastUtil2.show(
                            this@SecurityNewAlarmingActivity,
                            getString(R.string.hs_alarm_not_send_tips)
                        )
                    }
                }
            }
        }

        // Every emission, whatever its value, schedules the offline toast 3000 ms later. The
        // coroutine runs in viewModelScope, so its lifetime follows the view model rather than
        // this activity's lifecycle.
        alarmViewModel?.offlineEvent?.observe(this) {
            alarmViewModel?.viewModelScope?.launch(block = {
                delay(3000)
                ToastUtil2.show(this@SecurityNewAlarmingActivity, getString(R.string.hs_base_station_offline))
            })
        }
    }

    /**
     * Null or empty input leaves the adapter untouched. The expand row is visible only for more
     * than two items. For example, five collapsed items reset the scroll view to the top and show
     * items 0 and 1. Expanded, all five are shown. One or two items are always shown whole.
     */
    private fun refreshMessageList(list: List<MultiItemEntity>?) {
        if (list == null) return
        if (list.size <= 2) {
            findViewById<RelativeLayout>(R.id.alarm_extend_rl).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.alarm_extend_rl).visibility = View.VISIBLE
        }
        if (list.isNotEmpty()) {
            when (list.size) {
                1, 2 -> {
                    alarmAdapter.setItems(list)
                }
                else -> {
                    if (extended) {
                        alarmAdapter.setItems(list)
                    } else {
                        findViewById<NestedScrollView>(R.id.alarming_nsv).scrollTo(0, 0)
                        alarmAdapter.setItems(list.subList(0, 2))
                    }
                }
            }
        }
    }

    /**
     * Shows a confirm/cancel dialog with the given text. On confirm, alarmMode 1 sends
     * ACTION_CANCEL_ALARM and any other mode sends ACTION_CANCEL_ALARM_DISARM. Cancel sends
     * nothing. Both listeners return true.
     */
    private fun showConfirmDialog(dialogContent: String) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this@SecurityNewAlarmingActivity,
            dialogContent,
            "",
            getString(R.string.ty_confirm),
            getString(R.string.ty_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    if (alarmViewModel?.alarmMode() == 1) {
                        alarmViewModel?.sendAction(AlarmMode.ACTION_CANCEL_ALARM)
                    } else {
                        alarmViewModel?.sendAction(AlarmMode.ACTION_CANCEL_ALARM_DISARM)
                    }
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            },
        )
    }

    /**
     * The camera fragment is placed only when the camera service and its fragment are both
     * non-null. Replacing under a fixed tag keeps at most one fragment in the container.
     */
    private fun initView() {
        // 初始化摄像机 fragment
        (mCameraService?.getFragment())?.let {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.alarm_camera_fragment, it, "uniqueTag")
                commit()
            }
        }

        (findViewById<View>(R.id.alarm_msg_recycler_view) as RecyclerView).adapter = alarmAdapter
        alarmAdapter.setMode(1)
        alarmAdapter.setHasMore(false)
        // Starts the delayed bottom-bar slide-in and the yellow header with its ripple, once the
        // list is wired.
        showBottomBar()
        initGradientBackground()
    }

    /**
     * After a 1000 ms delay in viewModelScope, makes the bottom bar visible and slides it up over
     * 500 ms. The start offset is the bar's own height, read at that moment, and it ends at 0.
     */
    private fun showBottomBar() {
        alarmViewModel?.viewModelScope?.launch(block = {
            delay(1000)
            findViewById<ConstraintLayout>(R.id.alarm_botton_cl).visibility = View.VISIBLE
            ObjectAnimator.ofFloat(
                findViewById<ConstraintLayout>(R.id.alarm_botton_cl),
                "translationY", findViewById<ConstraintLayout>(R.id.alarm_botton_cl).height.toFloat(), 0f
            ).run {
                duration = 500
                start()
            }
        })
    }

    /**
     * Toasts only when isMuteRequested is true, choosing the open or close text from state, then
     * calls setMute(false). onClick calls setMute(true) before triggering SOS or opening the
     * disarm dialog.
     */
    private fun showMuteToast(state: Boolean) {
        if (alarmViewModel?.isMuteRequested() == true) {
            if(state) {
                ToastUtil2.show(this, getString(R.string.hs_sos_mute) +"："+ getString(R.string.hs_sos_mute_open))
            } else {
                ToastUtil2.show(this, getString(R.string.hs_sos_mute) +"："+ getString(R.string.hs_sos_mute_close))
            }
            alarmViewModel?.setMute(false)
        }
    }    

    /**
     * super is not called, so the default back handling that would finish the page never runs. The
     * page closes through finishEvent.
     */
    override fun onBackPressed() {
        // 报警页面不响应返回键
    }

    override fun onClick(v: View?) {
        // The click is reported to the tracker before any handling, for every id including ones
        // not matched below.
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            // Marks the mute as requested, then calls triggerSos. The onMute emission that follows
            // swaps the icon and shows the toast.
            R.id.alarm_driving_iv -> {
                alarmViewModel?.setMute(true)
                alarmViewModel?.triggerSos()
            }
            // Dialog text selection: mcState 2 with a connected MC uses
            // hs_alarm_not_sended_mc_tips, mcState 2 without a connection uses
            // hs_alarm_sended_mc_tips, and anything else uses hs_sos_alarm_tips. All three lead to
            // the same confirm action.
            R.id.alarm_disarmed_rl -> {
                alarmViewModel?.setMute(true)
                val actionResult: AlarmActionResultBean? = alarmViewModel?.actionResult?.value
                if (actionResult?.info?.mcState == 2) {
                    if (alarmViewModel?.isMcConnected() == true) {
                        val dialogContent: String = getString(R.string.hs_alarm_not_sended_mc_tips)
                        showConfirmDialog(dialogContent)
                    } else {
                        val dialogContent: String = getString(R.string.hs_alarm_sended_mc_tips)
                        showConfirmDialog(dialogContent)
                    }
                } else{
                    val dialogContent: String = getString(R.string.hs_sos_alarm_tips)
                    showConfirmDialog(dialogContent)
                }
            }
            R.id.alarm_dispatch_rl -> {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    this@SecurityNewAlarmingActivity,
                    getString(R.string.hs_sos_alarm_tips),
                    "",
                    getString(R.string.ty_confirm),
                    getString(R.string.ty_cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(data: Any): Boolean {
                            // Disabling the row before dispatching blocks repeat taps. Nothing in
                            // this class enables it again.
                            findViewById<RelativeLayout>(R.id.alarm_dispatch_rl).isEnabled = false
                            alarmViewModel?.dispatchAlarm()
                            return true
                        }

                        override fun onCancel(data: Any): Boolean {
                            return true
                        }
                    },
                )
            }
            // Flips the flag, swaps the arrow icon, and rebuilds the list from the cached messages
            // rather than waiting for the view model.
            R.id.alarm_extend_rl -> {
                extended = !extended
                if (extended) {
                    findViewById<ImageView>(R.id.alarm_extend_iv).setImageResource(
                        R.drawable.protection_ic_white_up_arrow
                    )
                } else {
                    findViewById<ImageView>(R.id.alarm_extend_iv).setImageResource(
                        R.drawable.protection_ic_white_down_arrow
                    )
                }
                refreshMessageList(AlarmListBuilder.buildAlarmItems(alarmMessages))
            }
        }
    }

    /**
     * Only these four views route taps to onClick.
     */
    private fun bindClickListeners() {
        findViewById<AppCompatImageView>(R.id.alarm_driving_iv).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.alarm_disarmed_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.alarm_dispatch_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.alarm_extend_rl).setOnClickListener(this)
    }

    /**
     * Returns the fully qualified class name as the page name.
     */
    override fun getPageName(): String {
        return SecurityNewAlarmingActivity::class.java.name
    }

    /**
     * Runs last in onCreate, after observers and views exist.
     */
    private fun initData() {
        alarmViewModel?.load()
    }

    /**
     * Builds two-colour top-left-to-bottom-right gradients. The header starts yellow, the red one
     * waits for the dispatch transition, and the ripple starts right away.
     */
    private fun initGradientBackground() {
        val redColor: IntArray = intArrayOf(
            ContextCompat.getColor(this, R.color.color_F8443B),
            ContextCompat.getColor(this, R.color.color_FC7A6D)
        )
        val yellowColor: IntArray = intArrayOf(
            ContextCompat.getColor(this, R.color.color_FF8609), ContextCompat.getColor(
                this, R.color.color_FFB642
            )
        )
        // 创建一个从左上到右下的渐变
        mRedGradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, redColor)
        mYellowGradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, yellowColor)
        val headerLayout = findViewById<ConstraintLayout>(R.id.alarm_header_rl)
        headerLayout.background = mYellowGradient
        findViewById<RippleBackground>(R.id.alarm_ripple_bg).startRippleAnimation()
    }

    /**
     * Sets the flag first so later dispatched results can't start a second run. Over 500 ms, the
     * yellow alpha goes from 255 down to 255 − value (for example, value 128 gives alpha 127).
     * Once value reaches 254 or more, the red fade starts. The disarm row switches to a red frame
     * immediately.
     */
    private fun startShieldAnimation() {
        shieldAnimated = true
        findViewById<AppCompatImageView>(R.id.alarm_state_iv).setImageResource(R.drawable.homepage_ic_alarm_shield)
        val valueAnimator = ValueAnimator.ofInt(0, 255)
        valueAnimator.setDuration(500).addUpdateListener {
            val value = it.animatedValue as Int
            // 黄色渐变淡出结束后切换为红色渐变
            if (value >= 254) {
                fadeRedHeader()
            } else {
                mYellowGradient.alpha = (255 - value)
                val orginGradientDrawable: Drawable = mYellowGradient
                findViewById<ConstraintLayout>(R.id.alarm_header_rl).background = orginGradientDrawable
            }
        }
        valueAnimator.start()
        findViewById<RelativeLayout>(R.id.alarm_disarmed_rl).setBackgroundResource(R.drawable.protection_security_alarm_red_frame)
    }

    /**
     * Over 500 ms, raises the red gradient's alpha from 0 to 255 and reassigns it as the header
     * background on each frame.
     */
    private fun fadeRedHeader() {
        val valueAnimator = ValueAnimator.ofInt(0, 255)
        valueAnimator.setDuration(500).addUpdateListener {
            val value = it.animatedValue as Int
            mRedGradient.alpha = value
            val orginGradientDrawable: Drawable = mRedGradient
            findViewById<ConstraintLayout>(R.id.alarm_header_rl).background = orginGradientDrawable
        }
        valueAnimator.start()
    }

    override fun initSystemBarColor() {
        // Makes the status bar transparent.
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false, false)
    }
}
