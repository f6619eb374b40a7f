/*
 * Drives the Wiser e-mobility pairing page. handleBundle stores the serialNum and pid arguments,
 * and createPresenter hands them to a WiserEmoBindPresenter. initData registers a device status
 * listener, and onDestroy removes it. When a device is added, the listener looks it up in the home
 * data and passes the first e-mobility device to the presenter's onDeviceFound, then ignores any
 * later additions. The other overrides derive the page's flags from the connect type and the ready
 * field.
 */
package com.tuya.smart.activator.ui.body

import android.os.Bundle
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.wiserlib.WiserPidUtil
import unnamed.ConnectType
import unnamed.LayoutRes11
import unnamed.DeviceManagerHolder
import unnamed.WiserEmoBindPresenter

open class WiserEmoActivatorFragment : WiserEmoBaseActivatorPageFragment<WiserEmoBindPresenter>() {
    val logTag = "WiserEmo_" + WiserEmoActivatorFragment::class.java.getSimpleName()
    private var serialNum = ""
    private var pid = ""
    private var listening = false
    private var ready = false
    override fun initData() {
        super.initData()
        DeviceManagerHolder.getInstance().registerDeviceStatusListener(deviceStatusListener)
        listening = true
    }

    /**
     * Reads serialNum and pid as they are at the moment it runs. If handleBundle has not run yet,
     * the presenter gets empty strings.
     */
    override fun createPresenter(): WiserEmoBindPresenter? {
        val presenter = WiserEmoBindPresenter(requireContext(), this)
        presenter.pairingToken = serialNum
        presenter.pairingKey = pid
        return presenter
    }

    override fun getLayoutRes(): Int {
        return LayoutRes11.activator_fragment_progress
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun startSearchLite(oken: String, gwInfo: HgwBean, mode: ConnectType) {}

    // ZigBee sub-devices, GPRS, NB and QR code modes are not multi-device modes
    override fun isMultiDeviceMode(): Boolean {
        // A null connect type counts as single-device.
        if (connectType == null) {
            return false
        }
        return when (connectType) {
            ConnectType.ZIGSUB, ConnectType.GPRS, ConnectType.NB, ConnectType.QRCODE -> false
            else -> true
        }
    }

    /**
     * True only for BLE and BLE_WIFI; a null connect type gives false.
     */
    override fun isBleConfig(): Boolean {
        return connectType == ConnectType.BLE || connectType == ConnectType.BLE_WIFI
    }

    // The page's three checks answer the base's three, in the order both declare them.
    override fun needsTip(): Boolean = isReady()
    override fun isCompact(): Boolean = isMultiDeviceMode()
    override fun isQrCodeEnabled(): Boolean = isBleConfig()

    override fun handleBundle(bundle: Bundle?) {
        super.handleBundle(bundle)
        // A null bundle leaves both fields at their empty defaults, and a missing key also yields
        // "", so neither field is ever null.
        bundle?.let {
            serialNum = it.getString("serialNum") ?: ""
            pid = it.getString("pid") ?: ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManagerHolder.getInstance().unregisterDeviceStatusListener(deviceStatusListener)
        // Clearing listening means that a callback arriving after destruction returns early.
        listening = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val deviceStatusListener: IRelationDeviceStatusChangeListener =
        object : IRelationDeviceStatusChangeListener {
            override fun onDeviceAdded(devId: String?) {
                logTag
                java.lang.StringBuilder().append("onDeviceAdded:devId=").append(devId)
                // listening stays true from initData until the first e-mobility device is passed
                // on or the page is destroyed. So at most one device reaches onDeviceFound per
                // registration.
                if (!listening) {
                    return
                }
                // An id with no device bean, or a device whose product id is not e-mobility, is
                // skipped and listening stays on.
                val wrapperDataBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: return

                if (!WiserPidUtil.isEmobility(wrapperDataBean.productId)) return
                getPresenter()?.onDeviceFound(wrapperDataBean)
                listening = false
            }

            override fun onMeshAdded(meshId: String?) {
                logTag
                java.lang.StringBuilder().append("onMeshAdded:meshId=").append(meshId)
            }

            override fun onGroupAdded(groupId: Long) {
                logTag
                java.lang.StringBuilder().append("onGroupAdded:groupId=").append(groupId)
            }

            override fun onDeviceRemoved(devId: String?) {
                logTag
                java.lang.StringBuilder().append("onDeviceRemoved:devId=").append(devId)
            }

            override fun onGroupRemoved(groupId: Long) {
                logTag
                java.lang.StringBuilder().append("onGroupRemoved:groupId=").append(groupId)
            }
        }

    companion object {
        /**
         * The bundle becomes the fragment's arguments unchanged, so it carries the serialNum and
         * pid extras that the activity's companion wrote.
         */
        fun newInstance(bundle: Bundle?): WiserEmoActivatorFragment {
            val fragment = WiserEmoActivatorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
