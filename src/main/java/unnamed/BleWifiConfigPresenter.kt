/*
 * Shows a BLE Wi-Fi configuration progress screen as soon as it is built, then listens on the SDK
 * event bus for activation results. The constructor picks the fragment arguments from the Wi-Fi
 * name, registers on the bus last, and onDestroy must later unregister it. onEvent keeps only
 * events whose uuid matches mUUID and passes success or failure to the view. On success it may
 * first store the Wi-Fi password.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.entrance.wiser.SearchBleWifiConfigProgressFragment
import com.tuya.smart.activator.entrance.wiser.ble.Contract
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.eventbus.event.BleWifiConfigProcessEvent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean

class BleWifiConfigPresenter(
    private val mView: Contract.View,
    private val mUUID: String,
    private val wifiName: String?,
    private val wifiPwd: String?,
    private val isSupportPlugPlay: Boolean,
    private val scanConfigBeanJson: String?
) : BasePresenter(), BleWifiConfigProcessEvent {

    /**
     * Passes empty strings for the Wi-Fi name and password, so init takes the no-Wi-Fi branch and
     * saveWifiPassword returns at its first check.
     */
    constructor(
        mView: Contract.View,
        mUUID: String,
        isSupportPlugPlay: Boolean,
        scanConfigBeanJson: String?
    ) : this(mView, mUUID, "", "", isSupportPlugPlay, scanConfigBeanJson)

    init {
        if (!TextUtils.isEmpty(wifiName)) {
            if (TextUtils.isEmpty(wifiName) && !isSupportPlugPlay) {
                mView.showWifiInputPage()
            } else {
                // Gives the progress fragment the SSID, password, uuid and scan config, with
                // is_need_wifi set to true.
                mView.replaceFragment(
                    SearchBleWifiConfigProgressFragment().apply {
                        arguments = Bundle().apply {
                            putString("ScanConfigBean", scanConfigBeanJson)
                            putString("INTENT_CONFIG_DEV_SSID", wifiName)
                            putString("INTENT_CONFIG_DEV_PASSWORD", wifiPwd)
                            putString("key_uuid", mUUID)
                            putBoolean("is_need_wifi", true)
                        }
                    }
                )
            }
        } else {
            // With no Wi-Fi name, the fragment gets no credentials; it is told Wi-Fi is not needed
            // and whether plug-and-play applies.
            mView.replaceFragment(
                SearchBleWifiConfigProgressFragment().apply {
                    arguments = Bundle().apply {
                        putString("key_uuid", mUUID)
                        putString("ScanConfigBean", scanConfigBeanJson)
                        putBoolean("is_support_plugplay", isSupportPlugPlay)
                        putBoolean("is_need_wifi", false)
                    }
                }
            )
        }

        // Registered after the fragment is placed, so the presenter stays subscribed until
        // onDestroy removes it.
        TuyaSdk.getEventBus().register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: ActiveEvent) {
        // Events for other devices are dropped, and a null device name is sent to the view as an
        // empty string.
        if (mUUID == model.uuid) {
            val devId = model.devId
            val devName = model.devName ?: ""
            if (model.state == ActiveEvent.ActiveStatus.SUCCESS) {
                saveWifiPassword(model.scanConfigBean, model.device)
                mView.onConfigResult(true, devId, devName, mUUID)
            } else {
                // On failure, the event's limitBean is passed to the view as well.
                mView.onConfigResult(false, devId, devName, mUUID, model.limitBean)
            }
        }
    }

    /**
     * Returns early if the bean or device is null or there is no Wi-Fi name.
     */
    fun saveWifiPassword(scanConfigBean: DeviceScanConfigBean?, device: DeviceBean?) {
        if (scanConfigBean == null || device == null || TextUtils.isEmpty(wifiName)) {
            return
        }
        // Stores the password only when the device is not plug-and-play or its Wi-Fi enable state
        // is 0, and both name and password are non-empty. The key is the prefix plus the SSID, so
        // "Home" gives "TY_WIFI_PASSWDHome".
        if (!scanConfigBean.isSupportPlugPlay || device.getWifiEnableState() == 0) {
            if (!TextUtils.isEmpty(wifiPwd) && !TextUtils.isEmpty(wifiName)) {
                L.e("autoscan", "PreferencesGlobalUtil set TY_WIFI_PASSWD")
                KeyValueStore.set(KV_TY_WIFI_PASSWORD + wifiName, wifiPwd)
            }
        }
    }

    companion object {
        private const val KV_TY_WIFI_PASSWORD = "TY_WIFI_PASSWD"
    }
}
