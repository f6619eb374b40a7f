/*
 * Shows a guide that tells the user to join a device's own Wi-Fi hotspot, then starts AP-mode
 * activation once the phone is on that network. getLayoutId and initView pick the layout, guide
 * texts and images from the stored config mode, the custom app sign string and the category pid.
 * The next button opens the system Wi-Fi settings and sets nextClicked. When the user comes back,
 * onRestart checks the current network and either starts the flow or shows the reconnect tips.
 * wifiCallback, registered in initWifi, runs the same check on connection events, and
 * startConfigFlow branches on the config mode to hand off to the next step.
 */
package com.tuya.smart.activator.ui.body

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uibizcomponents.iconfonts.IconFontManager
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.wiserlib.WiserPidUtil
import com.tuyasmart.stencil.adapter.TextAdapter

import unnamed.ActivationPrefs
import unnamed.ActivatorColors
import unnamed.ActivatorIds
import unnamed.ActivityFinisher
import unnamed.ConnectType
import unnamed.DeviceActivator
import unnamed.LayoutRes11
import unnamed.LineItemDecoration
import unnamed.PresenterFragment
import unnamed.SchemeNavigator
import unnamed.StringPayload
import unnamed.StringRes5
import unnamed.TrackerLog
import unnamed.WifiConnectHelper
import unnamed.WifiUtils

@SuppressLint("DefaultLocale")
class WiserWifiHotspotTipActivity : PresenterFragment<BasePresenter>(),
    ActivityCloseEvent {
    /**
     * token, ssid and password are read from the launching intent in initData and passed unchanged
     * to whichever activation path startConfigFlow takes.
     */
    private var token = ""
    private var ssid = ""
    private var password = ""
    /**
     * Only the next button sets this, so onRestart checks the network only after the user has been
     * sent to the Wi-Fi settings.
     */
    private var nextClicked = false
    /**
     * Filled only by showReconnectButton. In mode 2 it is the network name handed to the pin
     * screen.
     */
    private var connectedSsid: String? = null
    /**
     * Set when the pin screen is launched so that returning from it does not re-run the network
     * check. onRestart clears it on every restart.
     */
    private var jumpedToEmoEnterPin = false

    /**
     * The default layout is used only when the app sign differs from the compared string and the
     * mode is not 2. For example, mode 0 with another sign gives the default layout, while mode 2
     * gives the alternate layout whatever the sign is.
     */
    override fun getLayoutId(): Int =
        if (getString(StringRes5.custom_app_sign) != "Elko"
            && ActivationPrefs.instance.getConfigMode() != 2
        ) {
            LayoutRes11.wiser_config_wifi_activity_wifi_hotspot_tip
        } else {
            LayoutRes11.elko_config_wifi_activity_wifi_hotspot_tip
        }

    override fun initData() {
        // A missing intent or a missing extra becomes an empty string. start() may put null ssid
        // or password, and those also end up as empty strings, so the fields never hold null.
        token = intent?.getStringExtra("token") ?: ""
        ssid = intent?.getStringExtra("ssid") ?: ""
        password = intent?.getStringExtra("password") ?: ""
    }

    override fun initToolbar() {
        super.initToolbar()
        // In mode 2 no title is set here, so the toolbar keeps whatever title super.initToolbar
        // left.
        if (ActivationPrefs.instance.getConfigMode() != 2) {
            setTitle(getString(StringRes5.sewiser_ap_mode_title))
        }
        findViewById<TextView>(ActivatorIds.tvCancel)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Cancel goes through the normal back-press path rather than calling finish
                // directly.
                onBackPressed()
            }
    }

    override fun initView() {
        findViewById<RecyclerView>(ActivatorIds.rvSSID).apply {
            layoutManager = LinearLayoutManager(this@WiserWifiHotspotTipActivity)
            adapter = TextAdapter(this@WiserWifiHotspotTipActivity).apply {
                setLayoutId(LayoutRes11.config_item_wifi_list_layout2)
                // The SSID list is filled from ActivityFinisher.getWifiList when the view is built
                // and is not refreshed afterwards. Several guide branches below hide it.
                setData(ActivityFinisher.getWifiList(this@WiserWifiHotspotTipActivity))
            }
            addItemDecoration(
                LineItemDecoration(
                    this@WiserWifiHotspotTipActivity,
                    RecyclerView.VERTICAL,
                    R.drawable.config_item_recycle_line
                )
            )
        }
        findViewById<LoadingButton>(ActivatorIds.mBtNext).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            Wifi.instance.openWifiSettings()
            // The flag is set after the settings screen is opened. The actual network check waits
            // until this activity is restarted.
            nextClicked = true
        }
        findViewById<TextView>(ActivatorIds.tvConfirm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // connectFailedTips makes this text visible. Tapping it starts the config flow
            // directly, without checking which network is current.
            startConfigFlow()
        }

        // Branch order decides precedence: mode 2 wins over the pid check, which wins over the app
        // sign check. The else branch runs only when none of these match.
        ActivationPrefs.instance.run {
            when {
                // mode 2 is the EMO flow
                getConfigMode() == 2 -> {
                    setupEmoGuide()
                }
                WiserPidUtil.isWifiCFMTDevice16AElko(categoryBean?.pid) -> {
                    setupCfmt16aGuide()
                }
                getString(StringRes5.custom_app_sign) == "Elko" -> {
                    setupElkoGuide()
                }
                else -> {
                    categoryBean?.let {
                        // The basic hub and hub checks are separate ifs, so a pid matching both
                        // gets both sets of changes, and the later iv3 image replaces the earlier
                        // one.
                        if (WiserPidUtil.isBasicHub(it.pid)) {
                            findViewById<ImageView>(ActivatorIds.iv1).setImageResource(
                                R.drawable.wiser_ap_mode_basic_hub_1
                            )
                            findViewById<ImageView>(ActivatorIds.iv3).setImageResource(
                                R.drawable.wiser_ap_mode_basic_hub_3
                            )
                            findViewById<RecyclerView>(ActivatorIds.rvSSID).visibility = View.GONE
                            findViewById<ImageView>(ActivatorIds.iv4).setImageResource(
                                R.drawable.wiser_ap_mode_basic_hub_2
                            )
                        }
                        if (WiserPidUtil.isWiserHub(it.pid)) {
                            findViewById<ImageView>(ActivatorIds.iv3).setImageResource(
                                R.drawable.wiser_ap_mode_wiser_gw_3
                            )
                            findViewById<RecyclerView>(ActivatorIds.rvSSID).visibility = View.GONE
                        }
                        // These two pid sets change only the tv9 title. Any other pid keeps the
                        // title from the layout.
                        if (setOf("umbbx66nt7hxajtd", "wzhayl9zk11wb3sx", "j8as6gzoc94laln9").contains(it.pid)) {
                            findViewById<TextView>(ActivatorIds.tv9).text =
                                getString(
                                    StringRes5.sewiser_ap_mode_guide_basic_hub_title
                                )
                        } else if (setOf("wzghwmu2ukgqcyjl", "vfyw6yyeibln4s0i", "rzqxtvst4ajuj4jp").contains(it.pid)) {
                            findViewById<TextView>(ActivatorIds.tv9).text =
                                getString(
                                    StringRes5.sewiser_ap_mode_guide_power_tag_title
                                )
                        }

                        // This runs after the pid-based title, so in mode 0 or 1 it replaces tv9
                        // and sets tv12 to tv15. Mode 1 also applies the basic hub images and
                        // hides the list whatever the pid is. Other modes keep the pid-based
                        // texts.
                        when(getConfigMode()) {
                            0 -> {
                                findViewById<TextView>(ActivatorIds.tv9).text =
                                    getString(
                                        StringRes5.wiser_offline_wiser_hub_guide_0
                                    )
                                findViewById<TextView>(ActivatorIds.tv12).text =
                                    getString(
                                        StringRes5.wiser_offline_wiser_hub_guide_1
                                    )
                                findViewById<TextView>(ActivatorIds.tv13).text =
                                    getString(
                                        StringRes5.wiser_offline_wiser_hub_guide_2
                                    )
                                findViewById<TextView>(ActivatorIds.tv14).text =
                                    getString(
                                        StringRes5.wiser_offline_wiser_hub_guide_3
                                    )
                                findViewById<TextView>(ActivatorIds.tv15).text =
                                    getString(
                                        StringRes5.wiser_offline_wiser_hub_guide_4
                                    )
                            }
                            1 -> {
                                findViewById<TextView>(ActivatorIds.tv9).text =
                                    getString(
                                        StringRes5.wiser_offline_basic_hub_guide_0
                                    )
                                findViewById<TextView>(ActivatorIds.tv12).text =
                                    getString(
                                        StringRes5.wiser_offline_basic_hub_guide_1
                                    )
                                findViewById<TextView>(ActivatorIds.tv13).text =
                                    getString(
                                        StringRes5.wiser_offline_basic_hub_guide_2
                                    )
                                findViewById<TextView>(ActivatorIds.tv14).text =
                                    getString(
                                        StringRes5.wiser_offline_basic_hub_guide_3
                                    )
                                findViewById<TextView>(ActivatorIds.tv15).text =
                                    getString(
                                        StringRes5.wiser_offline_basic_hub_guide_4
                                    )

                                findViewById<ImageView>(ActivatorIds.iv1).setImageResource(
                                    R.drawable.wiser_ap_mode_basic_hub_1
                                )
                                findViewById<ImageView>(ActivatorIds.iv3).setImageResource(
                                    R.drawable.wiser_ap_mode_basic_hub_3
                                )
                                findViewById<RecyclerView>(ActivatorIds.rvSSID).visibility = View.GONE
                                findViewById<ImageView>(ActivatorIds.iv4).setImageResource(
                                    R.drawable.wiser_ap_mode_basic_hub_2
                                )
                            }

                        }
                    }
                }
            }
        }
    }
    companion object {
        /**
         * A null activity makes this a no-op. The launch itself goes through
         * ActivityFinisher.launch, not startActivity.
         */
        fun start(activity: Activity?, token: String, ssid: String?, password: String?) {
            activity?.run {
                val intent = Intent(this, WiserWifiHotspotTipActivity::class.java).apply {
                    putExtra("token", token)
                    putExtra("ssid", ssid)
                    putExtra("password", password)
                }
                ActivityFinisher.launch(this, intent)
            }
        }
    }

    private fun showReconnectButton() {
        // Each path that does not start the flow ends in connectFailedTips. For example, in mode 0
        // with a current SSID but isDeviceApConnected returning false, the user sees the reconnect
        // tips. An empty or null SSID also leads to the tips.
        connectedSsid = Wifi.instance.getCurrentSsid()
        if (!TextUtils.isEmpty(connectedSsid)) {
            if (ActivationPrefs.instance.getConfigMode() == 2) {
                // In mode 2 the device network is recognised only by a substring match on the
                // SSID, not by WifiUtils.
                if (connectedSsid?.contains("EVlink") == true) {
                    // auto jump to emo if already connected evlink wifi
                    startConfigFlow()
                } else {
                    connectFailedTips()
                }
            } else if (WifiUtils.isDeviceApConnected(this)) {
                startConfigFlow()
            } else {
                connectFailedTips()
            }
        } else {
            connectFailedTips()
        }

    }

    private fun connectFailedTips() {
        // This reveals the manual confirm text and relabels the next button as reconnect, so a
        // second tap reopens the Wi-Fi settings.
        findViewById<TextView>(ActivatorIds.tvConfirm).apply {
            visibility = View.VISIBLE
            this@WiserWifiHotspotTipActivity.findViewById<LoadingButton>(ActivatorIds.mBtNext).setText(
                getString(StringRes5.config_reconnect)
            )
            // Posting defers the scroll until after the view has processed the visibility change.
            // Scrolling at once could use the old content height and miss the newly shown text.
            post {
                this@WiserWifiHotspotTipActivity.findViewById<ScrollView>(ActivatorIds.scrollView)
                    .fullScroll(ScrollView.FOCUS_DOWN)
            }
        }
    }

    private fun launchWebPage(url: String?) {
        val bundle = Bundle().apply {
            // The bundle passes a false Login flag along with the url to SchemeNavigator.
            putBoolean("Login", false)
        }
        SchemeNavigator.openUrlWithBundle(this@WiserWifiHotspotTipActivity, url, bundle)
    }

    private fun startConfigFlow() {
        // Each entry point, whether the confirm text, showReconnectButton or wifiCallback, ends
        // here, so this is the one place that decides the next step from the config mode.
        when (ActivationPrefs.instance.getConfigMode()) {
            // modes 0, 1 and -1 use the offline hub flow
            0, 1, -1 -> {
                DeviceActivator.instance.startApActivation(
                    this@WiserWifiHotspotTipActivity,
                    ssid, password, token
                )
                // Removing the callback stops later connection events from calling startConfigFlow
                // again while the reconnect dialog is showing. This activity stays open until that
                // dialog is confirmed.
                Wifi.instance.removeCallback(wifiCallback)
                showReconnectDialog()  // Show reconnect dialog immediately
            }
            2 -> {
                WiserEmoEnterPinActivity.launch(
                    this@WiserWifiHotspotTipActivity,
                    connectedSsid, token, ssid, password
                )
                // Setting the flag here makes the next onRestart skip showReconnectButton when the
                // user returns from the pin screen.
                jumpedToEmoEnterPin = true
            }
            else -> {
                DeviceActivatorActivity.startActivator(
                    this@WiserWifiHotspotTipActivity,
                    ssid, password, token,
                    connectType = ConnectType.AP
                )
                // The callback is removed before finish so that no connection event can reach this
                // activity while it is closing.
                Wifi.instance.removeCallback(wifiCallback)
                finish()
            }
        }
    }

    /**
     * Registered in initWifi and removed either in the startConfigFlow branches that hand off to
     * activation or in onDestroy, whichever comes first.
     */
    private val wifiCallback = object : Wifi.WifiCallback {

        override fun onWifiConnected(ssid: String) {
            WifiConnectHelper.onConnected()
            // This fires on any Wi-Fi connection, but the flow only starts on the device hotspot.
            // The parameter shadows the field, but startConfigFlow reads the field, which holds
            // the network passed in through start().
            val onDeviceAp = if (ActivationPrefs.instance.getConfigMode() == 2) {
                ssid.contains("EVlink")
            } else {
                WifiUtils.isDeviceApConnected(this@WiserWifiHotspotTipActivity)
            }
            if (onDeviceAp) {
                startConfigFlow()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here and unregistration in onDestroy are paired, so onEvent is delivered
        // only while this activity exists.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is removed again here to cover exits that never reached startConfigFlow,
        // such as cancel or back.
        Wifi.instance.removeCallback(wifiCallback)
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * The payload is not inspected: any delivered event closes the screen.
     */
    override fun onEvent(event: StringPayload?) {
        // receive quit event
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // show reconnect button
        if (nextClicked && !jumpedToEmoEnterPin) {
            showReconnectButton()
        }
        jumpedToEmoEnterPin = false
    }

    override fun initWifi() {
        // Wifi is initialised with the application context before the callback is added.
        Wifi.instance.init(application)
        Wifi.instance.addCallback(wifiCallback)
    }

    /**
     * Returns true for both buttons and does nothing else. It is used by the informational AP mode
     * dialog.
     */
    private class AlwaysTrueListener : BooleanConfirmAndCancelListener {
        override fun onConfirm(data: Any?) = true

        override fun onCancel(data: Any?) = true
    }

    private fun setupElkoGuide()
    {
        // The link colour and underline are set in updateDrawState, so they apply only to the span
        // range, not to the whole text.
        val clickableSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                launchWebPage(
                    getString(StringRes5.elko_hub_guide_3_hightlight_url)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF0A7AFF")
                ds.isUnderlineText = true
            }
        }

        val linkStr3 = getString(StringRes5.elko_hub_guide_3)
        val link3 = getString(StringRes5.elko_hub_guide_3_hightlight)
        val selectableText3 = SpannableString(linkStr3)
        var index3 = 0
        var end3 = 0
        // If the highlight is not found, end3 stays 0 and no span is attached, so the text shows
        // without a link. For example, a highlight of length 8 found at index 10 gives a span from
        // 10 to 18.
        if (linkStr3.contains(link3)) {
            index3 = linkStr3.indexOf(link3)
            end3 = index3 + link3.length
        }
        if (end3 != 0) {
            selectableText3.setSpan(clickableSpan3, index3, end3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // LinkMovementMethod is what makes the ClickableSpan respond to taps. It is set before the
        // text.
        findViewById<TextView>(ActivatorIds.tv16).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ActivatorIds.tv16).text = selectableText3
        val iconTypeface = IconFontManager.getInstance(this).getTypeface()
        // The icon font typeface lets the glyph string faqIcon render as an icon in tv15. Without a
        // typeface the text keeps its current font.
        iconTypeface?.let {
            findViewById<TextView>(ActivatorIds.tv15).setTypeface(iconTypeface)
        }
        val faqIcon = IconFontManager.getInstance(this).getIconString(key = "mine_cell_FAQ_IC3_S6")
        val guideLabel = getString(StringRes5.elko_hub_guide_2)
        // The text is the label, a space and the icon glyph. The size span starts after the space,
        // so only the glyph is enlarged 1.3 times. For example, a 12-character label makes the
        // span run from 13 to the end.
        val spannableString3 = SpannableString(guideLabel + " " + faqIcon)
        spannableString3.setSpan(RelativeSizeSpan(1.3f), guideLabel.length + 1, spannableString3.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(ActivatorIds.tv15).text = spannableString3
        // Tapping anywhere on tv15, not just the icon, opens the AP mode dialog.
        findViewById<TextView>(ActivatorIds.tv15).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showApModeDialog()
        }
    }

    private fun setupEmoGuide()
    {
        findViewById<TextView>(ActivatorIds.tv9).text = getString(StringRes5.wiser_emo_wifi_guide_0)
        findViewById<TextView>(ActivatorIds.tv12).text = getString(StringRes5.wiser_emo_wifi_guide_1)
        findViewById<ImageView>(ActivatorIds.iv3).setImageResource(R.drawable.activator_emo_ap_mode)
        findViewById<TextView>(ActivatorIds.tv15).text = getString(StringRes5.wiser_emo_wifi_guide_2)

        // Uses the same link colour, underline and url string as the guide for the alternate app
        // sign, attached to a different text.
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                launchWebPage(
                    getString(StringRes5.elko_hub_guide_3_hightlight_url)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF0A7AFF")
                ds.isUnderlineText = true
            }
        }

        val linkStr = getString(StringRes5.wiser_emo_wifi_guide_3)
        val link = getString(StringRes5.wiser_emo_wifi_guide_3_hightlight)
        val selectableText = SpannableString(linkStr)
        var index = 0
        var end = 0
        // This follows the same not-found rule as the other guide: no match leaves end at 0 and
        // the text plain.
        if (linkStr.contains(link)) {
            index = linkStr.indexOf(link)
            end = index + link.length
        }
        if (end != 0) {
            selectableText.setSpan(clickableSpan2, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        findViewById<TextView>(ActivatorIds.tv16).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ActivatorIds.tv16).text = selectableText

    }

    private fun setupCfmt16aGuide()
    {
        findViewById<TextView>(ActivatorIds.tv9).text = getString(StringRes5.wiser_cfmt16a_wifi_guide_0)
        findViewById<TextView>(ActivatorIds.tv12).text = getString(StringRes5.wiser_cfmt16a_wifi_guide_1)
        // INVISIBLE rather than GONE keeps the space these views take in the layout.
        findViewById<TextView>(ActivatorIds.tv15).visibility = View.INVISIBLE
        findViewById<TextView>(ActivatorIds.tv16).visibility = View.INVISIBLE
        findViewById<ImageView>(ActivatorIds.iv3).setImageResource(R.drawable.activator_cfmt_ap_mode)
    }

    private fun showReconnectDialog() {
        val title = getString(StringRes5.wiser_hub_reconnect_title)
        val text = getString(StringRes5.wiser_hub_reconnect_content)
        val confirm = getString(StringRes5.wiser_hub_reconnect_button)
        val negativeButton = ""
        val animatedIcon = false
        val dialogViewListener = object : BooleanConfirmAndCancelListener {
            // Confirm records one tracker tag and then closes this screen, so the user goes back
            // to whatever lies below it in the stack.
            override fun onConfirm(data: Any?): Boolean {
                val activityTags = ArrayList<String>()
                activityTags.add("activity_wifi_choose")
                TrackerLog.record(activityTags)
                finish() // After dialog dismisses, finish current activity
                return true
            }

            // Cancel only returns true and leaves this screen open.
            override fun onCancel(data: Any?): Boolean {
                return true
            }
        }

        FamilyDialogUtils.showConfirmDialog(
            this@WiserWifiHotspotTipActivity,
            title, text, confirm, negativeButton, animatedIcon, dialogViewListener
        )
    }

    private fun showApModeDialog()
    {
        val title = getString(StringRes5.sewiser_ap_mode_dialog_title)

        // The full dialog text is searched for the second string, and only that part is coloured
        // red. If it is not present, the text shows without highlighting.
        val color_highlight_sub = getString(StringRes5.sewiser_ap_mode_dialog_content_elko)
        val sub2 = getString(StringRes5.sewiser_ap_mode_dialog_content_2043)
        val selectableText = SpannableString(color_highlight_sub)
        // resources.getColor with only an id is the older single-argument form that ignores the
        // theme.
        val highlightSpan = ForegroundColorSpan(
            resources.getColor(
                ActivatorColors.red
            )
        )
        var index = 0
        var end = 0
        if (color_highlight_sub.contains(sub2)) {
            index = color_highlight_sub.indexOf(sub2)
            end = index + sub2.length
        }
        if (end != 0) {
            selectableText.setSpan(highlightSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val text = selectableText

        val confirm = getString(StringRes5.ty_alert_confirm)

        val negativeButton = ""

        val animatedIcon = true

        // The custom view is inflated without a parent, so FamilyDialogUtils decides where it is
        // attached.
        val customView = LayoutInflater.from(this)
            .inflate(
                LayoutRes11.wiser_tip_ap_mode_dialog_center_view,
                null
            )


        val confirmViewListener: BooleanConfirmAndCancelListener =
            AlwaysTrueListener()

        FamilyDialogUtils.showCustomViewDialog(
            this, title, text, confirm, negativeButton,
            false, animatedIcon, customView, confirmViewListener
        )
    }
}
