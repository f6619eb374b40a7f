/*
 * Drives one device activation and reports each outcome as an ActiveEvent posted on the SDK event
 * bus. startActivation chooses the BLE-only or BLE-plus-Wi-Fi path on DeviceActivator3, and this
 * presenter receives the results as its listener. Success and limit results end and clear
 * cameraSettings, then post after a 2.5 s delay on mHandler. Two error codes open a low-version
 * dialog that finishes the activity instead of posting. The activator is built in init with the
 * same handler and scan config, stopped by stopActivation and released in onDestroy.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class DeviceActivatePresenter2(
    activity: Activity,
    fragment: Fragment,
    deviceView: IBindDeviceView,
    protected val deviceUuid: String,
    protected val scanConfig: DeviceScanConfigBean?,
    private val needWifi: Boolean,
    private val supportPlugPlay: Boolean
) : BaseActivePresenter(fragment.getActivity(), fragment, deviceView), ITyDeviceActiveListener {
    /**
     * Assigned only in the init block at the end of the class, with the activity passed to the
     * constructor.
     */
    private val activator: DeviceActivator3
    override fun startActivation() {
        super.startActivation()
        cameraSettings.begin(deviceUuid)
        // Only the case where neither flag is set uses BLE-only activation. For example,
        // needWifi=false with supportPlugPlay=true still sends ssid and password.
        if (needWifi) {
            activator.startBleWifiActive(deviceUuid, ssid, password, scanConfig, this)
        } else {
            if (supportPlugPlay) {
                activator.startBleWifiActive(deviceUuid, ssid, password, scanConfig, this)
            } else {
                activator.startBleActive(deviceUuid, this)
            }
        }
    }

    override fun stopActivation() {
        activator.stopActivation()
        activity.finish()
    }

    override fun onFind(devId: String) {}
    /**
     * Every result, whether success or failure, reaches listeners through this method. code and
     * msg default to empty strings and limitBean to null, so a plain success carries no error
     * data.
     */
    protected fun postActiveResult(
        deviceBean: DeviceBean?,
        devId: String,
        uuid: String?,
        name: String?,
        status: ActiveEvent.ActiveStatus,
        code: String? = "",
        msg: String? = "",
        limitBean: TyDeviceActiveLimitBean? = null
    ) {
        val event = ActiveEvent(devId, uuid, name, status, code, msg, limitBean)
        // The scan config and device bean are attached after construction, so listeners get them
        // even when deviceBean is null.
        event.setScanConfig(scanConfig)
        event.setDeviceBean(deviceBean)
        TuyaSdk.getEventBus().post(event)
    }

    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        // Either of these two codes suppresses the FAIL event, and the dialog's buttons end the
        // flow instead.
        if (TextUtils.equals("SND_121", errorBean.getErrCode()) ||
            TextUtils.equals("123", errorBean.getErrCode())
        ) {
            showLowVersionDialog()
        } else {
            // Error events carry no device id or name, only the activated uuid plus the error code
            // and message.
            postActiveResult(
                null,
                "",
                deviceUuid,
                "",
                ActiveEvent.ActiveStatus.FAIL,
                errorBean.getErrCode(),
                errorBean.getErrMsg()
            )
        }
    }

    private fun showLowVersionDialog() {
        val view = LayoutInflater.from(activity).inflate(LayoutIds.sewiser_ble_low_version_dialog_layout, null)
        val title = activity.getString(StringIds.sewiser_ble_low_version_dialog_title)
        val confirm = activity.getString(StringIds.ty_alert_confirm)
        var link: String? = null
        val tvlink = view.findViewById<TextView>(ViewIds.tv_link_1)
        // Country code "64" selects the second link text and URL. Every other value, "61"
        // included, selects the first.
        when (CountryCodeProvider.getCountryCode()) {
            "64" -> {
                tvlink.setText(activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_content_2))
                link = activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_2)
            }
            "61" -> {
                tvlink.setText(activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_content_1))
                link = activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_1)
            }
            else -> {
                tvlink.setText(activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_content_1))
                link = activity?.getString(StringIds.sewiser_ble_low_version_dialog_link_1)
            }
        }
        // link is read when the user clicks, so it holds whichever URL the branch above chose. The
        // lambda's view parameter is the clicked view, not the inflated layout.
        view.findViewById<View>(ViewIds.tv_link_1).setOnClickListener(
            View.OnClickListener { view -> // jump to link
                ViewTrackerAgent.onClick(view)
                val bundle = Bundle()
                bundle.putString("Uri", link)
                RouteManager.openRoute(
                    RouteManager.createRouteWithBundle(
                        activity,
                        "tuyaweb",
                        bundle
                    )
                )
            })
        FamilyDialogUtils.z(
            activity, title, "", view, "", confirm,
            false,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Both buttons finish the activity, so the activation flow ends whichever one is
                // pressed.
                override fun onCancelClick() {
                    activity.finish()
                }

                override fun onConfirmClick() {
                    activity.finish()
                }
            })
    }

    override fun onBind(devId: String) {}
    @SuppressLint("HandlerCheck")
    override fun onActiveSuccess(deviceBean: DeviceBean) {
        // cameraSettings was begun with the uuid in startActivation. It is ended and cleared here
        // before the result is posted.
        cameraSettings.end()
        cameraSettings.clear()
        // The event is posted 2500 ms after the callback. For example, success at t=0 reaches
        // listeners at t=2.5 s.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                postActiveResult(
                    deviceBean,
                    deviceBean.devId,
                    deviceUuid,
                    deviceBean.name,
                    ActiveEvent.ActiveStatus.SUCCESS
                )
            }
        }, 2500L)
    }

    override fun onDestroy() {
        if (activator != null) {
            activator.onDestroy()
        }
    }

    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        cameraSettings.end()
        cameraSettings.clear()

        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // A limited activation is posted as FAIL but keeps the limit's id, name and error
                // details, and the whole limitBean, for listeners.
                postActiveResult(
                    null,
                    limitBean.getId(),
                    deviceUuid,
                    limitBean.getName(),
                    ActiveEvent.ActiveStatus.FAIL,
                    limitBean.getErrorCode(),
                    limitBean.getErrorMsg(),
                    limitBean
                )
            }
        }, 2500L)
    }

    override fun onBackPressed() {
        // Once the user has confirmed, later back presses do nothing here; stopActivation has
        // already finished the activity.
        if (!confirmed) {
            FamilyDialogUtils.i(
                activity,
                activity.getString(StringIds.ty_simple_confirm_title),
                activity.getString(StringIds.ty_add_stop),
                activity.getString(StringIds.ty_confirm),
                activity.getString(StringIds.cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onCancelClick() {}
                    // Confirming sets the flag before stopping, so the prompt cannot reappear
                    // while the activity finishes.
                    override fun onConfirmClick() {
                        confirmed = true
                        stopActivation()
                    }
                })
        }
    }

    init {
        activator = DeviceActivator3(activity, mHandler, scanConfig)
    }
}
