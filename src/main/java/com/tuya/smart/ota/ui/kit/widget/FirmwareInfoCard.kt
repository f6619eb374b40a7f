/*
 * FirmwareInfoCard is a card view that shows one device's firmware OTA state in one of two panels:
 * an update panel or a latest-version panel. Callers set the checked flag and device id with
 * setCard and register a click callback, then push a status code and firmware list through
 * setData. setData stores the list and status, then routes to showUpgradeAvailable,
 * showUpgradingState or updateLatestVersionDesc, which fill titles, descriptions, progress bars
 * and the action button. The upgrade button's enabled look is saved and restored by
 * disableUpgradeButton and enableUpgradeButton, and its visibility is further adjusted by
 * updateUpgradeButtonVisibility.
 */
package com.tuya.smart.ota.ui.kit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.ota.ui.kit.R
import com.tuya.smart.ota.ui.kit.bean.MeshMethod
import com.tuya.smart.ota.ui.kit.bean.OtaMethod
import com.tuya.smart.ota.ui.kit.bean.SingleBleMethod
import com.tuya.smart.ota.ui.kit.bean.WifiMethod
import com.tuya.smart.theme.TyTheme

import unnamed.ShapeBuilder
import unnamed.UpgradeUtils

/**
 * The three-argument constructor is overloaded for XML inflation, and the init block inflates and
 * binds every child view, so all lateinit view fields are ready once construction returns.
 */
class FirmwareInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When true, showUpgradeAvailable and the waiting branch of showUpgradingState do not make the
     * action button visible; it is set only through setCard.
     */
    private var checked = false
    private lateinit var mTvCurrentMessage: TextView
    private var hasNewVersion = false
    /**
     * Setting this forwards the value straight to the upgrading progress bar; showUpgradingState
     * sets it to 90 for PID-mode firmware.
     */
    var upgradingProcess: Int = 0
        set(value) {
            field = value
            mUpgradingProgressBar.setCurrentProgress(value)
        }
    /**
     * Assigned only by setData; hasFirmwareList reports whether it has been set, because reading
     * it earlier throws.
     */
    private lateinit var mFirmwareList: List<UpgradeInfoBean>
    private lateinit var mUpdatingPanel: RelativeLayout
    private lateinit var mLatestVersionPanel: LinearLayout
    private lateinit var mTvTitle: TextView
    private lateinit var mTvDescription: TextView
    private lateinit var mTvUpgradingLeftDesc: TextView
    private lateinit var mTvUpgradingRightDesc: TextView
    private lateinit var mTvBottomRemind: TextView
    private lateinit var mUpgradingProgressBar: DynamicProgressBar
    private lateinit var mElectionProgressBar: DynamicProgressBar
    private lateinit var mBtnUpgrade: TextView
    private lateinit var mTvLatestVersionTitle: TextView
    private lateinit var mTvLatestVersionDesc: TextView

    private var clickListener: (() -> Unit)? = null
    private var devId: String = ""
    /**
     * Starts at -1, so updateUpgradeButtonVisibility treats the card as "not status 2" until
     * setData stores an accepted status.
     */
    private var upgradeStatus: Int = -1
    /**
     * Captured by disableUpgradeButton while the button is still enabled, so that
     * enableUpgradeButton can restore the themed look later, including a dark-theme background.
     */
    private var mBtnDefaultBackground: Drawable? = null
    private var mBtnDefaultTextColors: ColorStateList? = null
    private val mContext: Context = context

    init {
        initViews()
    }

    // ── Init ──────────────────────────────────────────────────────────

    fun initViews() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below resolve against it.
        LayoutInflater.from(mContext).inflate(R.layout.ota_card_info_layout, this, true)

        mUpdatingPanel = findViewById(R.id.rl_ota_update)
        mLatestVersionPanel = findViewById(R.id.ll_latest_version)
        mTvTitle = findViewById(R.id.tv_sub_title)
        mTvDescription = findViewById(R.id.tv_description)
        mTvUpgradingLeftDesc = findViewById(R.id.tv_progress_left_text)
        mTvUpgradingRightDesc = findViewById(R.id.tv_progress_right_text)
        mTvBottomRemind = findViewById(R.id.tv_bottom_message)
        mUpgradingProgressBar = findViewById(R.id.pb_progress)
        mElectionProgressBar = findViewById(R.id.pb_election)
        mBtnUpgrade = findViewById(R.id.tv_operation)
        mTvLatestVersionTitle = findViewById(R.id.tv_latest_version_title)
        mTvLatestVersionDesc = findViewById(R.id.tv_latest_version_info)

        // The listener reads clickListener when a click happens, so a callback set later with
        // setUpgradeClickListener still takes effect.
        mBtnUpgrade.setOnClickListener { clickListener?.invoke() }
        mTvCurrentMessage = findViewById(R.id.tv_current_message)
    }

    // ── Public API ────────────────────────────────────────────────────

    fun setData(status: Int, otaType: Int, list: List<UpgradeInfoBean>, otaMethod: OtaMethod = WifiMethod) {
        // Any status outside 0, 1, 2, 5, 11 and 100 is ignored, so the stored status, list and
        // panels stay as they were.
        if (status != 1 && status != 2 && status != 5 && status != 0 && status != 100 && status != 11) return
        upgradeStatus = status
        mFirmwareList = list

        // Only statuses 2, 100 and the fallback branch (status 1) rewrite the current-version
        // text; statuses 5 and 11 leave whatever text was shown before.
        when (status) {
            2, 100 -> {
                // 显示升级进度面板
                setHasNewVersion(true)
                showUpgradingState(status, otaType)
                mTvCurrentMessage.text = buildCurrentVersionText(mFirmwareList)
            }
            5 -> {
                setHasNewVersion(true)
                showUpgradingState(status, otaType)
            }
            0 -> {
                // 显示最新版本面板
                setHasNewVersion(false)
                updateLatestVersionDesc()
            }
            11 -> {
                setHasNewVersion(true)
                showUpgradingState(status, otaType)
            }
            else -> {
                // 显示升级提示面板
                setHasNewVersion(true)
                // The greyed or enabled button state comes from whether UpgradeUtils.canUpgradeAll
                // accepts the whole list, not just the first firmware.
                val canUpgrade = UpgradeUtils.canUpgradeAll(list)
                showUpgradeAvailable(otaMethod, canUpgrade)
                mTvCurrentMessage.text = buildCurrentVersionText(mFirmwareList)
            }
        }
    }

    /**
     * Call this before setData, because the checked flag is read only while the panels are being
     * rebuilt.
     */
    fun setCard(
        checked: Boolean,
        devId: String
    ) {
        this.checked = checked
        this.devId = devId
    }

    fun setUpgradeClickListener(click: (() -> Unit)) {
        this.clickListener = click
    }

    /**
     * Status 2 always hides the button. Otherwise it is hidden only when isOpen is true, a list is
     * bound and UpgradeUtils.hasPidUpgradeInPowerTag returns false for this devId; in every other
     * case it is shown.
     */
    fun updateUpgradeButtonVisibility(isOpen: Boolean) {
        if (upgradeStatus == 2) {
            mBtnUpgrade.visibility = View.GONE
        } else {
            if (isOpen && hasFirmwareList() && !UpgradeUtils.hasPidUpgradeInPowerTag(mFirmwareList, devId)) {
                mBtnUpgrade.visibility = View.GONE
                return
            }
            mBtnUpgrade.visibility = View.VISIBLE
        }
    }

    // ── Theme ──────────────────────────────────────────────────────────

    /**
     * Applies dark theme colors to all card sub-views.
     */
    fun applyDarkTheme() {
        // This replaces the button background. If the button is disabled afterwards, this dark
        // drawable is the one saved and later restored.
        mBtnUpgrade.setBackgroundResource(R.drawable.ota_dark_blue_color)
        mBtnUpgrade.setTextColor(Color.WHITE)
        mUpdatingPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_item_bg_dark))
        mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark))
        mTvDescription.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark))
        mTvUpgradingLeftDesc.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark))
        mTvUpgradingRightDesc.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark))
        mTvBottomRemind.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark))
        mLatestVersionPanel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_item_bg_dark))
        mTvLatestVersionTitle.setTextColor(Color.WHITE)
        mTvLatestVersionDesc.setTextColor(ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark))
    }

    // ── Private Display Logic ──────────────────────────────────────

    @SuppressLint("SetTextI18n")
    private fun showUpgradeAvailable(method: OtaMethod, canUpgradeAll: Boolean) {
        mElectionProgressBar.visibility = View.GONE
        mUpgradingProgressBar.visibility = View.GONE
        mTvUpgradingLeftDesc.visibility = View.GONE
        mTvUpgradingRightDesc.visibility = View.GONE
        // Visibility is only ever raised here, never hidden, so a button already hidden for a
        // checked card stays hidden.
        if (!checked) {
            mBtnUpgrade.visibility = View.VISIBLE
        }
        mBtnUpgrade.text = mContext.getString(R.string.ota_upgrade)
        // The button is greyed out when not all firmwares can be upgraded, and restored otherwise.
        if (!canUpgradeAll) {
            disableUpgradeButton()
        } else {
            enableUpgradeButton()
        }

        // For example, three firmwares in statuses 1, 2 or 5 give a count of 3 and a generic
        // title. A count of 1 or 0 appends the first upgrading firmware's version instead.
        val leftFirmwareCount = getMLeftFirmwareCount()
        if (leftFirmwareCount > 1) {
            mTvTitle.text = mContext.getString(R.string.ota_has_new_version)
        } else {
            // If no firmware is found, the method returns here and leaves the description and
            // bottom reminder unchanged from the previous state.
            val upgrading = UpgradeUtils.findFirstUpgrading(mFirmwareList) ?: return
            mTvTitle.text = mContext.getString(R.string.ota_has_new_version) + ":" + upgrading.version
        }

        var desc: String
        // The description depends on the transport: a fixed BLE text, the first upgrading
        // firmware's own description for mesh (empty if none), and otherwise a total file size
        // text computed for this device.
        if (method == SingleBleMethod) {
            desc = mContext.getString(R.string.ty_ota_ble_content)
        } else if (method == MeshMethod) {
            val upgradingInfo = UpgradeUtils.findFirstUpgrading(mFirmwareList)
            desc = upgradingInfo?.upgradingDesc ?: ""
        } else {
            desc = UpgradeUtils.getTotalFileSizeText(mFirmwareList, devId)
        }
        mTvDescription.text = desc
        mTvBottomRemind.text = UpgradeUtils.buildUpgradeSummary(mContext, leftFirmwareCount, mFirmwareList)
    }

    @SuppressLint("SetTextI18n")
    fun showUpgradingState(upgradingStatus: Int, upgradeType: Int) {
        // The firmware matching upgradeType drives every text below; if none matches, nothing on
        // the card changes.
        var succList = UpgradeUtils.findByType(mFirmwareList, upgradeType) ?: return
        val isWaiting = upgradingStatus == 5
        val welfareState = upgradingStatus == 11
        // Only the waiting state (5) offers a cancel action on an unchecked card. isCancelButton
        // detects this by comparing the button label with the cancel string.
        if (isWaiting && !checked) {
            mBtnUpgrade.visibility = View.VISIBLE
            mBtnUpgrade.text = mContext.getString(R.string.cancel)
            enableUpgradeButton()
        } else {
            mBtnUpgrade.visibility = View.GONE
        }
        check(hasFirmwareList()) { "You haven't initialize ota data now, please call #bindFirmwareList first." }

        var desc: String? = mContext.getString(
            if (isWaiting) {
                R.string.ota_update_waiting_for_upgrading
            } else {
                R.string.ota_upgrading_to
            }
        ) + ":" + succList.version
        mTvTitle.text = desc

        desc = if (isWaiting) {
            succList.waitingDesc
        } else {
            succList.upgradingDesc
        }
        mTvDescription.text = desc

        mTvUpgradingLeftDesc.visibility = View.VISIBLE
        desc = if (isWaiting) {
            mContext.getString(R.string.ota_update_waiting_wake_up)
        } else {
            // Statuses 11 and 100 show a preparation label, while other non-waiting statuses show
            // the normal upgrading label.
            if (!welfareState && upgradingStatus != 100) {
                mContext.getString(R.string.ota_upgrading_firmware)
            } else {
                mContext.getString(R.string.galaxy_link_ota_upgrading_firmware_preparation)
            }
        }
        mTvUpgradingLeftDesc.text = desc

        val leftFirmwareCount = getMLeftFirmwareCount()
        // The firmware being upgraded is excluded from the count, so for example a left count of 3
        // shows "2" as still needing an upgrade. The count is hidden while waiting or when only
        // one firmware is left.
        if (leftFirmwareCount - 1 > 0 && !isWaiting) {
            mTvUpgradingRightDesc.visibility = View.VISIBLE
            desc = String.format(
                mContext.getString(R.string.ota_need_upgrade_count), leftFirmwareCount - 1
            )
            mTvUpgradingRightDesc.text = desc
        } else {
            mTvUpgradingRightDesc.visibility = View.GONE
        }
        val (desc2, hightlightDesc) = UpgradeUtils.buildUpgradeDescPair(
            mContext, 1, succList
        )
        // The bold span covers the first hightlightDesc.length characters of desc2, so a
        // 6-character highlight bolds indices 0 to 5. SPAN_EXCLUSIVE_INCLUSIVE extends it over
        // text inserted at its end.
        val spannableString = SpannableString(desc2)
        val span = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(
            span, 0, hightlightDesc.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        mTvBottomRemind.text = spannableString

        // Status 11 swaps to the election bar and fills it to 100; every other status shows the
        // regular upgrading bar.
        if (welfareState) {
            mUpgradingProgressBar.visibility = View.GONE
            mElectionProgressBar.visibility = View.VISIBLE
            mElectionProgressBar.setCurrentProgress(100)
        } else {
            mElectionProgressBar.visibility = View.GONE
            mUpgradingProgressBar.visibility = View.VISIBLE
        }
        // PID-mode firmware jumps the upgrading bar to 90 through the upgradingProcess setter.
        if (succList.upgradeMode == UpgradeModeEnum.PID) {
            upgradingProcess = 90
        }
    }

    /**
     * hasNewVersion is recorded but only the panel switch below uses the flag directly.
     */
    private fun setHasNewVersion(has: Boolean) {
        hasNewVersion = has
        showPanel(has)
    }

    /**
     * The two panels are mutually exclusive: exactly one is visible after each call.
     */
    fun showPanel(hasNew: Boolean) {
        if (hasNew) {
            mLatestVersionPanel.visibility = View.GONE
            mUpdatingPanel.visibility = View.VISIBLE
        } else {
            mUpdatingPanel.visibility = View.GONE
            mLatestVersionPanel.visibility = View.VISIBLE
        }
    }

    fun updateLatestVersionDesc() {
        // This reads mFirmwareList, so it needs setData to have run first; setData's status 0
        // branch guarantees that.
        val versionDesc = UpgradeUtils.buildVersionSummary(context, mFirmwareList, devId)
        mTvLatestVersionDesc.text = versionDesc
    }

    // ── Upgrade Button Style ───────────────────────────────────────

    /*
     * Greys out the upgrade button and disables it.
     */
    fun disableUpgradeButton() {
        // The grey background keeps the theme's corner radius so the button's shape matches its
        // enabled form.
        var temBuilder = ShapeBuilder()
            .shape(GradientDrawable.RECTANGLE)
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.ty_theme_dimen_c1_1))
        // The defaults are saved only while enabled, so disabling twice does not overwrite them
        // with the grey style.
        if (mBtnUpgrade.isEnabled) {
            mBtnDefaultBackground = mBtnUpgrade.background
            mBtnDefaultTextColors = mBtnUpgrade.textColors
        }
        var drawable = temBuilder.solidColor(TyTheme.B3().n9).build()
        mBtnUpgrade.background = drawable
        mBtnUpgrade.setTextColor(TyTheme.B3().n6)
        mBtnUpgrade.isEnabled = false
    }

    private fun enableUpgradeButton() {
        // Returning early when already enabled keeps an untouched button's current style;
        // restoring runs only after disableUpgradeButton has saved the defaults.
        if (mBtnUpgrade.isEnabled) return
        mBtnUpgrade.background = mBtnDefaultBackground
        mBtnDefaultTextColors?.let { mBtnUpgrade.setTextColor(it) }
        mBtnUpgrade.isEnabled = true
    }

    // ── State Checks ───────────────────────────────────────────────

    fun hasFirmwareList(): Boolean = this::mFirmwareList.isInitialized

    // ── Helpers ────────────────────────────────────────────────────

    private fun getMLeftFirmwareCount(): Int {
        // An unbound or empty list counts as 0. Otherwise the result is the number of entries
        // UpgradeUtils.filterByStatus returns for statuses 1, 2 and 5.
        val hasList = hasFirmwareList() && mFirmwareList.isNotEmpty()
        return if (hasList) {
            UpgradeUtils.filterByStatus(
                mFirmwareList,
                1,
                2,
                5
            ).size
        } else {
            0
        }
    }

    @Suppress("DEPRECATION")
    fun buildCurrentVersionText(list: List<UpgradeInfoBean>): String {
        // Only firmwares with status 1 or 2 contribute lines, so an empty or fully upgraded list
        // yields an empty string. Each line ends with a newline, so the result ends with one.
        val sb = StringBuilder()
        list.forEach { info ->
            if (info.upgradeStatus == 1 || info.upgradeStatus == 2) {
                sb.append(formatVersionLine(info))
            }
        }
        return sb.toString()
    }

    private fun formatVersionLine(info: UpgradeInfoBean): String {
        // Produces "<typeDesc> <current version label>: <currentVersion>\n" for one firmware.
        val text = buildString {
            append(info.typeDesc)
            append(" ")
            append(mContext.getString(R.string.sewiser_ota_current_version))
            append(": ")
            append(info.currentVersion)
            append("\n")
        }
        return text
    }

    fun isCancelButton(): Boolean {
        // This compares the text with the localized cancel string that showUpgradingState sets in
        // the waiting state, so the result follows the current locale's label.
        return TextUtils.equals(mBtnUpgrade.text.toString(), context.getString(R.string.cancel))
    }

    // ── Companion ──────────────────────────────────────────────────

    companion object {
    }

}
