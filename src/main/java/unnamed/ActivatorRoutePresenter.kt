/*
 * Sends the user from a device-activation screen to the next place: system location, app-details
 * and Wi-Fi settings, the Wi-Fi credential page, a choose route, scan and mesh screens, web pages
 * and the activation result. The scan service, device list and limit list are taken from the host
 * once, at construction, and are later read by the result flow. Web pages take two steps:
 * routeToKey or routeToStep ask the scan service for a URL, and the reply comes back as a Message
 * to handleMessage, which opens it through openWebUrl. routeToPage ends the flow by reporting,
 * showing the result screen and finishing the activity once the result listener fires.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.lightning.activity.ScanConfigFindDeviceActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.entrance.wiser.AddMeshDialogActivity
import com.tuya.smart.activator.entrance.wiser.Contract
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.sdk.bean.DeviceBean

class ActivatorRoutePresenter(
    mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter
) : Contract.PresenterBundle(mContext, mView, mHost), Contract.RoutePresenter {
    /**
     * Nullable, yet routeToKey and routeToStep dereference it with !!, so those two routes need
     * the host to supply a scan service.
     */
    private val hostPresenter: DeviceActivator3? = mHost.autoScanService
    private val devices: List<DeviceBean> = mHost.devices
    private val activeLimits: List<TyDeviceActiveLimitBean> = mHost.activeLimitBeans

    override fun routeToHome() {
        val it = Intent(SETTINGS_LOCATION_SOURCE_SETTINGS)
        // The request codes used here (0x1002, 0x1003, 4100, and 0x1008 in openMeshDialog) are all
        // different, so the activity can tell which screen returned a result; new ones must stay
        // distinct.
        ActivityNavigator2.startActivityForResult(context, it, CONFIG_GPS, false)
    }

    override fun routeToKey(key: String) {
        hostPresenter!!.requestDomainUrl("faq", key)
    }

    override fun routeToPage(type: Int) {
        // Reports the combined count of activated devices and limit entries; with 2 devices and 1
        // limit entry the first argument is 3.
        DataReporter.getInstance().reportActivatorResult(
            devices.size + activeLimits.size,
            0
        )
        ActivatorResultManager.reportActivationResult(devices, activeLimits)
        ActivatorResultManager.navigateToSuccess(context as Activity, CONFIG_ACTIVEFILTER_ITEM_TYPE4, false)
        // The listener is added after navigating; when the result screen reports back,
        // onConfigFinished may select a device and then closes this screen.
        ActivatorResultManager.addResultListener(object :
            IResultListener {
            override fun onResult(isPanelOpen: Boolean, failDevs: List<String>) {
                onConfigFinished(isPanelOpen, failDevs)
            }
        })
    }

    override fun routeToNextPage() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            // Builds a package URI for this app, so the settings page opens on this app's own
            // details.
            data = Uri.fromParts("package", PackageUtils.getPackageName(context), null)
        }
        ActivityNavigator2.startActivityForResult(context, intent, CONFIG_APP, false)
    }

    override fun routeBack() {
        SchemeNavigator.openRoute(
            SchemeNavigator.createRouteWithBundle(
                context, CONFIG_CHOOSE, Bundle()
            )
        )
    }

    override fun routeToSettings() {
        WifiUtils2.openWifiSettings(context)
    }

    override fun routeToConfigWifi() {
        InputWifiActivity.start(context, false, CODE_INPUT_WIFI_CREDENTIALS)
    }

    override fun routeToStep(type: Int) {
        hostPresenter!!.requestCommonConfigUrl(type)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every message must carry a Result in obj; a null obj throws here before any branch runs.
        val result = (msg.obj ?: throw NullPointerException("null cannot be cast to non-null type com.tuya.smart.android.mvp.bean.Result")) as Result<*>
        when (msg.what) {
            // A payload that is not a String is ignored, so no page opens.
            MSG_GET_COMMON_CONFIG_SUCCESS -> (result.obj as? String)?.let { openUrlFromSuccess(it) }
            MSG_GET_COMMON_CONFIG_ERROR -> (result.obj as? String)?.let { openUrlFromError(it) }
            MSG_GET_DOMAIN -> showError(result)
            else -> {}
        }
        // Always delegates afterwards, so the base class still sees every message, including the
        // ones handled above.
        return super.handleMessage(msg)
    }

    // Activity result handling
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun openUrlFromError(url: String) {
        openWebUrl(url)
    }

    private fun showError(result: Result<*>) {
        if (context is Activity) NetworkErrorUtils.handleNetworkErrorDetail(
            context,
            result.errorCode,
            result.error
        )
    }

    private fun openUrlFromSuccess(url: String) {
        openWebUrl(url)
    }

    private fun onConfigFinished(isPanelOpen: Boolean, failDevices: List<String>) {
        if (devices.isNotEmpty()) {
            // Selects a device only when the panel opened, exactly one device was activated and it
            // is not among the failures; devices [d1] with failDevs [] selects d1, while failDevs
            // holding d1's id selects nothing.
            if (isPanelOpen && devices.size == 1 && !failDevices.contains(devices[0].devId)) {
                DeviceActivatorHolder.getInstance().selectDevice(devices[0].devId)
            }
            // Cleared whenever any device was activated, whether or not one was selected.
            DeviceCacheManager.getInstance().clear()
        }
        // Runs in every case, so the screen closes even when the device list is empty.
        ActivityFinisher.finish(context)
    }

    @SuppressLint("NewApi")
    fun canOpenWebView(): Boolean {
        try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the top task is requested; its top activity decides the answer.
            val taskInfo: List<ActivityManager.RunningTaskInfo> = manager.getRunningTasks(1)
            if (taskInfo.isNotEmpty()) {
                taskInfo[0].topActivity?.let {
                    val topActivityClass = it.className
                    // Matches by substring, so any activity whose class name contains
                    // WebViewActivity blocks opening another page.
                    if (topActivityClass.contains("WebViewActivity")) {
                        return false
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        // Also reached when the task query throws, so a failure to inspect tasks never stops the
        // page from opening.
        return true
    }

    fun openWebUrl(url: String?) {
        if (canOpenWebView()) {
            val bundle = Bundle()
            // The web route reads the address under the key Uri; a null url is passed on
            // unchanged.
            bundle.putString("Uri", url)
            SchemeNavigator.openRoute(
                SchemeNavigator.createRouteWithBundle(
                    context, "tuyaweb", bundle
                )
            )
        }
    }

    fun startScanConfig() {
        val it = Intent(context, ScanConfigFindDeviceActivity::class.java).apply {
            // Serializes every scan config value the host holds into one JSON string for the next
            // screen.
            putExtra("scanFindBeansJson", JSON.toJSONString(host.scanConfigs.values))
        }
        ActivityFinisher.launch(context, it)
        ActivityFinisher.finish(context)
    }

    fun openMeshDialog(bean: DeviceScanConfigBean, meshType: String) {
        AddMeshDialogActivity.startAddMeshDevice(
            context,
            JSON.toJSONString(bean.data),
            0,
            bean.deviceConfigId,
            0x1008,
            meshType
        )
    }

    override fun onDestroy() {
        // Only the scan service is released; nothing happens when the host had none.
        hostPresenter?.onDestroy()
    }

    companion object {
        private const val CONFIG_APP = 0x1003
        private const val CODE_INPUT_WIFI_CREDENTIALS = 4100
        private const val CONFIG_GPS = 0x1002
        private const val CONFIG_ACTIVEFILTER_ITEM_TYPE4 = 0
        private const val CONFIG_CHOOSE = "config_wifi_choose"
        private const val MSG_GET_COMMON_CONFIG_ERROR = 0x1102
        private const val MSG_GET_COMMON_CONFIG_SUCCESS = 0X1101
        private const val MSG_GET_DOMAIN = 0x1103
        private const val SETTINGS_LOCATION_SOURCE_SETTINGS = "android.settings.LOCATION_SOURCE_SETTINGS"
    }
}
