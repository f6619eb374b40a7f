/*
 * Shows the devices that can take part in one security mode (stay, away, 24-hour or other), lets
 * the user select whole groups or single sub-devices, and saves the selection. onCreate reads the
 * mode from the intent, builds the toolbar and list, subscribes to the SecurityModeViewModel's
 * LiveData, and then asks the view model to load. List, save-result, empty-state and IPC-warning
 * updates all come back through those observers. Selection flags are changed on the view model's
 * list objects and redrawn through the adapter. If the current mode is neither disarmed nor
 * undefined, a confirmation dialog opens and the save button stops saving.
 */
package com.tuya.security.ui.activity.setting

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.ui.base.adapter.BaseQuickAdapter
import unnamed.BaseActivity
import unnamed.LoadingDialogUtils
import unnamed.ProtectionDialog
import unnamed.SecurityModeDeviceListAdapter
import unnamed.SecurityModeViewModel
import unnamed.ServiceLocator

/**
 * 模式选择设备
 */
class SecurityModeDeviceListActivity : BaseActivity() {
    /**
     * Created in initView and filled in by showArmedChangeDialog, so it must not be touched before
     * initView runs.
     */
    private lateinit var mDialog: ProtectionDialog
    /**
     * Built on the first back press that finds changes, then reused for later back presses.
     */
    private var mUnsaveDialog: ProtectionDialog? = null
    /**
     * Replaced by a fresh dialog each time showIpcDialog runs.
     */
    private lateinit var mIpcDialog: ProtectionDialog

    /**
     * Inflated in initView and added as the body of mDialog by showArmedChangeDialog.
     */
    private lateinit var mProtectionDialogContent: View
    /**
     * Set to true by every item-child tap, even a tap that then returns without changing anything.
     * It is never reset here, and it makes onBackPressed ask before leaving.
     */
    private var mModified: Boolean = false

    /**
     * Set by readModeFromIntent before initView reads it. It chooses the title and tip and is
     * passed to loadModeList, toggleSubDevice and saveModes.
     */
    private var mode: ModeType = ModeType.UNDEFINE

    // 获取安防能力服务
    private val securityArmAbilityUIService by lazy {
        // Looked up on first use only, which happens when the armed-change dialog is confirmed.
        // The `as` cast throws if the lookup returns null or an object of another type.
        ServiceLocator.getService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService
    }

    /**
     * Explains the mode and is opened from the clickable part of the tip text; it is built on the
     * first showTipsDialog call and reused after that.
     */
    private val mTipsDialog: ProtectionDialog by lazy {
        val dialog = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)
        val desc: TextView = dialog.findViewById(R.id.armed_mode_device_ipc_dialog_content_tv)

        desc.text = this.getString(R.string.hs_protect_mode_dialog_content)

        ProtectionDialog(this).apply {
            setTitleText(getString(R.string.hs_protect_mode_dialog_title))
            setConfirmText(getString(R.string.got_it))
            setConfirmTextBold()
            setConfirmTextColor(
                ContextCompat.getColor(
                    this@SecurityModeDeviceListActivity,
                    R.color.ty_theme_color_b4_n2
                )
            )
            hideDividerAndCancel()
            addCustomContent(dialog, 0)
            setConfirmClickListener {
                ViewTrackerAgent.onClick(it)
                dismiss()
            }
        }
    }

    /**
     * Scoped to this activity by viewModels(), so the loaded list and save state outlive
     * configuration changes.
     */
    private val mVM: SecurityModeViewModel by viewModels()

    /**
     * 解析 intent 参数 mode:模式类型
     */
    private fun readModeFromIntent() {
        // A missing extra falls back to UNDEFINE. A string that is not a ModeType constant name
        // makes valueOf throw IllegalArgumentException, so onCreate fails.
        mode = ModeType.valueOf(intent.getStringExtra("mode") ?: "UNDEFINE")
    }

    override fun getPageName(): String {
        return this.javaClass.name
    }

    /**
     * Starts empty; rows arrive only through setData in the mode-list observer.
     */
    private val mArmedModeListAdapter by lazy {
        SecurityModeDeviceListAdapter(ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.armed_activity_device_list)
        // The mode must be read before initView, because the title and tip depend on it. Observers
        // are attached before initData starts the load. initData may call showArmedChangeDialog,
        // which needs mDialog from initView and replaces the save listener set there.
        readModeFromIntent()
        initView()
        observeViewModel()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeViewModel() {
        mVM.getModeList().observe(this) {
            // An empty list greys the save text, replaces its listener with one that only records
            // the tap, and shows the blank page instead of the list and tip.
            if (it.isEmpty()) {
                // 无设备时禁用保存
                findViewById<ActivityToolBar>(R.id.protection_tool_bar).apply {
                    this.setRightTextColor(
                        ContextCompat.getColor(
                            this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b2_n7
                        )
                    )
                    this.setsetRightTextOnClickListener { view ->
                        ViewTrackerAgent.onClick(view)
                    }
                }
                findViewById<RelativeLayout>(R.id.protection_blank_page).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.protection_rv).visibility = View.GONE
                findViewById<TextView>(R.id.protection_tip).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.protection_blank_page).visibility = View.GONE
                findViewById<RecyclerView>(R.id.protection_rv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.protection_tip).visibility = View.VISIBLE
            }
            // Runs in both branches, so an empty list also clears rows shown earlier.
            mArmedModeListAdapter.setData(it)
        }
        mVM.getSaveResult().observe(this) {
            // Three handlers are passed. The first does nothing. The second gets an error code and
            // message. The third hides the loading dialog and closes the page.
            it.dispatchByName({
            }, { code, errorMsg ->
                if (code == "900007") {
                    LoadingDialogUtils.hide()
                    showToast(getString(R.string.hs_mode_setting_device_tips))
                } else {
                    LoadingDialogUtils.hide()
                    showToast(errorMsg)
                }
            }, {
                LoadingDialogUtils.hide()
                finish()
            })
        }
        mVM.getEmptyState().observe(this) {
            // A false value ends the save spinner with the same device tip used for the error code
            // above.
            if (!it) {
                LoadingDialogUtils.hide()
                showToast(R.string.hs_mode_setting_device_tips)
            }
        }
        // Each true emission builds and shows a new IPC dialog.
        mVM.getIpcWarningShown().observe(this) { shown ->
            if (shown) {
                showIpcDialog()
            }
        }
    }

    /**
     * Needed so the ClickableSpan below receives taps on the TextView.
     */
    private fun setupTipText() {
        findViewById<TextView>(R.id.protection_tip).movementMethod =
            LinkMovementMethod.getInstance()
        // The tip is the tips string followed by a space and the detail string. For example, with
        // a 10-char tips string and a 6-char moreStr (space included), range 0..10 gets colour
        // b1_n2, and range 10..16 gets colour m4 and opens the tips dialog. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at a span's edges out of that span.
        val href = SpannableStringBuilder().apply {
            val hrefStr = getString(R.string.hs_protect_mode_tips)
            append(hrefStr)
            val moreStr = " ${getString(R.string.hs_protect_mode_tips_detail)}"
            append(moreStr)

            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showTipsDialog()
                    }

                    // Uses the paint's link colour and drops the default link underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    }
                },
                hrefStr.length,
                hrefStr.length + moreStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b1_n2)
                ),
                0,
                hrefStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this@SecurityModeDeviceListActivity, R.color.ty_theme_color_m4)
                ),
                hrefStr.length,
                hrefStr.length + moreStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A transparent highlight keeps a coloured background from showing while the link is
        // pressed.
        findViewById<TextView>(R.id.protection_tip).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.protection_tip).text = href
    }

    private fun showIpcDialog() {
        mIpcDialog = ProtectionDialog(this)
        val dialogView = View.inflate(this, R.layout.armed_mode_device_dialog_list, null)
        val desc: TextView = dialogView.findViewById(R.id.armed_mode_device_ipc_dialog_content_tv)
        desc.text = getString(R.string.hs_security_ipc_alert_content_desc)
        mIpcDialog.apply {
            hideDividerAndCancel()
            setTitleText(getString(R.string.hs_security_ipc_alert_title))
            setConfirmText(getString(R.string.got_it))
            setConfirmTextBold()
            setConfirmTextColor(
                ContextCompat.getColor(
                    this@SecurityModeDeviceListActivity,
                    R.color.ty_theme_color_b4_n2
                )
            )
            addCustomContent(dialogView, 72)
            setConfirmClickListener {
                ViewTrackerAgent.onClick(it)
                dismiss()
            }
            show()
        }
    }

    private fun showTipsDialog() {
        mTipsDialog.show()
    }

    private fun initData() {
        // Starts the load for the intent's mode. It then checks the view model's current mode
        // type, and any value other than disarmed or undefined opens the armed-change dialog.
        mVM.loadModeList(mode)
        if (!(mVM.getCurrentModeType() == ModeType.MODE_DISARMED || mVM.getCurrentModeType() == ModeType.UNDEFINE)) {
            showArmedChangeDialog()
        }
    }

    private fun initView() {
        mDialog = ProtectionDialog(this)
        mProtectionDialogContent =
            View.inflate(this, R.layout.armed_mode_device_dialog_list, null)

        findViewById<ActivityToolBar>(R.id.protection_tool_bar).apply {
            this.setLeftImageRes(R.drawable.armed_ty_ic_top_back)
            // Stay and away get the clickable tip. 24-hour gets plain tip text. Every other mode,
            // UNDEFINE included, sets no tip text here.
            when (mode) {
                ModeType.MODE_STAY -> {
                    this.setCenterTitle(getString(R.string.home_security_protect_staying))
                    setupTipText()
                }
                ModeType.MODE_AWAY -> {
                    this.setCenterTitle(getString(R.string.home_security_protect_leaving))
                    setupTipText()
                }
                ModeType.MODE_24HOUR -> {
                    this.setCenterTitle(getString(R.string.home_security_protect_allhours))
                    findViewById<TextView>(R.id.protection_tip).text =
                        getString(R.string.home_security_protect_mode_allhours_tips)
                }
                else -> {
                    this.setCenterTitle(getString(R.string.hs_security_modes))
                }
            }
            this.setRightText(getString(R.string.home_security_mode_save))
            this.showRightText()
            this.setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                onBackPressed()
            }
            // Shows a loading dialog with an empty message and then asks the view model to save.
            // The save-result or empty-state observer hides the dialog again.
            this.setsetRightTextOnClickListener {
                ViewTrackerAgent.onClick(it)
                LoadingDialogUtils.showWithMessage(this@SecurityModeDeviceListActivity, "")
                mVM.saveModes(mode)
            }
        }

        findViewById<RecyclerView>(R.id.protection_rv).run {
            this.layoutManager = LinearLayoutManager(this@SecurityModeDeviceListActivity)
            this.adapter = mArmedModeListAdapter
            // A single listener handles taps on child views of every row; view.id tells a group
            // row from a sub-device row.
            this@SecurityModeDeviceListActivity.mArmedModeListAdapter.setOnItemChildClickListener(
                object : BaseQuickAdapter.OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<Any, com.tuya.security.ui.base.adapter.BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        // Marked before any check, so even ignored taps count as a change for
                        // onBackPressed.
                        this@SecurityModeDeviceListActivity.mModified = true
                        when (view.id) {
                            R.id.protection_item_root_view -> {
                                // position indexes the view model's current list value, which
                                // matches what was passed to the adapter. A null list or null
                                // group data ends the tap.
                                val group = mVM.getModeList().value?.get(position)
                                val groupData = group?.data
                                    ?: return

                                // Rows that are not allowed to be selected ignore taps.
                                if (!groupData.isAllowSelect) return

                                if (groupData.isSelectState) {
                                    val subList = groupData.subDevices
                                    // 仍有已选中的子设备时不能取消整组
                                    if (!subList.isNullOrEmpty() && subList.any { it.isSelectState && it.isAllowSelect }) {
                                        return
                                    }
                                    groupData.isSelectState = false
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // The group is marked selected and toggleSubDevice is called
                                    // for each sub-device index with an empty callback. The list
                                    // is then redrawn once.
                                    groupData.isSelectState = true
                                    groupData.subDevices.forEachIndexed { idx, _ ->
                                        mVM.toggleSubDevice(
                                            position,
                                            idx,
                                            mode
                                        ) {}
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            R.id.protection_item_layout -> {
                                // The tapped child's tag must hold the sub-device index as an Int,
                                // or the cast throws. The redraw happens only in the view model's
                                // callback.
                                mVM.toggleSubDevice(
                                    position,
                                    view.tag as Int,
                                    mode
                                ) {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    private fun showArmedChangeDialog() {
        mDialog.apply {
            setTitleText(getString(R.string.hs_notice_when_armed_changing_title))
            setCancelText(getString(R.string.ty_cancel))
            setConfirmText(getString(R.string.hs_notice_when_armed_changing_confirm))
            setConfirmTextColor(
                ContextCompat.getColor(
                    this@SecurityModeDeviceListActivity,
                    R.color.ty_theme_color_b4_n2
                )
            )
            setCancelTextColor(
                ContextCompat.getColor(
                    this@SecurityModeDeviceListActivity,
                    R.color.ty_theme_color_b4_n1
                )
            )
            addCustomContent(mProtectionDialogContent, 0)
            // Completes the device callback if the service has one, otherwise the mode callback if
            // that is present.
            setConfirmClickListener {
                ViewTrackerAgent.onClick(it)
                val deviceCallback = securityArmAbilityUIService.getDeviceCallback()
                if (deviceCallback != null) {
                    deviceCallback.onComplete()
                } else {
                    val modeCallback = securityArmAbilityUIService.getModeCallback()
                    modeCallback?.onComplete()
                }
            }
            show()
        }
        // 布防中禁用保存
        findViewById<ActivityToolBar>(R.id.protection_tool_bar).apply {
            this.setRightTextColor(
                ContextCompat.getColor(
                    this@SecurityModeDeviceListActivity, R.color.ty_theme_color_b2_n7
                )
            )
            this.setsetRightTextOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
            }
        }
    }

    override fun onBackPressed() {
        // With no recorded change the page closes at once.
        if (!mModified) {
            super.onBackPressed()
            return
        }
        if (mUnsaveDialog != null) {
            mUnsaveDialog?.show()
        } else {
            // Confirm (exit) and cancel use the opposite colours from the armed-change dialog.
            mUnsaveDialog = ProtectionDialog(this).apply {
                setTitleText(getString(R.string.home_security_protect_mode_unsave))
                setCancelText(getString(R.string.ty_cancel))
                setConfirmText(getString(R.string.ty_exit))
                setConfirmTextColor(
                    ContextCompat.getColor(
                        this@SecurityModeDeviceListActivity,
                        R.color.ty_theme_color_b4_n1
                    )
                )
                setCancelTextColor(
                    ContextCompat.getColor(
                        this@SecurityModeDeviceListActivity,
                        R.color.ty_theme_color_b4_n2
                    )
                )
                setConfirmClickListener {
                    ViewTrackerAgent.onClick(it)
                    // The super call inside the lambda reaches the Activity's own back handling,
                    // bypassing this override, so confirming leaves without showing the dialog
                    // again.
                    super.onBackPressed()
                }
            }
            mUnsaveDialog?.show()
        }
    }
}
