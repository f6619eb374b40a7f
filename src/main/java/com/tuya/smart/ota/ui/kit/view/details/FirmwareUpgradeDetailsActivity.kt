/*
 * Shows the firmware upgrade state of one device, whose id comes from the "devId" intent extra,
 * and hands every user action to an OtaUpgradePresenter, which reports back through the
 * IFirmwareUpgradeView methods. Startup order matters: onCreate calls initData before initView,
 * and initData assigns mDeviceId before first reading the lazy presenter and the lazy auto-upgrade
 * flag, both of which capture that id once. The views are lateinit and bound only in initView, so
 * view callbacks depend on that binding. The autoUpgradeOpen flag links the programmatic switch
 * updates to the switch listener, and each exit through finishActivity returns the presenter's
 * current OTA status to the caller.
 */
package com.tuya.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.ota.ui.kit.R
import com.tuya.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.tuya.smart.ota.ui.kit.widget.FirmwareInfoCard
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseToolbarActivity
import unnamed.ActivityNavigator2
import unnamed.ColorRes8
import unnamed.IdRes8
import unnamed.LayoutRes9
import unnamed.OtaDeviceUtils
import unnamed.OtaUpgradePresenter
import unnamed.StringRes9
import unnamed.TipToastHelper
import unnamed.UpgradeUtils
import unnamed.TrackingHelper

class FirmwareUpgradeDetailsActivity : BaseToolbarActivity(), OtaUpgradeContract.IFirmwareUpgradeView {

    lateinit var mFirmwareInfoCard: FirmwareInfoCard

    lateinit var mOtaTopTipLayout: LinearLayout
    lateinit var mOtaTopTipText: TextView

    // 自动升级开关
    lateinit var mOtaAutoUpgradeSwitcher: SwitchButton

    lateinit var mSwitchDescText: TextView

    lateinit var llAutoUpgradeFooter: LinearLayout

    lateinit var rlAutoUpgradeContainer: RelativeLayout

    lateinit var mDeviceId: String

    /**
     * Read once from the intent; when true, back goes straight to finish, onStop skips the
     * presenter and the success toast is suppressed.
     */
    private val fromDevListLazy = lazy { intent.getBooleanExtra("from_dev_list", false) }
    val isFromDevList by fromDevListLazy

    /**
     * Evaluated once; an empty device id or a device unknown to OtaDeviceUtils yields false. It
     * must not be read before initData sets mDeviceId.
     */
    private val supportAutoUpgradeLazy = lazy {
        if (TextUtils.isEmpty(mDeviceId)) return@lazy false
        OtaDeviceUtils.getDevice(mDeviceId)?.isSupportAutoUpgrade ?: false
    }
    val isSupportAutoUpgrade by supportAutoUpgradeLazy

    /**
     * Created on first access, which is inside initData after mDeviceId is set, so the presenter
     * keeps that id for the rest of the activity.
     */
    private val presenterLazy = lazy { OtaUpgradePresenter(this, mDeviceId, this) }
    val otaPresenter: OtaUpgradeContract.IOtaPresenter by presenterLazy

    /**
     * While true, the next switch callback only clears this flag and returns. This lets
     * setAutoUpgradeOpen(true) check the switch without opening the confirm dialog.
     * showFirmwareInfo also clears it for a device without auto-upgrade support.
     */
    private var autoUpgradeOpen = true


    /**
     * Always returns RESULT_OK with the presenter's status under "ota_upgrade_state", for callers
     * that started this page through start with a request code.
     */
    override fun finishActivity() {
        val intent = Intent().apply {
            putExtra("ota_upgrade_state", otaPresenter.getCurrentStatus())
        }
        setResult(Activity.RESULT_OK, intent)
        super.finishActivity()
    }

    override fun getPageName(): String {
        return "FirmwareUpgradeDetailsActivity"
    }

    /**
     * The "isNight" extra selects the dark styling applied in the status bar, toolbar and
     * initView.
     */
    override fun isUseCustomTheme(): Boolean {
        return intent.getBooleanExtra("isNight", false)
    }

    override fun initData() {
        mDeviceId = intent.getStringExtra("devId") ?: ""
        val isPanelFrom = intent.getBooleanExtra("is_panel_from", false)
        otaPresenter.prepareUpgradeInfo()
        otaPresenter.setPanelFrom(isPanelFrom)
        if (isSupportAutoUpgrade) {
            otaPresenter.checkAutoUpgrade()
        }
    }

    override fun initSystemBarColor() {
        if (isUseCustomTheme()) {
            applyStatusBarColor(this, resources.getColor(ColorRes8.ota_update_status_bar_night_mode_color))
        } else {
            super.initSystemBarColor()
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect, and clearing
     * the translucent flag stops the bar from overlaying content. Resetting systemUiVisibility to
     * 0 drops any light-status-bar or layout flags. The root child may be absent, so it is checked
     * before fitsSystemWindows is turned off and insets are dispatched again.
     */
    fun applyStatusBarColor(activity: Activity, statusColor: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = statusColor
        window.decorView.systemUiVisibility = 0

        val contentView = window.findViewById<ViewGroup>(android.R.id.content)
        val rootView = contentView.getChildAt(0)
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false)
            ViewCompat.requestApplyInsets(rootView)
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()

        hideTitleBarLine()
        // Dark mode repaints the toolbar and swaps in white title text and a white back icon.
        if (isUseCustomTheme()) {
            mToolBar.setBackgroundColor(resources.getColor(ColorRes8.ota_update_firmware_item_bg_dark))
            val tvTitle = mToolBar.findViewById<TextView>(IdRes8.toolbar_title)
            tvTitle.setTextColor(ContextCompat.getColor(this, ColorRes8.white))
            mToolBar.setNavigationIcon(R.drawable.tysmart_back_white)

        }
    }

    fun initView() {
        setTitle(StringRes9.check_firmware_update)
        mFirmwareInfoCard = findViewById(IdRes8.info_card_ota)
        mOtaTopTipLayout = findViewById(IdRes8.ll_ota_top_tip)
        mOtaTopTipText = findViewById(IdRes8.tvOtaTipText)
        mOtaAutoUpgradeSwitcher = findViewById(IdRes8.ota_sb_auto_update)
        mSwitchDescText = findViewById(IdRes8.tv_ota_switch_desc)
        val contentContainer = findViewById<LinearLayout>(IdRes8.ll_ota_upgrade_page_container)
        llAutoUpgradeFooter = findViewById(IdRes8.ll_update_footer)
        rlAutoUpgradeContainer = findViewById(IdRes8.rl_ota_switch_box)
        val switchTitle = findViewById<TextView>(IdRes8.tv_ota_switch_title)
        // Same id as mSwitchDescText, so both names refer to one view.
        val description = findViewById<TextView>(IdRes8.tv_ota_switch_desc)
        if (isUseCustomTheme()) {
            mFirmwareInfoCard.applyDarkTheme()
            contentContainer.setBackgroundColor(ContextCompat.getColor(this, ColorRes8.ota_ipc_bg_color_dark))
            rlAutoUpgradeContainer.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    ColorRes8.ota_update_firmware_item_bg_dark
                )
            )
            val customDrawable: Drawable? =
                ContextCompat.getDrawable(this, R.drawable.ota_dark_switch_bg)
            mOtaAutoUpgradeSwitcher.setBackDrawable(customDrawable)
            description.setTextColor(ContextCompat.getColor(this, ColorRes8.ota_update_firmware_text_color2_dark))
            switchTitle.setTextColor(ContextCompat.getColor(this, ColorRes8.ota_update_firmware_text_color1_dark))
        }
        // The footer is shown only for devices that support auto upgrade; hideAutoUpgradeFooter
        // can still hide it later.
        llAutoUpgradeFooter.visibility =
            if (isSupportAutoUpgrade) View.VISIBLE else View.GONE
        mOtaAutoUpgradeSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoUpgradeSwitchChanged(
                buttonView,
                isChecked
            )
        }
        // While the card's button is in its cancel state, a tap calls startAutoUpgrade, otherwise
        // startManualUpgrade; each `also` block sends its tracking event after the presenter call.
        mFirmwareInfoCard.setUpgradeClickListener {
            if (mFirmwareInfoCard.isCancelButton()) otaPresenter.startAutoUpgrade()
                .also {
                    TrackingHelper.trackEvent("ty_2btrz77fzedhwq6phad2fiw4ty3vfqxc")
                } else otaPresenter.startManualUpgrade().also {
                val map =
                    hashMapOf("position" to "mannul")
                TrackingHelper.trackEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", map)
            }
        }
    }

    /**
     * Flow when the flag is clear: turning the switch on opens a confirm dialog. Cancelling
     * unchecks the switch, and that re-enters this method with checked false, so the off branch
     * hides the upgrade button and reports false to the presenter. Confirming enables auto upgrade
     * and shows the button. The switch is already checked before the dialog answers.
     */
    private fun onAutoUpgradeSwitchChanged(button: CompoundButton, checked: Boolean) {
        if (autoUpgradeOpen) {
            autoUpgradeOpen = false
            return
        }
        // 在回调中拦截状态变化
        if (checked) {
            // 打开开关的拦截
            val tip = getString(StringRes9.ty_firmware_auto_upgrade_switch_open_tip)
            val ok = getString(StringRes9.ty_confirm)
            val cancel = getString(StringRes9.ty_cancel)
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                "",
                tip,
                ok,
                cancel,
                false,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any): Boolean {
                        mOtaAutoUpgradeSwitcher.isChecked = false
                        return true
                    }

                    override fun onConfirm(o: Any): Boolean {
                        otaPresenter.setAutoUpgradeEnabled(true)
                        val map = hashMapOf("position" to "auto")
                        TrackingHelper
                            .trackEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", map)
                        mFirmwareInfoCard.updateUpgradeButtonVisibility(checked)
                        return true
                    }
                }
            )

        } else {
            // 关闭开关的拦截
            mFirmwareInfoCard.updateUpgradeButtonVisibility(false)
            otaPresenter.setAutoUpgradeEnabled(false)
        }
    }

    override fun showOtaTopTip(remind: String, hidden: Boolean) {
        if (hidden) {
            mOtaTopTipLayout.visibility = View.GONE
        } else {
            mOtaTopTipLayout.visibility = View.VISIBLE
            mOtaTopTipText.text = remind
        }
    }

    /**
     * The flag is set before the switch changes. With true, the resulting callback is swallowed.
     * With false, the flag is clear, so if the switch reports the change, the off branch runs and
     * passes false to the presenter.
     */
    override fun setAutoUpgradeOpen(isOpen: Boolean) {
        autoUpgradeOpen = isOpen
        // 打开或关闭开关
        mOtaAutoUpgradeSwitcher.isChecked = isOpen
        mFirmwareInfoCard.updateUpgradeButtonVisibility(isOpen)
    }

    override fun hideAutoUpgradeFooter() {
        llAutoUpgradeFooter.visibility = View.GONE
    }

    override fun setSwitchDesc(desc: String) {
        mSwitchDescText.text = desc
    }

    /**
     * The switch state is read before setCard, so the card reflects the switch as it stood on
     * entry.
     */
    override fun showFirmwareInfo(
        otaStatus: Int,
        firmwareType: Int,
        list: List<UpgradeInfoBean>
    ) {
        val isCheckS = mOtaAutoUpgradeSwitcher.isChecked
        mFirmwareInfoCard.setCard(isCheckS, mDeviceId)
        mFirmwareInfoCard.setData(otaStatus, firmwareType, list)
        // When UpgradeUtils reports a PID upgrade for a power tag, both the switch container and
        // its description are hidden.
        val hasPowerTagUpgrade = UpgradeUtils.hasPidUpgradeForPowerTag(list, mDeviceId)
        rlAutoUpgradeContainer.visibility = if (hasPowerTagUpgrade) View.GONE else View.VISIBLE
        mSwitchDescText.visibility = if (!UpgradeUtils.hasPidUpgradeForPowerTag(
                list,
                mDeviceId
            )
        ) View.VISIBLE else View.GONE
        // A device known not to support auto upgrade clears the suppression flag, so the next
        // switch callback is handled normally.
        val devBean = OtaDeviceUtils.getDevice(mDeviceId)
        if (devBean != null && !devBean.isSupportAutoUpgrade) {
            autoUpgradeOpen = false
        }
        // The upgrade button is shown only when the switch is on and the device is unknown or
        // supports auto upgrade; for example, switch on with an unsupported device gives false.
        mFirmwareInfoCard.updateUpgradeButtonVisibility(
            isCheckS && (devBean == null || devBean.isSupportAutoUpgrade)
        )
    }

    override fun setUpgradeProgress(progress: Int) {
        mFirmwareInfoCard.upgradingProcess = progress
    }

    override fun showUpgrading() {
        mFirmwareInfoCard.disableUpgradeButton()
    }

    /**
     * The tip is skipped when opened from the device list; the progress is forced to 100 either
     * way.
     */
    override fun onUpgradeSuccess() {
        if (!isFromDevList) {
            TipToastHelper.showTip(this, getString(StringRes9.ty_device_upgrade_success))
        }

        setUpgradeProgress(100)
    }

    /**
     * From the device list the page closes with its result at once; otherwise the presenter
     * decides and may call closePage.
     */
    override fun onBackPressed() {
        if (isFromDevList) {
            finishActivity()
        } else {
            otaPresenter.onBackRequested()
        }
    }

    /**
     * initData must run before initView, because initView reads isSupportAutoUpgrade and
     * otaPresenter, and both depend on mDeviceId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i("firmware_ota_FirmwareUpgradeDetailsActivity", "onCreate.")
        setContentView(LayoutRes9.ota_activity_firmware_upgrade_details)
        initData()
        initToolbar()
        hideTitleBarLine()
        initView()
    }

    override fun onDestroy() {
        L.i("firmware_ota_FirmwareUpgradeDetailsActivity", "onDestroy.")
        // 在 super.onDestroy() 之前调用 presenter.destroy()
        otaPresenter.destroy()
        super.onDestroy()
    }

    /**
     * Pages opened from the device list do not notify the presenter on stop.
     */
    override fun onStop() {
        super.onStop()
        if (isFromDevList) return
        otaPresenter.onPageStopped()
    }

    /**
     * Goes through finishActivity so the OTA status result is set.
     */
    override fun closePage() {
        finishActivity()
    }

    companion object {
        /**
         * An Activity context starts the page for a result with request code 1002. Any other
         * context cannot receive a result and needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        @JvmStatic
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (context is Activity) {
                ActivityNavigator2.startActivityForResult(
                    context,
                    intent,
                    1002,
                    0,
                    false
                )
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
