/*
 * Drives a device-search page as the view half of a presenter pair. onViewCreated builds a
 * DeviceSearchPresenter and routes every clickable control to onClick, which turns taps into
 * presenter calls. The presenter calls back through the Contract.View methods to flip switches,
 * open dialogs, start the ripple and place each found device as a tagged item in flDevices.
 * setUserVisibleHint decides when a search starts or stops. Activity results, permission results
 * and the gateway picked in the bottom dialog are all forwarded to the presenter, and onDestroy
 * drops the presenter so later callbacks and taps do nothing.
 */
package com.tuya.smart.activator.entrance.wiser

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.entrance.R
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.tuya.smart.activator.ui.kit.viewutil.RippleView
import com.tuya.smart.activator.ui.kit.viewutil.SmartButton
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.ActivatorCapacityManager
import unnamed.CountryCodeProvider
import unnamed.DeviceSearchPresenter
import unnamed.GatewayChooseSource
import unnamed.LoadingDialogUtils
import unnamed.ScanTimeoutDialog
import unnamed.SchemeNavigator
import unnamed.StringResUtils
import unnamed.WifiUtils2

class SearchConfigFragment : BaseFragment(), Contract.View,
    View.OnClickListener {

    /**
     * Created in onViewCreated and set to null in onDestroy; every call to it goes through ?. so
     * nothing runs outside that window.
     */
    private var presenter: Contract.Presenter? = null
    /**
     * Set to true by showScanDeviceFound once an item with a non-empty deviceConfigId is added;
     * setHotspotOpen reads it when the switch reports closed.
     */
    private var hasDeviceConfig =false
    /**
     * Read from the is_config_activator_ez resource in onViewCreated; it decides what a
     * tvConfigWifi tap does and whether showSearchStarted may hide tvConfigWifi.
     */
    private var isEzConfig = false
    /**
     * Mirrors the last value given to setUserVisibleHint; it gates the dialog in
     * showPermissionDenied and is what isPermissionGranted returns.
     */
    private var visibleToUser = false
    private var jumpCallback: IJumpToOtherPageCallback? = null

    fun setJumpCallback(callback: IJumpToOtherPageCallback) {
        this.jumpCallback = callback
    }


    /**
     * Uses view?. so it is a no-op once the view is gone; it is called at setup and from
     * setHotspotOpen when BLE is unsupported.
     */
    fun hideBlueToothViews() {
        view?.findViewById<View>(R.id.mSbBlueTooth)?.visibility = View.GONE
        view?.findViewById<View>(R.id.tvOpenBlueTooth)?.visibility =
            View.GONE
    }

    /**
     * Called from showScanDeviceFound before the first item is added: it hides the Wi-Fi and
     * Bluetooth prompts and the tip banner and shows btnNext. It uses requireView(), so it throws
     * if the view no longer exists.
     */
    fun hideWifiConfigViews() {
        requireView().findViewById<TextView>(R.id.tvConfigWifi).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvOpenBlueTooth).visibility =
            View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rlConfigWifiTip).visibility = View.GONE
        requireView().findViewById<LoadingButton>(R.id.btnNext).visibility = View.VISIBLE
    }

    override fun showNoDeviceFound() {
        view?.findViewById<ImageView>(R.id.ivChooseGateway)?.visibility =
            View.GONE
        view?.findViewById<TextView>(R.id.tvChooseGateway)?.visibility =
            View.GONE
    }

    /**
     * If the fragment has no context, the return inside apply leaves the whole method, so neither
     * the text nor the gateway icon changes.
     */
    override fun showDeviceName(name: String) {
        view?.findViewById<TextView>(R.id.tvChooseGateway)?.apply {
            text = String.format(
                StringResUtils.getString(
                    R.string.ty_activator_selected,
                    this@SearchConfigFragment.context ?: return
                ),
                name
            )
        }
        view?.findViewById<ImageView>(R.id.ivChooseGateway)?.visibility =
            View.VISIBLE
    }

    /**
     * Every child of flDevices whose deviceConfigId tag equals the id is renamed, so duplicates
     * are all updated and an unknown id changes nothing.
     */
    override fun renameDeviceConfig(deviceConfigId: String, newName: String) {
        for (i in 0 until requireView().findViewById<FrameLayout>(R.id.flDevices).childCount) {
            if (requireView().findViewById<FrameLayout>(R.id.flDevices).getChildAt(i)
                    .getTag(R.id.deviceConfigId) == deviceConfigId
            ) {
                requireView().findViewById<FrameLayout>(R.id.flDevices).getChildAt(i).apply {
                    findViewById<TextView>(R.id.tvName).text = newName
                }
            }
        }
    }

    /**
     * Without BLE support the Bluetooth views are hidden and the switch state is never applied.
     */
    override fun setHotspotOpen(isOpen: Boolean) {
        if (!ActivatorCapacityManager.isSupportBle) {
            hideBlueToothViews()
            return
        }
        (view?.findViewById<View>(R.id.mSbBlueTooth) as? SmartButton)?.setOpen(isOpen)

        if (isOpen) {
            // Acts only when tvOpenBlueTooth goes from visible to gone, so repeated open reports
            // do not restart the scan. Scanning resumes only when the content area is showing, the
            // page is visible and the presenter is a Contract.ScanPresenter, and resumeScan runs
            // before startScanDevice.
            if (view?.findViewById<View>(R.id.tvOpenBlueTooth)?.visibility == View.VISIBLE) {
                view?.findViewById<View>(R.id.tvOpenBlueTooth)?.visibility =
                    View.GONE;
                if (view?.findViewById<View>(R.id.clContent)?.visibility == View.VISIBLE
                ) {
                    userVisibleHint.takeIf { it }?.run {
                        (presenter as? Contract.ScanPresenter)?.run {
                            resumeScan()
                            startScanDevice()
                        }
                    }
                }
            }
        } else if (hasDeviceConfig) {
            // Reached when the switch reports closed: the prompt is hidden only after a device
            // item has been found; otherwise its visibility is left as it is.
            view?.findViewById<View>(R.id.tvOpenBlueTooth)?.visibility =
                View.GONE
        }
    }

    /**
     * Applies the state to the mSbWifi switch, while setHotspotOpen drives mSbBlueTooth.
     */
    override fun setBluetoothOpen(isOpen: Boolean) {
        (view?.findViewById<View>(R.id.mSbWifi) as? SmartButton)?.setOpen(isOpen)
    }

    /**
     * Shows nothing unless the page was last reported visible. The dialog's three buttons route to
     * step 162, finish the activity, or call startSearch again.
     */
    override fun showPermissionDenied() {
        visibleToUser.takeIf { it }?.run {
            ScanTimeoutDialog(requireContext()).apply {
                setTimeoutClickListener(object : OnTimeoutDialogClickListener {
                    override fun onCancelClick() {
                        presenter?.routeToStep(162)
                    }

                    override fun onConfirmClick() {
                        finishActivity()
                    }

                    override fun onSkipClick() {
                        presenter?.startSearch()
                    }
                })
                window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#E6FFFFFF")))
            }
                .show()
        }
    }

    /**
     * Applies the state to the mSbLocation switch, which onClick maps to openPermissionSettings.
     */
    override fun setNotificationOpen(isOpen: Boolean) {
        (view?.findViewById<View>(R.id.mSbLocation) as? SmartButton)?.setOpen(isOpen)
    }

    override fun isPermissionGranted(): Boolean {
        return visibleToUser
    }

    override fun showWifiNotConnected() {
        activity?.run {
            // The dialog appears only when no rationale should be shown for fine location;
            // confirming calls routeToNextPage and cancelling does nothing.
            if (!this@SearchConfigFragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                FamilyDialogUtils.i(
                    this,
                    StringResUtils.getString(R.string.ty_simple_confirm_title, this),
                    StringResUtils.getString(R.string.wifi_to_reopen_permission_location, this),
                    StringResUtils.getString(R.string.setup, this),
                    StringResUtils.getString(R.string.ty_cancel, this),
                    object : EmptyCancelListener() {
                        override fun onConfirmClick() {
                            presenter?.routeToNextPage();
                        }
                    }
                )
            }
        }
    }

    fun showGatewayChooser()
    {
        // The list of gateways comes from GatewayChooseSource.
        val dialog = BottomChooseGatewayDialog(this.requireContext(), GatewayChooseSource.instance.getSource(), true)
        dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener{
            // Left empty; the dialog is dismissed here only after a gateway is picked.
            override fun onShow() {

            }

            override fun onGatewayChosen(devId: String,
                           name: String) {
                // The picked gateway travels in an Intent under the selectedGatewayId and
                // selectedGatewayName keys.
                val data = Intent().apply {
                    putExtra("selectedGatewayId", devId)
                    putExtra("selectedGatewayName", name)
                }

                // Calls this fragment's onActivityResult with fixed codes, so the choice reaches
                // the presenter through the same path as a real activity result; the dialog closes
                // only after that.
                onActivityResult(4106,100001,data)
                dialog.dismiss()
            }

            override fun onCancel() {

            }

        })

        dialog.show()
    }
    /**
     * Changes both the background and the clickability of tvStartSearch, so a disabled button
     * cannot start a search through onClick.
     */
    override fun setButtonEnabled(enable: Boolean) {
        if (enable) {
            view?.findViewById<TextView>(R.id.tvStartSearch)?.setBackgroundResource(
                R.drawable.scan_config_button_shape1
            )
            view?.findViewById<TextView>(R.id.tvStartSearch)?.setClickable(true)
        } else {
            view?.findViewById<TextView>(R.id.tvStartSearch)?.setBackgroundResource(
                R.drawable.scan_config_button_shape4
            )
            view?.findViewById<TextView>(R.id.tvStartSearch)?.isClickable = false
        }
    }

    override fun showConfigError(code: Int, msg: String?) {
        activity?.run {
            // Messages "SND_121" and "123" skip the failure dialog and lead to the low-version
            // dialog; any other message, null included, gets the failure dialog.
            if (!TextUtils.equals(msg, "SND_121") && !TextUtils.equals(msg, "123")) {
                val view = View.inflate(this, R.layout.config_failure_icon_layout, null)
                FamilyDialogUtils.y(
                    this,
                    "", "", view,
                    StringResUtils.getString(R.string.ty_ez_help, this),
                    StringResUtils.getString(R.string.ty_ez_status_failed_know, this),
                    object : BooleanConfirmAndCancelListener {
                        // Confirming starts no routing; only the cancel button routes.
                        override fun onConfirm(data: Any?): Boolean {
                            return true
                        }

                        override fun onCancel(data: Any?): Boolean {
                            // Codes 2, 4, 6 and 16 route to the "mesh4" key; any other code, for
                            // example 5, routes to "network".
                            when (code) {
                                2, 4, 6, 16 -> {
                                    presenter?.routeToKey("mesh4")
                                }
                                else -> presenter?.routeToKey("network")
                            }

                            return true
                        }
                    }
                )
                // Returns so that showLowVersionDialog is reached only for the two excluded
                // messages.
                return
            }

            showLowVersionDialog()
        }
    }

    fun showLowVersionDialog() {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.sewiser_ble_low_version_dialog_layout, null)
        val title = activity?.getString(R.string.sewiser_ble_low_version_dialog_title)
        val confirm = activity?.getString(R.string.ty_alert_confirm)
        val tipsView = view.findViewById<TextView>(R.id.tv_link_1)
        var link: String? = null
        // Only country code "64" gets the second link text and URL; "61" and every other code get
        // the first.
        val countryCode = CountryCodeProvider.getCountryCode()
        if (countryCode == "64"){
            tipsView.text = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_content_2)
            link = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_2)
        } else if (countryCode == "61"){
            tipsView.text = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_content_1)
            link = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_1)
        }else{
            tipsView.text = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_content_1)
            link = activity?.getString(R.string.sewiser_ble_low_version_dialog_link_1)
        }
        // The click handler captures the link chosen above and opens it through the "tuyaweb"
        // route under the "Uri" bundle key.
        tipsView.setOnClickListener {
            val bundle = Bundle().apply {
                putString("Uri", link)
            }
            val intent =
                SchemeNavigator.createRouteWithBundle(activity, "tuyaweb", bundle)
            SchemeNavigator.openRoute(intent)
        }

        // NoOpDialogListener takes no action on either button, so the dialog only informs.
        FamilyDialogUtils.z(activity, title, "", view, "", confirm, false, NoOpDialogListener())
    }

    /**
     * Only the first call swaps the prepare panel for the content area and calls `startRipple()` on
     * the ripple. Later calls find `clPrepare` already gone and skip that part, but they still start a
     * search while the page is visible.
     */
    override fun showSearchStarted() {
        view?.findViewById<RelativeLayout>(R.id.clPrepare)?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.clContent).visibility =
                    View.VISIBLE
                requireView().findViewById<RippleView>(R.id.rippleView).startRipple()
                // In non-EZ mode tvConfigWifi is hidden only when Wi-Fi is connected but not
                // configurable; otherwise it stays as laid out.
                if (!isEzConfig) {
                    if (WifiUtils2.isWifiConnected(activity)) {
                        if (!WifiUtils2.isWifiConfigurable(activity)) {
                            requireView().findViewById<TextView>(R.id.tvConfigWifi).visibility =
                                View.GONE
                        }
                    }

                }
            }
        }
        if (userVisibleHint) {
            presenter?.startSearch()
        }
    }

    override fun showErrorMessage(errorMsg: String) {
        activity?.run {
            // DefaultDialogListener takes no action on either click, so the dialog only informs.
            FamilyDialogUtils.v(this, "", errorMsg, getString(R.string.got_it), object :
                DefaultDialogListener() {

            })
        }
    }

    /**
     * Shows the tip banner with the EZ search hint; tapping ivCloseTip hides it again.
     */
    override fun showScanTimeout() {
        requireView().findViewById<View>(R.id.rlConfigWifiTip).visibility = View.VISIBLE
        val tip = getString(R.string.ty_activator_ezSearch_tips)
        requireView().findViewById<TextView>(R.id.tvConfigWifiTip).text = tip
    }

    override fun hideSearchingView() {
        activity?.run {
            // Shows a location-setup prompt; confirming calls routeToHome and cancelling does
            // nothing.
            FamilyDialogUtils.i(this,
                StringResUtils.getString(R.string.ty_simple_confirm_title, this),
                StringResUtils.getString(R.string.ty_notify_location_setup, this),
                StringResUtils.getString(R.string.setup, this),
                StringResUtils.getString(R.string.ty_cancel, this),
                object : EmptyCancelListener() {
                    override fun onConfirmClick() {
                        presenter?.routeToHome();
                    }
                }
            )
        }
    }

    override fun showScanDeviceFound(rect: Rect, bean: DeviceScanConfigBean) {

        // Returns early when the view or its tvConfigFreeTips is gone, so late scan callbacks
        // never reach requireView().
        if (view?.findViewById<TextView>(R.id.tvConfigFreeTips) == null) {
            return;
        }
        requireView().findViewById<TextView>(R.id.tvConfigFreeTips).apply {
            text = getString(R.string.ty_activator_find_device)
        }
        requireView().findViewById<ImageView>(R.id.ivStatusCheck).apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvStatusCheck).apply {
            visibility = View.GONE
        }

        // A result with an empty deviceConfigId only updates the status views above and adds no
        // item.
        if (!TextUtils.isEmpty(bean.deviceConfigId)) {
            hasDeviceConfig = true;
            context?.run {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val item = View.inflate(this, R.layout.wiser_config_item_search_config, null).apply {
                    // The tag lets renameDeviceConfig find this item later.
                    setTag(R.id.deviceConfigId, bean.deviceConfigId)
                    // Icon order: a remote icon URI comes first, then the Bluetooth drawable for
                    // types 4, 5, 7, 2, 6 and 16, then the generic drawable for types 3 and 9; any
                    // other type keeps the layout's default icon.
                    if (!TextUtils.isEmpty(bean.deviceConfigIcon)) {
                        val uri: Uri = Uri.parse(bean.deviceConfigIcon)
                        val draweeView = findViewById<View>(R.id.swIcon) as SimpleDraweeView
                        draweeView.setImageURI(uri)
                    } else if (arrayListOf<Int>(4, 5, 7, 2, 6, 16).contains(bean.deviceType)) {
                        findViewById<View>(R.id.swIcon).setBackgroundResource(
                            R.drawable.bluetooth_device_icon
                        )
                    } else if (bean.deviceType == 3 || bean.deviceType == 9) {
                        findViewById<View>(R.id.swIcon).setBackgroundResource(
                            R.drawable.config_bitmap
                        )
                    }
                    // Without a configured name, type 3 is labelled as a smart gateway and every
                    // other type as a new device.
                    if (!TextUtils.isEmpty(bean.deviceConfigName)) {
                        findViewById<TextView>(R.id.tvName).text = bean.deviceConfigName
                    } else {
                        if (bean.deviceType == 3) {
                            findViewById<TextView>(R.id.tvName).setText(R.string.smart_gateway)
                        } else {
                            findViewById<TextView>(R.id.tvName).setText(R.string.config_new_device);
                        }

                    }
                }

                // The item sits at the scan position shifted 10 px right: a rect with left 120 and
                // top 300 gives margins of 130, 300, 10 and 0.
                params.setMargins(rect.left + 10, rect.top, 10, 0)
                val devicesNum =
                    requireView().findViewById<FrameLayout>(R.id.flDevices).childCount
                // The count is read before addView, so the Wi-Fi prompts are hidden only when the
                // first item arrives.
                if (devicesNum == 0) {
                    hideWifiConfigViews()
                }
                requireView().findViewById<FrameLayout>(R.id.flDevices).addView(item, params)
            }
        }
    }


    override fun showLoading() {
        LoadingDialogUtils.show(context, R.string.loading)
    }

    override fun hideLoading() {
        LoadingDialogUtils.hide()
    }

    /**
     * Switches the tvConfigWifi label between its modify-Wi-Fi text and its initial Wi-Fi text.
     */
    override fun onDeviceConfigured(isConfiged: Boolean) {
        if (isConfiged) {
            (requireView().findViewById<View>(R.id.tvConfigWifi) as TextView).setText(R.string.ty_activator_ezSearch_modifyWifi)
        } else {
            (requireView().findViewById<View>(R.id.tvConfigWifi) as TextView).setText(R.string.ty_activator_ezSearch_wifi)
        }
    }

    override fun getPageName(): String {
        return SearchConfigFragment::class.java.simpleName
    }


    /**
     * Every result goes straight to the presenter, including the synthetic one from
     * showGatewayChooser; nothing is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns 0 when the presenter is null, for example after onDestroy, or when it is not a
     * DeviceSearchPresenter.
     */
    fun getDeviceCount(): Int {
        if (presenter is DeviceSearchPresenter) {
            return (presenter as DeviceSearchPresenter).scanConfigs.size
        }
        return 0
    }

    /**
     * The whole dispatch sits inside presenter?.run, so after onDestroy every tap is ignored, even
     * those that only change views. Each branch compares the tapped view with a fresh lookup by
     * id.
     */
    override fun onClick(v: View) {
        presenter?.run {
            when (v) {
                requireView().findViewById<View>(R.id.mSbLocation) -> openPermissionSettings()
                requireView().findViewById<View>(R.id.mSbBlueTooth),
                requireView().findViewById<View>(R.id.tvOpenBlueTooth) -> checkBluetoothPermission()
                requireView().findViewById<View>(R.id.mSbWifi) -> routeToSettings()
                requireView().findViewById<View>(R.id.tvStatusCheck), requireView().findViewById<View>(
                    R.id.ivStatusCheck
                ) -> routeToStep(160)
                // In EZ mode the tap opens Wi-Fi configuration; otherwise it goes to settings, the
                // same as mSbWifi.
                requireView().findViewById<View>(R.id.tvConfigWifi) -> {
                    if (isEzConfig) {
                        routeToConfigWifi()
                    } else{
                        routeToSettings()
                    }
                }
                requireView().findViewById<View>(R.id.btnNext) -> release()
                requireView().findViewById<View>(R.id.tvChooseGateway) -> {
                    showGatewayChooser()
                }
                requireView().findViewById<View>(R.id.tvStartSearch) -> showSearchStarted()
                requireView().findViewById<View>(R.id.ivCloseTip) -> requireView().findViewById<RelativeLayout>(R.id.rlConfigWifiTip).visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wiser_config_fragment_search, container, false)
    }

    /**
     * The ripple gets `stopRipple()` only if the view can still be reached. Nulling the presenter turns
     * later callbacks, clicks and visibility changes into no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (view?.findViewById<RippleView>(R.id.rippleView) != null) {
            view?.findViewById<RippleView>(R.id.rippleView)?.stopRipple()
        }
        presenter?.onDestroy()
        presenter = null;
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        presenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created before the click listeners are set, so onClick has a presenter
        // to dispatch to until onDestroy.
        presenter = DeviceSearchPresenter(view.context, this)
        requireView().findViewById<View>(R.id.mSbWifi).setOnClickListener(this)
        requireView().findViewById<View>(R.id.mSbLocation).setOnClickListener(this)
        requireView().findViewById<View>(R.id.mSbBlueTooth).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvChooseGateway)?.setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvOpenBlueTooth).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvStartSearch).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvStatusCheck).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivStatusCheck).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvConfigWifi).setOnClickListener(this)
        requireView().findViewById<View>(R.id.ivCloseTip).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btnNext).setOnClickListener(this)
        if (!ActivatorCapacityManager.isSupportBle) {
            hideBlueToothViews()
        }
        isEzConfig = resources.getBoolean(R.bool.is_config_activator_ez)
    }


    /**
     * Subclasses must supply onConfirmClick; cancelling does nothing.
     */
    abstract class EmptyCancelListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onCancelClick() {}
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // super runs first so that userVisibleHint is already updated when showSearchStarted
        // checks it.
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser;

        presenter?.run {
            // Visible with the content area shown: the search starts again. Visible before the
            // content is shown: a Contract.PermissionPresenter is asked to check location
            // permission. Hidden, or with no view: the search stops.
            if (isVisibleToUser && this@SearchConfigFragment.view?.findViewById<ConstraintLayout>(R.id.clContent) != null) {
                if (requireView().findViewById<ConstraintLayout>(R.id.clContent).visibility == View.VISIBLE
                ) {
                    showSearchStarted()
                } else {
                    (this as? Contract.PermissionPresenter)?.checkLocationPermission()
                }
            } else {
                this.stopSearch()
            }
        }
    }

}
