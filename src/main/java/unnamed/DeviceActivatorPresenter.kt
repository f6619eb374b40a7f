/*
 * Runs device network activation for one page and turns the activation callbacks into view
 * updates. The caller fills the public connection fields, and refreshView then picks a start path
 * from mode and the fields that are set. Each start path builds an ActivatorBuilder, maps the
 * ConnectType to an SDK mode and starts the active manager. startActivation sends its callbacks
 * through ActivationEventBus, and that bus is only observed when the context is a
 * FragmentActivity; the hub and install-code paths call the handlers directly. A one-thread
 * scheduled executor ticks once a second to push countdown values to the view on the main thread,
 * and one-shot flags stop found, step-three and success handling from running twice.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.inter.ITyActiveManager
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.body.HubConfigFailureActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Presenter for the activation page. It keeps its activation inputs in public mutable fields,
 * which refreshView and startHubConfig read when they start a path.
 */
class DeviceActivatorPresenter(private val context: Context, val view: IActivatorView) : BasePagePresenter() {
    
    // Fields
    private var activeManager: ITyActiveManager? = null
    /**
     * The start method that is running overwrites this. startCountdown, handleSuccess and failure
     * dispatch all read it, so until a start method runs they behave as EZ.
     */
    private var activeMode: ConnectType = ConnectType.EZ
    /**
     * Seconds shown to the view. startCountdown resets it to 120 or 254, the main-thread tick
     * decrements it, and onDestroy sets it to 0.
     */
    var countdown: Long = 120L
    /**
     * Set to true by bindEvents and loadData and to false by startHubConfig. It is volatile
     * because it is read inside ticks that the executor schedules.
     */
    @Volatile
    private var configuring: Boolean = true
    /**
     * Guards the AP, BLE_WIFI and EZ failure handlers so that the first failure shows its UI only
     * once. The AP handler clears it again before it delegates.
     */
    private var failureHandled: Boolean = false

    /**
     * refreshView and startHubConfig read these fields. The start methods themselves work only
     * from their parameters.
     */
    var ssid: String? = null
    var password: String? = null
    var token: String? = null
    var uuid: String? = null
    var gwId: String? = null
    var meshInfo: String? = null
    var mode: ConnectType? = null
    var gwInfo: HgwBean? = null
    var scanDeviceBean: TyActivatorScanDeviceBean? = null
    var macAddress: String? = null
    /**
     * This is nullable, and refreshView dereferences it with !!. A null value therefore throws on
     * the SUB path whenever gwId is set.
     */
    var installCodeEnabled: Boolean? = false
    var installCode: String? = null
    
    /**
     * One-shot guards for showFound, showLimitReached and handleSuccess. Nothing in this class
     * resets them, so a second activation on the same instance does not repeat those view steps.
     */
    private var deviceFoundHandled: Boolean = false
    private var limitHandled: Boolean = false
    private var successHandled: Boolean = false
    /**
     * Makes sure stopActive runs at most once, across both unbindEvents and onDestroy.
     */
    private var activeStopped: Boolean = false
    private var destroyed: Boolean = false

    /**
     * One-thread scheduler that drives every countdown. loadData replaces it, and so does
     * bindEvents once it is shut down. Several paths shut it down, and after that a new schedule
     * call is rejected.
     */
    private var executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private val tag = "DeviceActivator"

    /**
     * Main activation path for all modes except hub and install code. It wires the SDK listener to
     * the event bus, builds and starts the activation, and then starts the countdown.
     */
    fun startActivation(
        ssid: String?,
        password: String?,
        token: String?,
        uuid: String?,
        gwId: String?,
        meshInfo: String?,
        gwInfo: HgwBean?,
        scanDeviceBean: TyActivatorScanDeviceBean?,
        mode: ConnectType
    ) {
        // Set first because the countdown duration, the failure dispatch and the success handling
        // all branch on it.
        activeMode = mode
        
        // Subscribe to device activation events
        if (context is FragmentActivity) {
            // The observer is bound to the activity lifecycle. With any other kind of context the
            // posted events reach no observer here, so the view never learns of found, success or
            // error.
            ActivationEventBus.getInstance().observe(context as LifecycleOwner, object : Observer<ActivationEvent> {
                override fun onChanged(event: ActivationEvent?) {
                    // Null events are dropped here. unbindEvents posts null, and this check stops
                    // that from reaching the handlers.
                    event?.let { evt ->
                        Log.d(tag, "observe ez device")
                        // event types as posted by the listener below
                        when (evt.type) {
                            // Types 1 to 5 are found, bind, success, error and limited. Bind
                            // drives step three, and both success and limited end in
                            // handleSuccess.
                            1 -> showFound()
                            2 -> showLimitReached()
                            3 -> {
                                // The device is cached before handleSuccess, so that a repeat
                                // success can include it in the report sent through
                                // DeviceActivator2.
                                DeviceCacheManager.getInstance().addDevice(evt.deviceBean)
                                handleSuccess()
                            }
                            4 -> handleError(evt.errorBean.errCode)
                            5 -> {
                                DeviceCacheManager.getInstance().addLimit(evt.limitBean)
                                handleSuccess()
                            }
                        }
                    }
                }
            })
        }

        // Each callback wraps its payload in an ActivationEvent and posts it. All UI decisions are
        // left to the observer above.
        val listener = object : ITyDeviceActiveListener {
            override fun onFind(devId: String) {
                Log.d(tag, "task ez onfind")
                val evt = ActivationEvent()
                evt.type = 1
                evt.devId = devId
                ActivationEventBus.getInstance().post(evt)
            }

            override fun onBind(devId: String) {
                Log.d(tag, "task ez onfind")
                val evt = ActivationEvent()
                evt.type = 2
                evt.devId = devId
                ActivationEventBus.getInstance().post(evt)
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                Log.d(tag, "task ez onActiveError")
                val evt = ActivationEvent()
                evt.type = 4
                evt.errorBean = errorBean
                ActivationEventBus.getInstance().post(evt)
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                Log.d(tag, "task ez onActiveSuccess")
                val evt = ActivationEvent()
                evt.type = 3
                evt.deviceBean = deviceBean
                ActivationEventBus.getInstance().post(evt)
            }

            override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                Log.d(tag, "task ez onActiveLimited")
                val evt = ActivationEvent()
                evt.type = 5
                evt.limitBean = limitBean
                ActivationEventBus.getInstance().post(evt)
            }
        }

        // The default timeout is 120 seconds, which matches startCountdown. The SUB branch below
        // raises it to 254.
        val builder = ActivatorBuilder()
            .setContext(context)
            .setSsid(ssid)
            .setPassword(password)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setTyActivatorScanDeviceBean(scanDeviceBean)
            .setHgwBean(gwInfo)
            .setTimeOut(120L)
            .setListener(listener)

        // BLE_WIFI, MESH_GW and the MESH_BT modes fall into else, so no setActiveMode call is made
        // for them.
        when (activeMode) {
            ConnectType.EZ -> builder.setActiveMode(TyDeviceActiveModeEnum.EZ)
            ConnectType.AP -> builder.setActiveMode(TyDeviceActiveModeEnum.AP)
            ConnectType.QC -> builder.setActiveMode(TyDeviceActiveModeEnum.QC)
            ConnectType.QR -> builder.setActiveMode(TyDeviceActiveModeEnum.QR)
            ConnectType.SUB, ConnectType.SUB_NO_CACHE -> {
                builder.setActiveMode(TyDeviceActiveModeEnum.SUB)
                // 254 here matches the SUB duration in startCountdown, so the on-screen countdown
                // and the SDK timeout end together.
                builder.setTimeOut(254L)
            }
            ConnectType.QC_NO_WIFI -> builder.setActiveMode(TyDeviceActiveModeEnum.QC_NO_WIFI)
            ConnectType.WN -> builder.setActiveMode(TyDeviceActiveModeEnum.WN)
            ConnectType.BT_QRCODE -> builder.setActiveMode(TyDeviceActiveModeEnum.BT_QRCODE)
            else -> {}
        }

        // A manager is fetched on every start and replaces the stored reference. If it is null
        // nothing starts, but the countdown still runs.
        activeManager = ActivatorService.getActiveManager()
        activeManager?.startActive(builder)

        startCountdown()
    }

    /**
     * Hub activation workflow
     */
    private fun startHubActivation(
        ssid: String?,
        password: String?,
        token: String?,
        uuid: String?,
        gwId: String?,
        meshInfo: String?,
        gwInfo: HgwBean?,
        mode: ConnectType
    ) {
        // Hub path. The listener calls the handlers directly with no event bus, no scan bean is
        // passed, and no countdown is started. BT_QRCODE is not mapped here.
        activeMode = mode

        val listener = object : ITyDeviceActiveListener {
            override fun onFind(devId: String) {
                showFound()
            }

            override fun onBind(devId: String) {
                showLimitReached()
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                handleError(errorBean.errCode)
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                DeviceCacheManager.getInstance().addDevice(deviceBean)
                handleSuccess()
            }

            override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                DeviceCacheManager.getInstance().addLimit(limitBean)
                handleSuccess()
            }
        }

        val builder = ActivatorBuilder()
            .setContext(context)
            .setSsid(ssid)
            .setPassword(password)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setHgwBean(gwInfo)
            .setTimeOut(120L)
            .setListener(listener)

        when (activeMode) {
            ConnectType.EZ -> builder.setActiveMode(TyDeviceActiveModeEnum.EZ)
            ConnectType.AP -> builder.setActiveMode(TyDeviceActiveModeEnum.AP)
            ConnectType.QC -> builder.setActiveMode(TyDeviceActiveModeEnum.QC)
            ConnectType.QR -> builder.setActiveMode(TyDeviceActiveModeEnum.QR)
            ConnectType.SUB, ConnectType.SUB_NO_CACHE -> {
                builder.setActiveMode(TyDeviceActiveModeEnum.SUB)
                builder.setTimeOut(254L)
            }
            ConnectType.QC_NO_WIFI -> builder.setActiveMode(TyDeviceActiveModeEnum.QC_NO_WIFI)
            ConnectType.WN -> builder.setActiveMode(TyDeviceActiveModeEnum.WN)
            else -> {}
        }

        activeManager = ActivatorService.getActiveManager()
        activeManager?.startActive(builder)
    }

    /**
     * Accepts only AP and throws for any other mode. token and gwInfo come from the parameters,
     * while ssid, password, uuid, gwId and meshInfo come from the fields.
     */
    fun startHubConfig(token: String?, gwInfo: HgwBean?, mode: ConnectType) {
        activeMode = mode
        // Cleared so that a 210-second ticker from bindEvents or loadData shuts the executor down
        // on its next tick at or below zero.
        configuring = false
        when (mode) {
            ConnectType.AP -> startHubActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, mode)
            else -> throw IllegalArgumentException("wrong config mode")
        }
    }

    /**
     * Install code activation workflow
     */
    private fun startInstallCodeActivation(
        ssid: String?,
        password: String?,
        token: String?,
        uuid: String?,
        gwId: String?,
        meshInfo: String?,
        gwInfo: HgwBean?,
        scanDeviceBean: TyActivatorScanDeviceBean?,
        mode: ConnectType,
        installEnabled: Boolean?,
        mac: String?,
        installCode: String?
    ) {
        // Install-code path for sub-devices. refreshView reaches it when installCodeEnabled is
        // true, and its callbacks call the handlers directly, as the hub path does.
        activeMode = mode

        val listener = object : ITyDeviceActiveListener {
            override fun onFind(devId: String) {
                showFound()
            }

            override fun onBind(devId: String) {
                showLimitReached()
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                handleError(errorBean.errCode)
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                DeviceCacheManager.getInstance().addDevice(deviceBean)
                handleSuccess()
            }

            override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                DeviceCacheManager.getInstance().addLimit(limitBean)
                handleSuccess()
            }
        }

        // Same settings as startActivation, with two additions: the install code goes in as the
        // owner id, and the MAC address is set.
        val builder = ActivatorBuilder()
            .setContext(context)
            .setSsid(ssid)
            .setPassword(password)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setTyActivatorScanDeviceBean(scanDeviceBean)
            .setHgwBean(gwInfo)
            .setTimeOut(120L)
            .setOwnerId(installCode)
            .setMac(mac)
            .setListener(listener)

        when (activeMode) {
            ConnectType.EZ -> builder.setActiveMode(TyDeviceActiveModeEnum.EZ)
            ConnectType.AP -> builder.setActiveMode(TyDeviceActiveModeEnum.AP)
            ConnectType.QC -> builder.setActiveMode(TyDeviceActiveModeEnum.QC)
            ConnectType.QR -> builder.setActiveMode(TyDeviceActiveModeEnum.QR)
            ConnectType.SUB, ConnectType.SUB_NO_CACHE -> {
                builder.setActiveMode(TyDeviceActiveModeEnum.SUB)
                builder.setTimeOut(254L)
            }
            ConnectType.QC_NO_WIFI -> builder.setActiveMode(TyDeviceActiveModeEnum.QC_NO_WIFI)
            ConnectType.WN -> builder.setActiveMode(TyDeviceActiveModeEnum.WN)
            ConnectType.BT_QRCODE -> builder.setActiveMode(TyDeviceActiveModeEnum.BT_QRCODE)
            else -> {}
        }

        activeManager = ActivatorService.getActiveManager()
        activeManager?.startActive(builder)

        startCountdown()
    }

    /**
     * Picks 254 seconds for SUB modes and 120 for all others. It then schedules a tick with zero
     * delay and a 1000 ms period, and each tick runs its check on the main thread.
     */
    private fun startCountdown() {
        val duration = when (activeMode) {
            ConnectType.SUB, ConnectType.SUB_NO_CACHE -> 254L
            else -> 120L
        }
        
        countdown = duration
        
        try {
            executor.scheduleAtFixedRate(object : Runnable {
                override fun run() {
                    MainThreadRunner.runOnMainThread {
                        // checks the value from before the decrement
                        if (countdown-- <= 0L) {
                            executor.shutdown()
                        } else {
                            view.updatePercent(countdown)
                        }
                    }
                }
            }, 0, 1000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // If the executor is already shut down, the schedule call throws. The error is logged
            // and no countdown runs.
            Log.w(tag, "start task illegal${e.toString()}")
        }
    }

    /**
     * Replaces the executor with a fresh one and starts a 210-second ticker on it. Once time has
     * passed zero, each tick does nothing while configuring is true and shuts down at the first
     * tick after configuring turns false.
     */
    override fun loadData() {
        configuring = true
        
        if (!executor.isShutdown) {
            executor.shutdown()
        }
        
        // Later calls to startCountdown and every shutdown now act on this new executor. Tasks on
        // the old one stop because of the shutdown above.
        executor = Executors.newScheduledThreadPool(1)
        
        var time = 210L
        executor.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                MainThreadRunner.runOnMainThread {
                    // Same post-decrement test as the countdown: the view sees 209 down to 0, and
                    // after that time keeps falling below zero.
                    if (time-- <= 0L) {
                        if (!configuring) {
                            executor.shutdown()
                        }
                    } else {
                        view.updatePercent(time)
                    }
                }
            }
        }, 0, 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Dispatches on mode. Each group has its own required fields, and any missing field skips
     * activation silently: AP, EZ, QC and MESH_GW need ssid and token, BLE_WIFI also needs uuid,
     * the mesh BT modes and QC_NO_WIFI need uuid, and SUB needs gwId.
     */
    override fun refreshView() {
        mode?.let { connectType ->
            when (connectType) {
                ConnectType.AP, ConnectType.EZ, ConnectType.QC, ConnectType.MESH_GW -> {
                    if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                        startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                    }
                }
                ConnectType.BLE_WIFI -> {
                    if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty() && !uuid.isNullOrEmpty()) {
                        startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                    }
                }
                ConnectType.MESH_BT_BOX, ConnectType.MESH_BT_BLUETOOTH -> {
                    if (!uuid.isNullOrEmpty()) {
                        startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                    }
                }
                ConnectType.WN, ConnectType.BT_QRCODE -> {
                    startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                }
                ConnectType.SUB, ConnectType.SUB_NO_CACHE -> {
                    if (!gwId.isNullOrEmpty()) {
                        // A null installCodeEnabled throws here, whereas false selects
                        // startActivation.
                        if (installCodeEnabled!!) {
                            this.startInstallCodeActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType, installCodeEnabled, macAddress, installCode)
                        } else {
                            startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                        }
                    }
                }
                ConnectType.QC_NO_WIFI -> {
                    if (!uuid.isNullOrEmpty()) {
                        startActivation(ssid, password, token, uuid, gwId, meshInfo, gwInfo, scanDeviceBean, connectType)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike loadData, this keeps a running executor. Its 210-second ticker can then share the
     * thread with a countdown that is already running, and both call updatePercent.
     */
    override fun bindEvents() {
        configuring = true
        
        if (executor.isShutdown) {
            executor = Executors.newScheduledThreadPool(1)
        }
        
        var time = 210L
        executor.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                MainThreadRunner.runOnMainThread {
                    if (time-- <= 0L) {
                        if (!configuring) {
                            executor.shutdown()
                        }
                    } else {
                        view.updatePercent(time)
                    }
                }
            }
        }, 0, 1000L, TimeUnit.MILLISECONDS)
    }

    /**
     * Posts null before removing observers, which the null check in onChanged ignores. Observers
     * are removed only for FragmentActivity contexts, matching how they were added.
     */
    override fun unbindEvents() {
        ActivationEventBus.getInstance().post(null)
        
        if (context is FragmentActivity) {
            ActivationEventBus.getInstance().removeObservers(context as LifecycleOwner)
        }
        
        if (!activeStopped) {
            activeManager?.stopActive()
            activeStopped = true
        }
    }

    /**
     * Shuts the executor down and zeroes countdown before unbinding. A tick already queued on the
     * main thread then finds 0 and shuts down without updating the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        executor.shutdown()
        countdown = 0
        unbindEvents()
    }

    /**
     * Runs on the first onFind only. Later finds, such as other devices in a multi-device mode, do
     * not move the view back to step two.
     */
    private fun showFound() {
        if (!deviceFoundHandled) {
            deviceFoundHandled = true
            view.showStepTwo()
        }
    }

    /**
     * Reached from onBind. It advances the view to step three once.
     */
    private fun showLimitReached() {
        if (!limitHandled) {
            limitHandled = true
            view.showStepThree()
        }
    }

    /**
     * The first success finishes the view and, for Wi-Fi modes, saves the password. Any later
     * success or limited event reports the cached device and failure lists through
     * DeviceActivator2 instead.
     */
    private fun handleSuccess() {
        if (!successHandled) {
            successHandled = true
            view.onActivatingDone()
            
            // Kotlin's string template renders a null ssid as the text null, so a null ssid still
            // produces a key.
            if (activeMode == ConnectType.AP || activeMode == ConnectType.EZ || 
                activeMode == ConnectType.QC || activeMode == ConnectType.BLE_WIFI || 
                activeMode == ConnectType.MESH_GW) {
                // The Wi-Fi password is stored under a key per SSID, and only for modes that
                // send Wi-Fi credentials.
                KeyValueStore.put("TY_WIFI_PASSWD$ssid", password)
            }
        } else {
            val deviceList = DeviceCacheManager.getInstance().getDevices()
            val failureList = DeviceCacheManager.getInstance().getFailureList()
            DeviceActivator2.reportFailures(deviceList, failureList)
        }
        
        // Runs on every call, so any success stops the countdown.
        executor.shutdown()
    }

    private fun handleError(errorCode: String?) {
        handleFailureForMode(errorCode)
    }

    /**
     * Modes with no branch, such as MESH_BT_BLUETOOTH, get no failure UI from this dispatch.
     */
    private fun handleFailureForMode(errorCode: String?) {
        when (activeMode) {
            ConnectType.EZ -> handleEzFailure()
            ConnectType.AP -> handleApFailure(errorCode)
            ConnectType.BLE_WIFI -> handleBleWifiFailure(errorCode)
            ConnectType.QC -> showQcFailure()
            ConnectType.WN -> showWnFailure()
            ConnectType.QR, ConnectType.BT_QRCODE -> showErrorMessage(errorCode)
            ConnectType.SUB, ConnectType.SUB_NO_CACHE -> handleSubDeviceFailure(errorCode)
            ConnectType.QC_NO_WIFI -> showQcNoWifiFailure()
            ConnectType.MESH_BT_BOX -> showSecondaryFailure()
            ConnectType.MESH_GW -> showDeviceFailure()
            else -> {}
        }
    }

    /**
     * For AP, a timeout code opens the hub failure page with type ap. Every other code, null
     * included, goes to the BLE_WIFI handler.
     */
    private fun handleApFailure(errorCode: String?) {
        Log.d(tag, "handAPConfigFailure===")
        if (!failureHandled) {
            failureHandled = true
            if (ActivatorErrorCode.TIMEOUT.errorCode == errorCode) {
                val intent = Intent(context, HubConfigFailureActivity::class.java)
                intent.putExtra("type", "ap")
                context.startActivity(intent)
            } else {
                // Cleared because handleBleWifiFailure checks the same flag and would otherwise
                // return without showing anything.
                failureHandled = false
                handleBleWifiFailure(errorCode)
            }
        }
    }

    /**
     * A null or empty code is reported as TIMEOUT. A Wi-Fi password error either stops the scan or
     * reopens Wi-Fi selection, depending on ActivationPrefs. Any other code is mapped through
     * findErrorByCode.
     */
    private fun handleBleWifiFailure(errorCode: String?) {
        Log.d(tag, "handBleWifiConfigFailure===")
        if (!failureHandled) {
            failureHandled = true
            if (errorCode != null && errorCode.isNotEmpty()) {
                if (errorCode == ActivatorErrorCode.WIFI_PASSWORD_ERROR.errorCode) {
                    if (ActivationPrefs.isRetryEnabled()) {
                        DeviceActivator2.stopScan()
                    } else {
                        WifiChooseActivity.relaunch(context, RetryType.PASSWORD_ERROR, activeMode)
                    }
                } else {
                    view.onBleError(findErrorByCode(errorCode))
                }
            } else {
                view.onBleError(ActivatorErrorCode.TIMEOUT)
            }
        }
    }

    /**
     * Raises the stored failure count and notifies the view once. The context is finished on every
     * call, even when the flag is already set.
     */
    private fun handleEzFailure() {
        Log.d(tag, "handEZConfigFailure===")
        if (!failureHandled) {
            failureHandled = true
            ActivationPrefs.failureCount = ActivationPrefs.failureCount + 1
            view.onConfigFailed(ConnectType.EZ.type)
        }
        
        ActivityFinisher.finish(context)
    }

    /**
     * Used for MESH_BT_BOX. Like the QC, QC_NO_WIFI, WN, MESH_GW and QR handlers below, it has no
     * one-shot guard, so every error repeats the view call.
     */
    private fun showSecondaryFailure() {
        view.showAndroidFailure()
    }

    private fun showQcFailure() {
        view.onConfigFailed(ConnectType.QC.type)
    }

    private fun showQcNoWifiFailure() {
        view.onConfigFailed(ConnectType.QC_NO_WIFI.type)
    }

    private fun showDeviceFailure() {
        view.openHubConfigFailurePage()
    }

    private fun showErrorMessage(errorCode: String?) {
        view.onBluetoothError(errorCode)
    }

    /**
     * Checks the ActivatorState mode first: in that case it opens the hub failure page and
     * finishes the context. Otherwise a sub-device over-limit code shows a dialog, and any other
     * or empty code reports a generic failure for the current mode.
     */
    private fun handleSubDeviceFailure(errorCode: String?) {
        if (ActivatorState.isPhilipsHueMode()) {
            val intent = Intent(context, HubConfigFailureActivity::class.java)
            intent.putExtra("type", "philips hue")
            context.startActivity(intent)
            ActivityFinisher.finish(context)
        } else if (errorCode != null && errorCode.isNotEmpty()) {
            if (errorCode == ActivatorErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                view.showErrorDialog(StringResolver.resolve(StringRes5.current_sub_devices_over_the_limit))
            } else {
                view.onConfigFailed(activeMode.type)
            }
        } else {
            view.onConfigFailed(activeMode.type)
        }
    }

    private fun showWnFailure() {
        view.onConfigFailed(ConnectType.WN.type)
    }

    /**
     * Scans the enum in declaration order and returns the first entry whose code matches. An
     * unknown code such as xyz falls through to TIMEOUT.
     */
    fun findErrorByCode(code: String?): ActivatorErrorCode {
        for (errorCode in ActivatorErrorCode.values()) {
            if (errorCode.errorCode == code) {
                return errorCode
            }
        }
        return ActivatorErrorCode.TIMEOUT
    }

    companion object
}
