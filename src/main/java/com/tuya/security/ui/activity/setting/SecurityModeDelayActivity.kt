/*
 * Lets the user view and edit two delays for one security mode, the stay or away mode passed in
 * the intent. onCreate builds the views and a bottom-sheet picker, then registers LiveData
 * observers, and only then asks the view model for the stored delays. Each observed value closes
 * the picker and is written into its row as a label in the same text format as the picker entries,
 * so reopening the picker can preselect the current value by plain string match. Saving is wired
 * only while the system reports disarmed. When it is armed, a notice dialog is shown instead.
 */
package com.tuya.security.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.ui.view.loopview.LoopView

import unnamed.ArmingDelayViewModel
import unnamed.BaseActivity
import unnamed.ProtectionDialog
import unnamed.ServiceLocator
import unnamed.ToastUtil2

/**
 * The delayType field is shared state: it is set by a row click just before the picker opens, and
 * saveDelay later reads it to tell the view model which delay to update.
 */
class SecurityModeDelayActivity : BaseActivity() {

    // Which delay is edited: 0/1 armed/alarm delay in stay mode, 2/3 in away mode
    private var delayType = -1
    private lateinit var mBottomView: View
    private lateinit var mBottomDialog: BottomSheetDialog
    private lateinit var mDialog: ProtectionDialog
    private lateinit var mProtectionDialogContent: View

    /**
     * A missing "mode" extra falls back to UNDEFINE. A string that names no ModeType makes valueOf
     * throw on first access, which is inside initView.
     */
    private val mMode: ModeType by lazy {
        ModeType.valueOf(intent.getStringExtra("mode") ?: ModeType.UNDEFINE.name)
    }

    companion object {
        /**
         * The step between picker entries in seconds. The list below holds seven entries: 0, 30,
         * 60, 90, 120, 150 and 180.
         */
        private const val count: Int = 30
    }

    override fun getPageName(): String = SecurityModeDelayActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_activity_mode_delay)
        // The order matters. initView must run before observeViewModel because the observers call
        // mBottomDialog.dismiss(), and that lateinit field is only assigned in setupBottomDialog.
        // initData runs last so the refreshed values reach observers that are already registered.
        initState()
        initView()
        observeViewModel()
        initData()
    }

    fun initState() {
        // Nothing to do
    }

    fun initView() {
        mDialog = ProtectionDialog(this)
        mProtectionDialogContent = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)

        findViewById<ActivityToolBar>(R.id.protection_tool_bar).apply {
            setLeftImageRes(R.drawable.armed_ty_ic_top_back)
            when (mMode) {
                ModeType.MODE_STAY -> {
                    setCenterTitle(getString(R.string.home_security_protect_staying))
                }
                ModeType.MODE_AWAY -> {
                    setCenterTitle(getString(R.string.home_security_protect_leaving))
                }
                else -> {
                    setCenterTitle(getString(R.string.hs_security_modes))
                }
            }
            setRightText(getString(R.string.home_security_mode_save))
            setLeftImageOnClickListener(View.OnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                onBackPressed()
            })
        }
        findViewById<RelativeLayout>(R.id.mode_setting_disarmed_rl)
            .setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // Stay mode maps to 0 and away mode to 2. Any other mode, UNDEFINE included, also
                // takes the away value.
                delayType = if (mMode == ModeType.MODE_STAY) 0 else 2

                showDelayPicker(
                    findViewById<TextView>(R.id.mode_setting_armed_delay_tv).text.toString()
                )
            }

        findViewById<RelativeLayout>(R.id.mode_setting_alarm_rl)
            .setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                delayType = if (mMode == ModeType.MODE_STAY) 1 else 3

                showDelayPicker(
                    findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).text.toString()
                )
            }

        setupBottomDialog()

        // The current mode is read from the view model. The notice appears for any state other
        // than disarmed or undefined.
        if (mVM.getCurrentMode() != ModeType.MODE_DISARMED &&
            mVM.getCurrentMode() != ModeType.UNDEFINE
        )
            showArmedChangingDialog()
    }

    fun showArmedChangingDialog() {
        with(mDialog) {
            setTitleText(getString(R.string.hs_notice_when_armed_changing_title))
            setCancelText(getString(R.string.ty_cancel))
            setConfirmText(getString(R.string.hs_notice_when_armed_changing_confirm))
            addCustomContent(mProtectionDialogContent, 0)
            setConfirmClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // The elvis operator makes the mode callback a fallback. It is used only when the
                // expression on the left is null, for example when no delay callback is
                // registered.
                securityArmAbilityUIService.getDelayCallback()?.onComplete() ?: securityArmAbilityUIService
                    .getModeCallback()?.onComplete()
            }
            show()
        }
    }

    fun initData() {
        mVM.refreshDelayTimes(mMode)
    }

    fun observeViewModel() {
        // Each emission also dismisses the picker, so a successful update closes the sheet. For a
        // value of 60, the row shows "60" followed by the seconds suffix.
        mVM.getAlarmDelay().observe(this,
            Observer<Int> { second ->
                mBottomDialog.dismiss()
                findViewById<TextView>(R.id.mode_setting_alarm_delay_tv).apply {
                    text =
                        second.toString() + resources.getString(R.string.home_security_mode_delay_seconds)
                }
            })
        mVM.getArmedDelay().observe(this,
            Observer<Int> { second ->
                mBottomDialog.dismiss()
                findViewById<TextView>(R.id.mode_setting_armed_delay_tv).apply {
                    text =
                        second.toString() + resources.getString(R.string.home_security_mode_delay_seconds)
                }
            })
        // Errors are shown as a toast and leave the picker as it is.
        mVM.getErrorMessage().observe(this,
            Observer<String> { errorMsg -> ToastUtil2.show(this, errorMsg) })
    }

    fun setupBottomDialog() {
        mBottomView = View.inflate(this, R.layout.armed_delay_time_selector, null)
        mBottomView.findViewById<LoopView>(R.id.select_loop_view).apply {
            setItems(mSelectTimeList)
            setCenterTextColor(ContextCompat.getColor(this@SecurityModeDelayActivity, R.color.ty_theme_color_b4_n1))
            setOuterTextColor(ContextCompat.getColor(this@SecurityModeDelayActivity, R.color.ty_theme_color_b4_n6))
            setTextSize(18f)
            refresh()
        }

        mBottomDialog = BottomSheetDialog(this).apply {
            // With cancel-on-outside-touch and back-press dismissal turned off, the sheet closes
            // only through the cancel button or a delay emission.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(mBottomView)
        }
        R.id.select_cancle_tv.let {
            mBottomView.findViewById<TextView>(it).setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                if (mBottomDialog.isShowing) mBottomDialog.dismiss()
            }
        }
        // In any mode other than MODE_DISARMED, including UNDEFINE, the confirm text is greyed and
        // gets no click listener, so nothing can be saved.
        if (mVM.getCurrentMode() != ModeType.MODE_DISARMED) {
            R.id.select_certain_tv.let {
                mBottomView.findViewById<TextView>(it).setTextColor(
                    ContextCompat.getColor(this, R.color.ty_theme_color_b4_n2)
                )
            }
        } else {
            R.id.select_certain_tv.let {
                mBottomView.findViewById<TextView>(it).setTextColor(
                    ContextCompat.getColor(this, R.color.ty_theme_color_m1)
                )
                mBottomView.findViewById<TextView>(it).setOnClickListener { view ->
                    ViewTrackerAgent.onClick(view)
                    saveDelay()
                }
            }
        }
    }

    /**
     * This reads the wheel's selected entry and strips the seconds suffix to get the number. For
     * example, "90" plus the suffix splits into "90" and an empty tail, and the first part parses
     * to 90. A parse failure or an exception thrown by updateDelayTime is caught and reported as a
     * network error.
     */
    private fun saveDelay() {
        kotlin.runCatching {
            mVM.updateDelayTime(
                delayType,
                mSelectTimeList[mBottomView.findViewById<LoopView>(R.id.select_loop_view).getSelectedItem()]
                    .split(resources.getString(R.string.home_security_mode_delay_seconds)).get(0).toInt()
            )
        }.onFailure {
            showToast(R.string.network_error)
        }
    }

    /**
     * The label text is compared exactly with each list entry. If nothing matches, such as an
     * initial label in another format, the wheel starts at 0 seconds.
     */
    private fun showDelayPicker(second: String) {
        var selectedPosition = 0
        // If the sheet is already showing, the call does nothing, so a second tap does not reset
        // the wheel.
        if (!mBottomDialog.isShowing) {
            mSelectTimeList.forEachIndexed { index, time ->
                if (second == time) {
                    selectedPosition = index
                }
            }
            mBottomView.findViewById<LoopView>(R.id.select_loop_view).setCurrentPosition(
                selectedPosition
            )
            mBottomDialog.show()
        }
    }

    /**
     * The service is resolved by class name and cast on first use. This happens only when the
     * notice's confirm button is pressed.
     */
    private val securityArmAbilityUIService: AbsSecurityArmAbilityUIService by lazy {
        ServiceLocator.findService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService
    }

    /**
     * Each entry is the number followed by the localized seconds string. This same format is
     * written by the observers and parsed back in saveDelay.
     */
    private val mSelectTimeList: ArrayList<String> by lazy {
        arrayListOf(
            "0" + resources.getString(R.string.home_security_mode_delay_seconds),
            count.toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds),
            (count * 2).toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds),
            (count * 3).toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds),
            (count * 4).toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds),
            (count * 5).toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds),
            (count * 6).toString() +
                    resources.getString(R.string.home_security_mode_delay_seconds)
        )
    }

    /**
     * The view model is scoped to this activity's ViewModelStore and built by the default factory,
     * so its LiveData survives configuration changes.
     */
    private val mVM: ArmingDelayViewModel by ViewModelLazy(
        ArmingDelayViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory })
}
