/*
 * Drives a screen for adding or editing a timer: it reads the timer and display options from the
 * launching intent, hands them with a repository to a view model, and mirrors the view model's
 * LiveData into the title, time pickers, repeat label, data-point list and push switch. User
 * actions flow the other way: the save button reads the three pickers into updateTime, the remark
 * row opens an input dialog, and the repeat row opens another screen whose result returns through
 * setLoops. onCreate must create the view model before observing it and before initIntentData
 * calls initialize. LiveData delivers to these observers only once the activity has started, so
 * values set during onCreate reach setTimePickers after initTimePickers has fixed timeMode and the
 * picker ranges.
 */
package com.tuya.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timing.api.usecase.ITimerSettingUseCase
import com.tuya.smart.uispecs.component.AdaptiveItemView
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.widget.loading.api.ITYLoadingToastController
import com.tuyasmart.stencil.base.activity.ActivityViewUtils
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.TimerDpListAdapter
import unnamed.BaseActivity
import unnamed.CommonStringResources
import unnamed.LiveDataUtils
import unnamed.LoadingToastHelper
import unnamed.NetworkErrorUtils
import unnamed.PadLayoutUtils
import unnamed.R
import unnamed.StatusBarHelper
import unnamed.SchemeNavigator
import unnamed.TimerMode
import unnamed.TimerSettingRepository
import unnamed.TimerSettingViewModel
import unnamed.TimeZoneUtils
import unnamed.ToastUtil2

open class TimerSettingActivity : BaseActivity(), View.OnClickListener {

    // ═══════════════════════════════════════════════════════════════════
    //  原语常量
    // ═══════════════════════════════════════════════════════════════════

    private val HOUR_MIN_24 = 0
    private val HOUR_MAX_24 = 23
    /**
     * The 12-hour hour picker runs from 1 to 12, and the 24-hour one from 0 to 23. Both pickers
     * start at 08:00.
     */
    private val HOUR_MAX_12 = 12
    private val HOUR_MIN_12 = 1
    private val HOUR_INITIAL = 8
    private val MINUTE_MIN = 0
    private val MINUTE_MAX = 59
    private val MINUTE_INITIAL = 0

    // ═══════════════════════════════════════════════════════════════════
    //  ViewModel
    // ═══════════════════════════════════════════════════════════════════

    open var viewModel: TimerSettingViewModel? = null

    // ═══════════════════════════════════════════════════════════════════
    //  按对象数据
    // ═══════════════════════════════════════════════════════════════════

    @JvmField
    var mAlarmTimerBeanWrapper: AlarmTimerWrapperBean? = null
    /**
     * These three fields are filled from intent extras in initIntentData. Each falls back to an
     * empty string or 0 when its extra is absent.
     */
    private var mTaskName = ""
    private var mRepeat = 0
    private var tvRepeatColor = 0
    @JvmField
    var mAlarmListAdapter: TimerDpListAdapter? = null

    // ═══════════════════════════════════════════════════════════════════
    //  时间选择器与加载状态
    // ═══════════════════════════════════════════════════════════════════

    private var timeMode = TimerMode.MODE_24

    /**
     * A new controller replaces this one each time loading turns true, so dismiss only reaches the
     * most recently shown toast.
     */
    private var mLoadingToastView: ITYLoadingToastController? = null

    private val errorObserver = Observer<Any?> { }

    // ═══════════════════════════════════════════════════════════════════
    //  生命周期
    // ═══════════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_setting_alarm)
        PadLayoutUtils.applyPadDialogLayout(this)

        // The toolbar, click listeners and view model come first. initIntentData then initializes
        // the view model and builds the pickers, and initData is an empty hook that subclasses can
        // fill.
        initToolbar()
        hideTitleBarLine()
        setClickListeners()
        initViewModel()
        observeViewModel()
        initIntentData()
        initData()
    }

    fun initToolbarSave() {
        // Saving reads the pickers' current values rather than any cached state. In 24-hour mode
        // the hidden meridiem picker is still read, and its value stays 0 unless setTimePickers
        // changed it.
        setDisplayRightRedSave(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            viewModel?.apply {
                val m = this@TimerSettingActivity.timeMode
                val hour = findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).value
                val minute = findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).value
                val meridiem = findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).value
                updateTime(m, hour, minute, meridiem)
            }
        })
        setDisplayHomeAsUpEnabled()
    }

    open fun initViewModel() {
        this.viewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    open fun observeViewModel() {
        // Mode 0 shows the add title; null or any other value shows the edit title.
        viewModel?.mode?.observe(this, Observer {
            if (it != null && it == 0) {
                setTitle(getString(R.string.add_alarm_timer))
            } else {
                setTitle(getString(R.string.edit_timer))
            }
        })
        viewModel?.time?.observe(this, Observer {
            setTimePickers(it)
        })
        // When done turns true, a toast is shown and the activity finishes 15 seconds later. The
        // delay runs in the view model's scope, so clearing the view model cancels the pending
        // finish.
        viewModel?.done?.observe(this, Observer { done ->
            if (done) {
                ToastUtil2.showToast(this, R.string.device_has_unbinded)
                viewModel?.viewModelScope?.launch {
                    delay(TimeUnit.SECONDS.toMillis(15))
                    finish()
                }
            }
        })
        // A device with an empty timezone id that is not shared has its id passed back to the view
        // model. A virtual device hides the push-switch row.
        viewModel?.device?.observe(this, Observer { deviceBean ->
            if (deviceBean.timezoneId.isEmpty() && !deviceBean.isShare) {
                viewModel?.setDevId(deviceBean.devId)
            }
            if (deviceBean.isVirtual) {
                findViewById<View>(R.id.rl_timer_switch).visibility = View.GONE
            }
        })
        viewModel?.timezoneId?.observe(this, Observer {
            showTimezoneTip(it)
        })
        viewModel?.loading?.observe(this, Observer {
            if (it) {
                mLoadingToastView = LoadingToastHelper.createLoadingController()
                mLoadingToastView?.show(this)
            } else {
                mLoadingToastView?.dismiss()
            }
        })
        // Each result is routed, with its error code and message, to the shared network-error
        // handler.
        viewModel?.result?.observe(this, Observer {
            NetworkErrorUtils.handleNetworkErrorDetail(this, it.errorCode, it.error)
        })
        // Device, supportState and inGroup all set this row's visibility, and the last emission
        // wins. For example, supportState true can show the row again after a virtual device hid
        // it.
        viewModel?.supportState?.observe(this, Observer {
            if (it) {
                findViewById<View>(R.id.rl_timer_switch).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.rl_timer_switch).visibility = View.GONE
            }
        })
        viewModel?.aliasName?.observe(this, Observer {
            findViewById<AdaptiveItemView>(R.id.tv_remark).setSubtitle(it)
        })
        viewModel?.loops?.observe(this, Observer {
            setRepeatText(it)
        })
        // Each emission builds a new adapter over the emitted list and replaces the one on the
        // RecyclerView.
        viewModel?.dpBeans?.observe(this, Observer {
            findViewById<RecyclerView>(R.id.rv_add_alarm_list).addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                    .color(this.resources.getColor(R.color.ty_theme_color_b6_n7))
                    .sizeResId(R.dimen.single_pix)
                    .build()
            )
            mAlarmListAdapter = TimerDpListAdapter(this, R.layout.panel_list_item_setting, it)
            findViewById<RecyclerView>(R.id.rv_add_alarm_list).adapter = mAlarmListAdapter
        })
        viewModel?.inGroup?.observe(this, Observer {
            if (it) {
                findViewById<View>(R.id.rl_timer_switch).visibility = View.GONE
            }
        })
        viewModel?.appPush?.observe(this, Observer {
            findViewById<SwitchButton>(R.id.timer_switch).isChecked = it
        })
        viewModel?.errorMessage?.observe(this, errorObserver)
        // Returns RESULT_OK to the caller and then leaves through the normal back path.
        viewModel?.saveSuccess?.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        })
    }

    open fun initData() {
    }

    open fun initIntentData() {
        mTaskName = intent.getStringExtra("extra_task_name") ?: ""
        mRepeat = intent.getIntExtra("extra_repeat_mode", 0)
        tvRepeatColor = intent.getIntExtra("extra_title_background_color", 0)
        // With no "GWTIMER" extra, a fresh wrapper is built with mode 0, the value the mode
        // observer shows as the add title, and an empty AlarmTimerBean.
        this.mAlarmTimerBeanWrapper = intent.getParcelableExtra("GWTIMER")
            ?: AlarmTimerWrapperBean().apply {
                mode = 0
                alarmTimerBean = AlarmTimerBean()
            }
        // This needs viewModel to exist already, which initViewModel ensures in onCreate. The
        // toolbar and views are set up only after the view model has its data.
        viewModel?.initialize(mAlarmTimerBeanWrapper, mTaskName, createRepository())
        initToolbarSave()
        initView()
    }

    fun initView() {
        findViewById<SwitchButton>(R.id.timer_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
            viewModel?.setAppPush(isChecked)
        }
        // A non-zero repeat mode from the intent hides the repeat row, so the loops cannot be
        // changed here.
        if (mRepeat != 0) {
            findViewById<View>(R.id.rl_add_alarm_repeat_layout).visibility = View.GONE
        }
        initTimePickers()
    }

    // ═══════════════════════════════════════════════════════════════════
    //  ViewModel 状态同步
    // ═══════════════════════════════════════════════════════════════════

    open fun createRepository(): ITimerSettingUseCase.IRepository {
        // Subclasses can override this to supply a different repository. The default wraps the
        // AbsTimerService obtained from LiveDataUtils.
        val service = LiveDataUtils.getService<AbsTimerService>(AbsTimerService::class.java)
        return TimerSettingRepository(service)
    }

    /**
     * The loops value is a seven-character string of 0s and 1s. Four patterns map to fixed labels:
     * "1111100" shows the weekday label and "0000000" shows the once label. Any other pattern,
     * such as "1010100", is formatted by StatusBarHelper.formatLoops.
     */
    fun setRepeatText(text: String) {
        when (text) {
            "1111100" -> findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.weekday)
            "0000011" -> findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.weekend)
            "1111111" -> findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.everyday)
            "0000000" -> findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.clock_timer_once)
            else -> findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).text = StatusBarHelper.formatLoops(this, text)
        }
    }

    /**
     * The time must look like "H:m", with numeric parts on both sides of the colon. A missing
     * colon throws an index error, and a non-numeric part throws NumberFormatException.
     */
    fun setTimePickers(time: String) {
        val parts = time.split(":").toTypedArray()
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).value = parts[1].toInt()
        var hour = parts[0].toInt()
        if (timeMode == TimerMode.MODE_12) {
            findViewById<View>(R.id.np_meridiem).visibility = View.VISIBLE
            // In 12-hour mode, 13:05 becomes hour 1 with meridiem 1, 12:30 stays 12 with meridiem
            // 1, and 00:15 becomes 12 with meridiem 0. In 24-hour mode the hour is set unchanged
            // and the meridiem picker is hidden.
            if (hour >= 12) {
                if (hour == 12) hour = 12 else hour -= 12
                findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).value = 1
            } else {
                if (hour == 0) hour = 12
                findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).value = 0
            }
        } else {
            findViewById<View>(R.id.np_meridiem).visibility = View.GONE
        }
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).value = hour
    }

    /**
     * Makes the tip visible and fills the format string with the offset computed for the given
     * timezone id.
     */
    fun showTimezoneTip(timezoneId: String) {
        ActivityViewUtils.setViewVisible(findViewById<View>(R.id.tv_gcm_tip) as TextView?)
        findViewById<TextView>(R.id.tv_gcm_tip).text = String.format(
            getString(R.string.ty_tp_timer_zone_remian),
            TimeZoneUtils.getTimeZoneOffset(timezoneId)
        )
    }

    // ═══════════════════════════════════════════════════════════════════
    //  点击事件
    // ═══════════════════════════════════════════════════════════════════

    fun setClickListeners() {
        findViewById<RelativeLayout>(R.id.rl_remark).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout).setOnClickListener(this)
    }

    // ═══════════════════════════════════════════════════════════════════
    //  时间选择器初始化
    // ═══════════════════════════════════════════════════════════════════

    fun initTimePickers() {
        // The meridiem picker has two positions: 0 shows the AM string and 1 shows the PM string.
        // setTimePickers and the save button read it with that meaning.
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).maxValue = 1
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).minValue = 0
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).value = 0
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).refresh()
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_meridiem).setDisplayedValues(
            arrayOf(getString(R.string.timer_am), getString(R.string.timer_pm))
        )
        // The system's 12-hour setting picks timeMode and the hour range. Both setTimePickers and
        // the save button rely on that choice.
        if (StatusBarHelper.is12HourFormat(this)) {
            timeMode = TimerMode.MODE_12
            findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).maxValue = HOUR_MAX_12
            findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).minValue = HOUR_MIN_12
        } else {
            timeMode = TimerMode.MODE_24
            findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).maxValue = HOUR_MAX_24
            findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).minValue = HOUR_MIN_24
        }
        // Both pickers render their values with two digits, so 8 shows as "08".
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).value = HOUR_INITIAL
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_hour).setFormatter { String.format("%02d", it) }
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).minValue = MINUTE_MIN
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).maxValue = MINUTE_MAX
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).value = MINUTE_INITIAL
        findViewById<com.tuya.smart.uispecs.component.NumberPicker>(R.id.np_minute).setFormatter { String.format("%02d", it) }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  OnClickListener 实现
    // ═══════════════════════════════════════════════════════════════════

    override fun onClick(view: View?) {
        ViewTrackerAgent.onClick(view)
        // Only the remark row and the repeat row register this listener. Any other id is ignored.
        when (view?.id) {
            R.id.rl_remark -> {
                // The dialog is prefilled with the current alias, and the view model's listener
                // handles the saved text.
                FamilyDialogUtils.showInputDialog(this,
                    resources.getString(R.string.ty_share_edit_alias),
                    "", "",
                    viewModel?.aliasName?.value,
                    resources.getString(CommonStringResources.save),
                    resources.getString(CommonStringResources.cancel),
                    viewModel?.createSaveListener())
            }
            R.id.rl_add_alarm_repeat_layout -> {
                val bundle = Bundle()
                // Passes the current loops string and the intent's title color to the route opened
                // for choosing days. Its answer comes back to onActivityResult under
                // REQUEST_CHOOSE_DAYS.
                bundle.putString("extra_choose_day_mode", viewModel?.loops?.value)
                bundle.putInt("extra_title_background_color", tvRepeatColor)
                SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(this, "alarmOptionActivity", bundle, REQUEST_CHOOSE_DAYS))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A canceled result, another request code, a null intent or a missing extra leaves the
        // loops unchanged. The superclass handler runs in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_DAYS && intent != null) {
            val days = intent.getStringExtra("extra_choose_day_mode")
            if (days != null) {
                viewModel?.setLoops(days)
            }
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Returns the simple class name, so a subclass reports its own name as well.
     */
    override fun getPageName(): String {
        return TimerSettingActivity::class.java.simpleName
    }

    /**
     * The custom theme is used exactly when the pad dialog layout applies.
     */
    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    companion object {
        /**
         * This code ties the day-chooser route started in onClick to the result handled in
         * onActivityResult.
         */
        private const val REQUEST_CHOOSE_DAYS = 3
    }
}
