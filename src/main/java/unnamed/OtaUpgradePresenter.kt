/*
 * Drives the firmware upgrade page by handing its handler to an OtaModel, starting the model's
 * upgrade check, and reacting in handleMessage to each Result the handler delivers, keyed by
 * msg.what. A firmware list replaces upgradeInfoList and sets the page-wide status, firmwareType
 * and view state. Per-firmware status changes remove finished firmware, push progress to the view,
 * or turn failures into dialogs. The back-press, exit and notification paths read the same status
 * and upgradeInfoList, so their answers depend on the last message handled. After a success the
 * presenter posts itself a delayed message that closes the page once, guarded by finished.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import androidx.annotation.IntRange
import com.alibaba.fastjson.JSON
import com.tuya.sdk.device.enums.DevUpgradeStatusEnum
import com.tuya.sdk.device.enums.UpgradeModeEnum
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.PushCenterService
import com.tuya.smart.api.bean.NotificationBean
import com.tuya.smart.device.bean.TuyaDevUpgradeStatusBean
import com.tuya.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.tuya.smart.ota.ui.kit.bean.IUpgradeChecker
import com.tuya.smart.ota.ui.kit.bean.MeshMethod
import com.tuya.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.tuya.smart.ota.ui.kit.bean.SingleBleMethod
import com.tuya.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.tuya.smart.ota.ui.kit.model.IOtaModel
import com.tuya.smart.panel.ota.service.AbsOtaCallerService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class OtaUpgradePresenter(
    private val context: Context,
    private val devId: String,
    private val view: OtaUpgradeContract.IFirmwareUpgradeView,
) : BasePresenter(), OtaUpgradeContract.IOtaPresenter {

    /**
     * Created on first use and given mHandler, so the model's results come back through
     * handleMessage on this presenter.
     */
    private val otaModel: IOtaModel by lazy { OtaModel(devId, context, mHandler) }
    private var upgradeInfoList: MutableList<UpgradeInfoBean> =
        ArrayList<UpgradeInfoBean>()
    /**
     * Looked up once, on first use, by class name; a null lookup makes exitUpgradePage fall back
     * to finishing the Activity itself.
     */
    private val callerService: AbsOtaCallerService? by lazy {
        ServiceManager.getInstance()
            .getService(AbsOtaCallerService::class.java.name) as AbsOtaCallerService?
    }

    @IntRange
    private var firmwareType = -1
    /**
     * Page-wide upgrade state, -1 until a result arrives; isUpgrading treats 2, 5 and 100 as
     * upgrading.
     */
    private var status = -1
    /**
     * First positive progress taken from message 18; while non-zero, handleFirmwareResult does not
     * start a progress fetch and later 18 messages only report their status.
     */
    private var cachedProgress = 0
    /**
     * Set just before closePage in the 120 branch, so repeated 120 messages close the page only
     * once.
     */
    private val finished = AtomicBoolean(false)
    /**
     * When true, a 120 message closes the page without the PID step, and openHome does nothing.
     */
    private var fromPanel = false
    override fun handleMessage(msg: Message): Boolean {
        // Every message on this handler must carry a Result in obj, including the presenter's own
        // 120 message, which wraps the status bean.
        val result = msg.obj as Result<*>
        when (msg.what) {
            9 -> dealOtaStatusChanged(result.obj as TuyaDevUpgradeStatusBean)
            16 -> handleFirmwareResult(result.obj as List<UpgradeInfoBean>)
            17 -> {
                // A null error code skips all handling here and goes straight to the base handler.
                val errorCode = result.errorCode ?: return super.handleMessage(msg)
                // This one error code gets the sub-device limit tip, and the upgrade check
                // restarts after the tip is dismissed; any other code goes to the generic network
                // error handling.
                if (!TextUtils.isEmpty(errorCode) && TextUtils.equals(
                        "ZIGBEE_UPGRADE_ING_ALREADY",
                        errorCode
                    )
                ) {
                    val errMessage = context.getString(
                        R.string.ty_device_upgrade_sub_device_upgrade_max
                    )
                    showDialogAndReset(errMessage)
                } else {
                    NetworkErrorUtils.handleNetworkErrorDetail(
                        context,
                        errorCode,
                        result.error
                    )
                }
            }

            // delayed message posted after all firmwares succeeded
            120 -> if (!finished.get()) {
                // From the panel, the page closes at once with no PID handling.
                if (fromPanel) {
                    finished.set(true)
                    view.closePage()
                    return super.handleMessage(msg)
                }
                val statusBean = result.obj as? TuyaDevUpgradeStatusBean
                // A safe cast is used, so a missing bean simply skips the PID step.
                if (statusBean?.upgradeModelEnum == UpgradeModeEnum.PID) {
                    LoadingDialogUtil2.prepare()
                    LoadingDialogUtil2.onPidUpgraded(devId)
                }
                finished.set(true)
                view.closePage()
            }

            18 -> {
                val statusBeanX = result.obj as TuyaDevUpgradeStatusBean
                // Beans with the Wi-Fi firmware type value are ignored entirely.
                if (statusBeanX.firmwareType != FIRMWARE_TYPE_VALUE_WIFI) {
                    L.i(
                        TAG,
                        "Has a firmware upgrading, type is: " + firmwareType + ", status: " + statusBeanX.status + ", progress is: " + statusBeanX.progress
                    )
                    // Only the first positive progress while cachedProgress is 0 takes the else
                    // branch. Example: cachedProgress 0 and progress 40 cache 40, set status 2 and
                    // show 40%. A later bean with progress 60 takes this branch and only shows the
                    // bean's status, if it has one.
                    if (cachedProgress != 0 || statusBeanX.progress <= 0) {
                        if (statusBeanX.status != null) {
                            L.i(
                                TAG,
                                "Local SDK has cached task in [" + statusBeanX.status + "] state."
                            )
                            status = statusBeanX.status!!.status
                            view.showFirmwareInfo(
                                statusBeanX.status!!.status,
                                statusBeanX.firmwareType,
                                upgradeInfoList
                            )
                        }
                    } else {
                        cachedProgress = statusBeanX.progress
                        status = 2
                        // The shown type is the first firmware in the list with status 2, or -1
                        // when none has it.
                        view.showFirmwareInfo(
                            2,
                            UpgradeUtils.findFirstByStatus(
                                2,
                                upgradeInfoList
                            )?.type ?: -1,
                            upgradeInfoList
                        )
                        view.setUpgradeProgress(statusBeanX.progress)
                    }
                }
            }

            // The footer is hidden first, then the error details are shown.
            21 -> view.hideAutoUpgradeFooter().also {
                NetworkErrorUtils.handleNetworkErrorDetail(
                    context,
                    result.errorCode,
                    result.error
                )
            }

            20 -> view.setAutoUpgradeOpen(result.obj as Boolean)

            // The open state is updated only when a value came back, but error handling runs
            // either way.
            23 -> {
                if (result.obj != null) {
                    view.setAutoUpgradeOpen(result.obj as Boolean)
                }
                NetworkErrorUtils.handleNetworkErrorDetail(
                    context,
                    result.errorCode,
                    result.error
                )
            }

            25 -> {
                L.w(TAG, "cancel wake up failure.")
                // The tip is shown only when the result carries error text.
                result.error?.let {
                    val confirmText = context.getString(R.string.Confirm)
                    ConfirmDialogHelper2.showTipDialog(
                        context,
                        it,
                        confirmText
                    )
                }
            }

            24 -> {
                L.i(TAG, "cancel wake up success.")
                resetUIState()
            }
        }
        return super.handleMessage(msg)
    }


    override fun destroy() {
        otaModel.destroy()
    }

    /**
     * Despite the name, this only stops the model's upgrade check.
     */
    override fun checkAutoUpgrade() {
        otaModel.stopUpgradeCheck()
    }

    override fun setAutoUpgradeEnabled(open: Boolean) {
        otaModel.setAutoUpgradeEnabled(open)
    }

    override fun getCurrentStatus(): Int {
        return status
    }

    override fun prepareUpgradeInfo() {
        otaModel.startUpgradeCheck()
    }

    /**
     * Single-BLE and mesh upgrades go through handleBackPressed, which may keep the user on the
     * page; every other method goes straight to the exit decision in startUpgrade.
     */
    override fun onBackRequested() {
        if (otaModel.getUpgradeMethod() == SingleBleMethod || otaModel.getUpgradeMethod() == MeshMethod) {
            handleBackPressed()
        } else {
            startUpgrade()
        }
    }

    override fun startManualUpgrade() {
        // With no firmware loaded nothing happens; otherwise the checker decides whether the model
        // starts upgrading the current firmwareType.
        if (upgradeInfoList.isEmpty()) {
            L.w(TAG, "None firmware found.")
            return
        }
        val checker = createUpgradeChecker()
        if (checker != null) {
            checker.check {
                otaModel.startFirmwareUpgrade(firmwareType)
            }
        }
    }

    override fun startAutoUpgrade() {
        val content = context.getString(
            R.string.ota_update_confirm_cancel_content
        )
        val confirm = context.getString(R.string.Confirm)
        val cancel = context.getString(R.string.cancel)
        // A confirm and cancel dialog; only confirm can cancel the model's upgrade, and only when
        // a firmware type is selected. Both buttons return true.
        ConfirmDialogHelper2.showConfirmDialog(
            context,
            content,
            confirm,
            cancel,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(data: Any?): Boolean {
                    return true
                }

                override fun onConfirm(data: Any?): Boolean {
                    if (firmwareType != -1) {
                        otaModel.cancelUpgrade()
                    }
                    return true
                }
            },
            context.getString(R.string.ota_update_confirm_cancel_title)
        )
    }

    override fun onPageStopped() {
        // 页面 OnStop 生命周期的时候判断是否需要申请要求 Android 系统发送通知
        if (devId.isEmpty()) {
            return
        }
        val myDeviceBean: DeviceBean? = OtaDeviceUtils.getDevice(devId)
        if (myDeviceBean == null) {
            return
        }

        // The notification goes out only for BLE mesh devices that are not sig-mesh Wi-Fi, or for
        // devices whose ability equals 5.
        if ((myDeviceBean.isBleMesh && !myDeviceBean.isSigMeshWifi) || myDeviceBean.ability == 5) {
            // 目前处于升级状态才需要进行状态通知
            if (isUpgrading) {
                showUpgradeNotification()
            }
        }
    }

    override fun setPanelFrom(isPanelFrom: Boolean) {
        fromPanel = isPanelFrom
    }

    private fun isAllFirmwareDone(): Boolean {
        // Returns UpgradeUtils.hasActiveUpgrade for the remaining list; dealOtaStatusChanged
        // treats false as the cue to report success.
        return UpgradeUtils.hasActiveUpgrade(upgradeInfoList)
    }

    private fun showDialogAndReset(
        tip: String,
        confirm: String = context.getString(R.string.ota_I_know)
    ) {
        // Dismissing the tip restarts the upgrade check.
        ConfirmDialogHelper2.showTipDialog(context, tip, confirm) {
            resetUIState()
        }
    }

    private fun fetchOtaProgress(otaType: Int) {
        L.i(TAG, "fetchOtaProgress, type: $otaType.")
        otaModel.setUpgradeType(otaType)
    }

    open fun createUpgradeChecker(): IUpgradeChecker {
        return MyUpgradeClickChecker(context, devId, upgradeInfoList)
    }

    /**
     * The list is copied, so later removals by removeFirmwareByType do not touch the caller's
     * list. Checks run in a fixed order: upgrading, then waiting to wake, then a new version, then
     * up to date. The first match decides the status shown.
     */
    private fun handleFirmwareResult(upgradeInfoBeans: List<UpgradeInfoBean>) {
        upgradeInfoList = upgradeInfoBeans.toMutableList()
        if (UpgradeStatusUtils.isUpgrading(upgradeInfoBeans)) {
            L.i(TAG, "handleFirmwareResult, device is under upgrading.")
            status = 2
            firmwareType = getTypeByStatus(2, upgradeInfoBeans)
            view.showFirmwareInfo(2, firmwareType, upgradeInfoBeans)
            // No firmware reports status 2, so there is no type to fetch progress for.
            if (firmwareType == -1) {
                return
            }
            // If message 18 has already supplied progress, no fetch is started.
            if (cachedProgress == 0) {
                startFetchProgress(firmwareType)
            }
        } else if (UpgradeStatusUtils.isWaitingToWake(upgradeInfoBeans)) {
            status = 5
            L.i(TAG, "handleFirmwareResult, device is waiting to be waked")
            firmwareType = getTypeByStatus(5, upgradeInfoBeans)
            view.showFirmwareInfo(5, firmwareType, upgradeInfoBeans)
            startFetchProgress(firmwareType)
        } else if (UpgradeStatusUtils.hasNewVersion(upgradeInfoBeans)) {
            status = 1
            L.i(TAG, "handleFirmwareResult, device has new version firmwares.")
            view.showFirmwareInfo(1, -1, upgradeInfoBeans)
            showUpgradeHint(upgradeInfoBeans)
            // This branch does not update firmwareType, so the fetch uses whatever value the field
            // already holds.
            startFetchProgress(firmwareType)
        } else {
            L.i(TAG, "handleFirmwareResult, device all firmwares already latest version.")
            firmwareType = -1
            view.showFirmwareInfo(0, -1, upgradeInfoBeans)
        }
    }

    private fun dealOtaStatusChanged(upgradeStatusBean: TuyaDevUpgradeStatusBean) {
        // Compared before status is overwritten, so repeated success or failure reports for the
        // same state are dropped below.
        val hasSetSameStatus = status == upgradeStatusBean.status?.status
        // A bean with a null status throws here.
        status = upgradeStatusBean.status!!.status
        firmwareType = upgradeStatusBean.firmwareType
        val result = JSON.toJSON(upgradeStatusBean)
        L.i(
            TAG,
            "Ota status changed, devId: ${upgradeStatusBean.devId}, status: ${upgradeStatusBean.status?.status}, firmwareType: ${upgradeStatusBean.firmwareType}, progress: ${upgradeStatusBean.progress}"
        )
        when (upgradeStatusBean.status!!.status) {
            3 -> {
                // Only the first firmware of this type is removed, before the completion check
                // runs.
                removeFirmwareByType(upgradeStatusBean.firmwareType)
                "dealOtaStatusChanged, upgrade >> firmware ${upgradeStatusBean.firmwareType} ota succeed."
                // Success is reported when isAllFirmwareDone returns false, or immediately for the
                // PID firmware type.
                if (!isAllFirmwareDone() || upgradeStatusBean.firmwareType == DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE.status) {
                    L.i(TAG, "dealOtaStatusChanged, upgrade >> all succeed.")
                    if (hasSetSameStatus) {
                        L.w(TAG, "repeat success status.....")
                        return
                    }
                    view.onUpgradeSuccess()
                    // The close is posted 300 ms later as message 120, with the bean wrapped in a
                    // Result, so the success state is shown before the page closes.
                    val msg = mHandler.obtainMessage(120)
                    msg.obj = Result(upgradeStatusBean)
                    mHandler.sendMessageDelayed(msg, 300)
                }
            }

            4 -> {
                if (hasSetSameStatus) {
                    L.w(TAG, "repeat failure status.....")
                    return
                }
                "dealOtaStatusChanged, upgrade >> failure: $result"
                // The failure is routed by its error code.
                processOtaFailure(upgradeStatusBean)
            }

            7 -> {
                "dealOtaStatusChanged, upgrade >> timeout: $result"
                // After the tip is dismissed, the user goes home if a newer firmware exists,
                // otherwise the page closes.
                ConfirmDialogHelper2.showTipDialog(
                    context,
                    context.getString(R.string.ota_upgrade_timeout),
                    context.getString(R.string.ota_I_know)
                ) {
                    // The choice is made when the tip is dismissed, from the list as it is at that
                    // moment.
                    if (hasNewFirmwareVersion()) {
                        openHome()
                    } else {
                        view.closePage()
                    }
                }
            }

            2, 5, 100 -> {
                "dealOtaStatusChanged, upgrade >> in progress, status: ${upgradeStatusBean.status}, firmware ${upgradeStatusBean.firmwareType} ota progress is: ${upgradeStatusBean.progress}."
                // This local shadows the field, so the field keeps 100 while the view may get the
                // remapped value.
                var status = upgradeStatusBean.status!!.status
                // For the GalaxyLink method, status 100 is shown to the view as 11.
                if (status == 100 && otaModel.getUpgradeMethod() == GalaxyLinkMethod) {
                    status = 11
                }
                view.showFirmwareInfo(status, upgradeStatusBean.firmwareType, upgradeInfoList)
                // A negative progress updates only the status line and leaves the progress bar
                // unchanged.
                if (upgradeStatusBean.progress < 0) {
                    return
                }
                view.setUpgradeProgress(upgradeStatusBean.progress)
            }
        }
    }

    /**
     * Does not clear any field; it only restarts the upgrade check, so status and firmwareType
     * keep their values until new results are handled.
     */
    private fun resetUIState() {
        prepareUpgradeInfo()
    }

    private fun startFetchProgress(type: Int) {
        fetchOtaProgress(type)
    }


    private fun getFirmwareUpgradeInfo(): UpgradeInfoBean? {
        return UpgradeUtils.findByType(upgradeInfoList, firmwareType)
    }

    private fun showUpgradeNotification() {
        // Does nothing when the push service is not registered.
        val service: PushCenterService? =
            ServiceManager.getInstance()
                .getService(PushCenterService::class.java.name) as PushCenterService?
        if (service != null) {
            val bean: NotificationBean = NotificationBean()
            bean.content = context.getString(R.string.ty_ota_ble_push_content)
            bean.title = context.getString(R.string.ty_ota_ble_push_title)
            bean.id = 100011
            // The intent targets the context's own class with the launcher action and category, so
            // tapping the notification opens that class.
            val intent = Intent(context, context.javaClass)
            intent.action = "android.intent.action.MAIN"
            intent.addCategory("android.intent.category.LAUNCHER")
            bean.intent = intent
            service.showNotificaion(bean)
        }
    }

    /**
     * Removes at most one entry, the first whose type matches; the return value is not used.
     */
    private fun removeFirmwareByType(firmwareType: Int): Boolean {
        if (upgradeInfoList.isEmpty()) {
            return false
        }
        val iterator = upgradeInfoList.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            if (info.type == firmwareType) {
                iterator.remove()
                return true
            }
        }
        return false
    }

    private fun isMeshUpgrading(): Boolean {
        return otaModel.getUpgradeMethod() == MeshMethod && isUpgrading
    }

    private fun processOtaFailure(bean: TuyaDevUpgradeStatusBean) {
        L.w(
            TAG,
            "processOtaFailure, error code: ${bean.errorCode}, error msg: ${bean.errorMsg}"
        )
        val msg = UpgradeUtils
            .getUpgradeErrorMessage(context, devId, bean.errorCode, bean.errorMsg)
        // 5005 asks whether to keep going, 5007 is ignored, 5000 shows the no-new-version tip and
        // then resets, 5013 resets with no dialog, and any other code shows the computed message
        // and then resets.
        when (bean.errorCode) {
            "5005" -> {
                val content = context.getString(R.string.ota_still_update)
                val confirm = context.getString(R.string.ota_I_know)
                ConfirmDialogHelper2.showConfirmDialog(
                    context,
                    msg,
                    content,
                    confirm,
                    object : BooleanConfirmAndCancelListener {
                        override fun onCancel(obj: Any?): Boolean {
                            // Declining tells the model not to continue and restarts the upgrade
                            // check.
                            otaModel.continueUpgrade(false)
                            resetUIState()
                            return true
                        }

                        override fun onConfirm(obj: Any?): Boolean {
                            otaModel.continueUpgrade(true)
                            return true
                        }
                    }
                )
            }

            "5007" -> {}
            "5000" -> {
                val content = context.getString(R.string.update_no_new_version)
                showDialogAndReset(content)
            }

            "5013" -> resetUIState()
            else -> showDialogAndReset(msg)
        }
    }

    /**
     * Returns -1 when no firmware in the list has the given status.
     */
    private fun getTypeByStatus(upgradeStatus: Int, upgradeInfoBeans: List<UpgradeInfoBean>): Int {
        val bean = UpgradeUtils
            .findFirstByStatus(upgradeStatus, upgradeInfoBeans) ?: return -1
        return bean.type
    }

    private fun handleBackPressed() {
        // While a cancellable BLE upgrade or a mesh upgrade is running, back press only shows a
        // tip and the page stays open.
        val ok = isCancellableUpgrade
        if (ok || isMeshUpgrading()) {
            val content =
                context.getString(R.string.ty_ota_ble_back_tip)
            val confirm = context.getString(R.string.cancel_tip)
            ConfirmDialogHelper2.showTipDialog(
                context,
                content,
                confirm
            )
            return
        }
        startUpgrade()
    }

    private val isCancellableUpgrade: Boolean
        get() {
            // All of these must hold: the selected firmware is in the list, the device is known,
            // its type is supported, BLE is online and the status counts as upgrading.
            val bean = getFirmwareUpgradeInfo()
            val device: DeviceBean? = OtaDeviceUtils.getDevice(devId)
            return bean != null && device != null && UpgradeUtils.isSupportedUpgradeType(
                bean.type
            )
                    && OtaDeviceUtils.isBleOnline(devId) && isUpgrading
        }


    open fun hasPendingUpgrade(): Boolean {
        // Single-BLE upgrades never count as pending; otherwise the answer is whether every listed
        // firmware is controllable.
        if (otaModel.getUpgradeMethod() == SingleBleMethod) {
            return false
        }
        return UpgradeUtils.isAllControllable(upgradeInfoList)
    }

    open fun hasNewFirmwareVersion(): Boolean {
        return UpgradeStatusUtils.hasNewVersion(upgradeInfoList)
    }

    open val isUpgrading: Boolean
        get() = status == 2 || status == 100 || status == 5

    /**
     * Hints appear only when the firmware cannot all be upgraded together; in that case the top
     * tip is added only if the blocking reminder is not empty.
     */
    private fun showUpgradeHint(upgradeInfoBeans: List<UpgradeInfoBean>) {
        if (upgradeInfoBeans.isEmpty()) {
            return
        }
        val upgradeUtils = UpgradeUtils
        // 是否可一键升级
        val canUpgradeAll = upgradeUtils.canUpgradeAll(upgradeInfoBeans)
        // 设备固件版本信息
        val hintMsg = upgradeUtils.getBlockingRemind(upgradeInfoBeans)
        // 设备固件不全可以一键升级也有文案
        if (!canUpgradeAll) {
            view.showUpgrading()
            view.setSwitchDesc(context.getString(R.string.ty_firmware_auto_upgrade_switch_desc_when_possible))
            if (!TextUtils.isEmpty(hintMsg)) {
                view.showOtaTopTip(hintMsg, false)
            }
        }
    }

    private fun openHome() {
        // Panel launches never navigate home.
        if (fromPanel) {
            return
        }
        val url = "tuyaSmart://home"
        SchemeNavigator.openUrl(context, url)
    }

    private fun exitUpgradePage() {
        // When the caller service exists and t1() returns true for an Activity context, the
        // Activity goes to v1 and nothing else happens. Otherwise an Activity context is finished
        // and the home scheme is opened.
        if (callerService?.t1() == true && context is Activity) {
            callerService?.v1((context as Activity))
            return
        }
        if (context is Activity) {
            (context as Activity).finish()
            openHome()
        }
    }

    /**
     * Decides how the page is left rather than starting anything. Example: status 2 on a
     * single-BLE device makes hasPendingUpgrade false, so the back-to-home dialog appears.
     */
    private fun startUpgrade() {
        if (isUpgrading && (!hasPendingUpgrade() || hasNewFirmwareVersion())) {
            ConfirmDialogHelper2.showBackToHomeDialog(context) {
                exitUpgradePage()
            }
            return
        }
        // Outside an upgrade, pending new firmware leads to the exit path and home, otherwise only
        // the page closes.
        if (hasNewFirmwareVersion()) {
            exitUpgradePage()
        } else {
            view.closePage()
        }
    }

    companion object {

        private const val TAG = "firmware_ota_OtaUpgradePresenter"

        /**
         * Message 18 compares the bean's firmware type against this value.
         */
        private const val FIRMWARE_TYPE_VALUE_WIFI = -101
    }
}
