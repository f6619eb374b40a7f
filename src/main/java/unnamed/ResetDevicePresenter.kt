/*
 * Turns an integer mode into a ConnectType, decides which activation screen to open next, and
 * usually finishes the current screen once it has opened one. Both entry points store the mode in
 * linkMode first. When the shared ActivatorState says router Wi-Fi details are needed, they read
 * the SSID and password and fetch a token through TokenModel behind a loading dialog. The token
 * result then goes to startActivatorForMode or openBlueActivator. Otherwise they route straight to
 * dispatchMode or dispatchModeGateway. onDestroy ends the TokenModel's lifecycle together with the
 * presenter's.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.WiserWifiHotspotTipActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract.View
import java.io.Serializable

/**
 * One Context serves all navigation and dialogs; most branches cast it to Activity, while the
 * error handlers also cope with a plain Context by showing a toast.
 */
class ResetDevicePresenter(
    context: Context, view: View
) : GroupPresenterBase() {
    val context: Context
    /**
     * Created once in init from the same context, used for every token request and torn down in
     * onDestroy.
     */
    private val deviceHelper: TokenModel
    private val view: View
    /**
     * Last mode accepted by either entry point, null until a valid one arrives; the token
     * callbacks and openBlueActivator read this field, not the argument, so a later call changes
     * what a pending callback sees.
     */
    private var linkMode: ConnectType? = null

    init {
        this.view = view
        this.context = context
        deviceHelper = TokenModel(context)
    }

    override fun startWithMode(mode: Int, isOriginalBlue: Boolean, isInstallCode: Boolean?, macAddress: String?, installCode: String?) {
        // A value fromType cannot map ends the call silently: linkMode keeps its previous value
        // and no screen opens.
        val type = ConnectType.fromType(mode)
        if (type == null) return

        linkMode = type
        val wiFiInfo: ActivatorState = ActivatorState.instance
        // Modes that need the router's Wi-Fi fetch an activation token first
        if (wiFiInfo.needWifiInfo() || wiFiInfo.needRouterInfo()) {
            val ssid = wiFiInfo.wifiSsid()
            val password = wiFiInfo.wifiPassword()
            // A missing or empty SSID returns before the loading dialog is shown, so nothing is
            // left to dismiss.
            if (ssid == null || ssid.isEmpty()) return

            LoadingDialogUtils.showLoading(context)
            deviceHelper.requestToken({ token: String ->
                LoadingDialogUtils.dismissLoading()
                // The mode is reread from the field when the token arrives; if it is null, only a
                // generic toast appears and the screen stays.
                val currentLinkMode: ConnectType = linkMode ?: run {
                    ToastUtil2.showToast(context, "something error happen...")
                    return@requestToken
                }

                // Example: isOriginalBlue true with mode EZ sends the token to openBlueActivator
                // with false, which also attaches any scanned devices, and this screen is finished
                // here; any other case goes to startActivatorForMode.
                if (!isOriginalBlue){
                    // A null password becomes an empty string, which openBlueActivator then leaves
                    // out of the bundle.
                    startActivatorForMode(ssid, password ?: "", token, currentLinkMode)
                }else{
                    if (currentLinkMode == ConnectType.EZ) {
                        openBlueActivator(ssid, password ?: "", token, false)
                        ActivityStackUtils.finish(context)
                    } else {
                        startActivatorForMode(ssid, password ?: "", token, currentLinkMode)
                    }
                }
            }, failureResponseHandler@{ code: String?, error: String? ->
                LoadingDialogUtils.dismissLoading()
                // On failure the dialog is dismissed and the screen stays open; an Activity gets
                // the detailed network error handling, any other Context a toast of the error
                // text.
                if (context is Activity) {
                    NetworkErrorUtils.handleNetworkErrorDetail(context, code, error)
                } else {
                    ToastUtil2.showToast(context, error)
                }
            })
        } else {
            // No Wi-Fi details are needed, so routing goes by mode alone and carries the
            // install-code data through.
            linkMode?.let { dispatchMode(it, isInstallCode, macAddress, installCode) }
        }
    }

    /**
     * Same flow as startWithMode, but the no-Wi-Fi path ends in dispatchModeGateway and carries
     * only isGateway.
     */
    override fun startWithModeGateway(mode: Int, isOriginalBlue: Boolean, isGateway: Boolean) {
        val type = ConnectType.fromType(mode)
        if (type == null) return

        linkMode = type
        val wiFiInfo: ActivatorState = ActivatorState.instance
        // Modes that need the router's Wi-Fi fetch an activation token first
        if (wiFiInfo.needWifiInfo() || wiFiInfo.needRouterInfo()) {
            val ssid = wiFiInfo.wifiSsid()
            val password = wiFiInfo.wifiPassword()
            if (ssid == null || ssid.isEmpty()) return

            LoadingDialogUtils.showLoading(context)
            deviceHelper.requestToken({ token: String ->
                LoadingDialogUtils.dismissLoading()
                val currentLinkMode: ConnectType = linkMode ?: run {
                    ToastUtil2.showToast(context, "something error happen...")
                    return@requestToken
                }

                if (!isOriginalBlue){
                    startActivatorForMode(ssid, password ?: "", token, currentLinkMode)
                }else{
                    if (currentLinkMode == ConnectType.EZ) {
                        openBlueActivator(ssid, password ?: "", token, false)
                        ActivityStackUtils.finish(context)
                    } else {
                        startActivatorForMode(ssid, password ?: "", token, currentLinkMode)
                    }
                }
            }, failureResponseHandler@{ code: String?, error: String? ->
                LoadingDialogUtils.dismissLoading()
                if (context is Activity) {
                    NetworkErrorUtils.handleNetworkErrorDetail(context, code, error)
                } else {
                    ToastUtil2.showToast(context, error)
                }
            })
        } else {
            linkMode?.let { dispatchModeGateway(it, isGateway) }
        }
    }

    /**
     * Opens the next screen for modes that need no token up front, then finishes the current one;
     * unlisted modes return without finishing.
     */
    fun dispatchMode(mode: ConnectType, isInstallCode: Boolean?, macAddress: String?, installCode: String?) {
        when (mode) {
            ConnectType.EZ, ConnectType.BT -> {
                // Only the stored device configuration and the install-code arguments are passed;
                // the Wi-Fi slots stay null and the two integer slots 0.
                val deviceConfigInfo = ActivatorState.instance.deviceConfigInfo()
                DeviceActivatorActivity.e.f(
                    context as Activity, null, null, null,
                    null, deviceConfigInfo, null, null,
                    0, 0, mode, isInstallCode, macAddress, installCode
                )
            }
            ConnectType.EZ_ZR,
            ConnectType.WECO_ZR,
            ConnectType.WS_ZR -> {
                WifiChooseActivity.n.d(context, null, null, false,
                    0, 0, mode)
            }

            ConnectType.QR -> {
                // QR still needs a token, so it makes its own request; the early return keeps the
                // screen open until success, and a failed request never finishes it.
                LoadingDialogUtils.showLoading(context)
                deviceHelper.requestToken({ token: String ->
                    LoadingDialogUtils.dismissLoading()
                    DeviceCameraConfigActivity.wf(context as Activity, "", "", token)
                    ActivityStackUtils.finish(context)
                }, { code: String?, error: String? ->
                    LoadingDialogUtils.dismissLoading()
                    if (context is Activity) {
                        NetworkErrorUtils.handleNetworkErrorDetail(context, code, error)
                    } else {
                        ToastUtil2.showToast(context, error)
                    }
                })
                return
            }

            ConnectType.SCAN_QR -> {
                // The scan screen receives the GPRS type value, not SCAN_QR's.
                DeviceMobileScanConfigActivity.wf(context as Activity, ConnectType.GPRS.type)
            }

            ConnectType.FAST -> {
                // Empty strings plus true mean the bundle carries only linkmode and no scanned
                // devices.
                openBlueActivator("", "", "", true)
            }

            ConnectType.GW -> {
                ScanGatewayActivity.vf(context as Activity)
            }
            else -> return
        }
        // Reached only by branches that opened a screen synchronously; QR and unlisted modes
        // returned earlier.
        ActivityStackUtils.finish(context)
    }

    /**
     * Mirrors dispatchMode without install-code data, differing in passing isGateway to the Wi-Fi
     * choice screen and in the GW branch.
     */
    fun dispatchModeGateway(mode: ConnectType, isGateway: Boolean) {
        when (mode) {
            ConnectType.EZ, ConnectType.BT -> {
                DeviceActivatorActivity.e.f(
                    context as Activity, null, null, null,
                    null, ActivatorState.instance.deviceConfigInfo(), null, null, 0, 0, mode
                )
            }
            ConnectType.EZ_ZR,
            ConnectType.WECO_ZR,
            ConnectType.WS_ZR -> {
                WifiChooseActivity.n.d(context, null, null, false,
                    0, 0, mode, isGateway)
            }
            ConnectType.QR -> {
                LoadingDialogUtils.showLoading(context)
                deviceHelper.requestToken({ token: String ->
                    LoadingDialogUtils.dismissLoading()
                    DeviceCameraConfigActivity.wf(context as Activity, "", "", token)
                    ActivityStackUtils.finish(context)
                }, { code: String?, error: String? ->
                    LoadingDialogUtils.dismissLoading()
                    if (context is Activity) {
                        NetworkErrorUtils.handleNetworkErrorDetail(context, code, error)
                    } else {
                        ToastUtil2.showToast(context, error)
                    }
                })
                return
            }
            ConnectType.SCAN_QR -> {
                DeviceMobileScanConfigActivity.wf(context as Activity, ConnectType.GPRS.type)
            }
            ConnectType.FAST -> {
                openBlueActivator("", "", "", true)
            }
            ConnectType.GW -> {
                // With this app switch on, GW goes to the activator as ConnectType WN with no
                // device configuration instead of the gateway scan screen.
                if (AppSwitchHelper.useWiredGatewayActivation()) {
                    DeviceActivatorActivity.e.f(
                        context as Activity, null, null, null,
                        null, null, null, null, 0, 0,
                        ConnectType.WN
                    )
                } else {
                    ScanGatewayActivity.vf(context as Activity)
                }
            }
            else -> return
        }
        ActivityStackUtils.finish(context)
    }

    /**
     * Called with a fetched token: WECO, EZ and FAST pass credentials and token on, while BT and
     * SMART pass only the stored device configuration; other modes return without opening or
     * finishing anything.
     */
    fun startActivatorForMode(ssid: String?, pass: String?, token: String?, mode: ConnectType) {
        when (mode) {
            ConnectType.WECO -> {
                WiserWifiHotspotTipActivity.j.a(context as Activity, token, ssid, pass)
            }
            ConnectType.EZ -> {
                DeviceActivatorActivity.e.f(
                    context as Activity, ssid, pass,
                    token, null, null, null, null, 0, 0,
                    mode
                )
            }
            ConnectType.FAST -> {
                openBlueActivator(ssid, pass, token, true)
            }
            ConnectType.BT, ConnectType.SMART -> {
                DeviceActivatorActivity.e.f(
                    context as Activity, null, null,
                    null, null, ActivatorState.instance.deviceConfigInfo(), null, null, 0, 0,
                    mode
                )
            }
            else -> return
        }
        ActivityStackUtils.finish(context)
    }

    fun openBlueActivator(ssid: String?, pass: String?, token: String?, isOriginalBlue: Boolean) {
        val bundle = Bundle()
        // TextUtils.isEmpty treats null and empty alike, so only non-empty credentials and token
        // become keys.
        if (!TextUtils.isEmpty(ssid)) {
            bundle.putString("ssid", ssid)
        }
        if (!TextUtils.isEmpty(pass)) {
            bundle.putString("password", pass)
        }
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("token", token)
        }

        // The linkmode key is written only once some mode has been stored.
        linkMode?.let { bundle.putInt("linkmode", it.type) }

        // Only a false flag attaches the shared scan manager's current list, and only when it has
        // entries, under flagDeviceList.
        if (!isOriginalBlue) {
            val list: List<TyActivatorScanDeviceBean> = TyBlueScanManager.getInstance().scanList
            if (list.isNotEmpty()) {
                val serializable = TyBlueScanManager.getInstance().scanList
                bundle.putSerializable("flagDeviceList", serializable as Serializable)
            }
        }
        // Does not finish the screen itself; callers that need that call ActivityStackUtils.finish
        // afterwards.
        DeviceActivator2.openActivator(context, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The TokenModel's teardown runs after the base class's, tying its lifecycle to this
        // presenter.
        deviceHelper.onDestroy()
    }
}
