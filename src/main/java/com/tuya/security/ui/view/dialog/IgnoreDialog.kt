/*
 * Shows a dialog that lists the devices which would be bypassed when the home enters nextMode, and
 * lets the user continue or cancel. Construction inflates the layout, caps the list height and
 * fills the list from the device ids passed in. onCreate then registers the dialog as a security
 * mode listener and starts a coroutine that asks the security SDK for the irregular devices of
 * nextMode, replacing the list when the answer comes. Each button posts a RefreshEventBean on the
 * event bus and dismisses, and dismiss unregisters the listener and cancels the load. Every
 * listener callback except shouldUpdateIrregularDevices is forwarded to a
 * SecurityModeListenerAdapter.
 */
package com.tuya.security.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.enums.SDKErrorCode
import com.tuya.sdk.security.listener.TuyaSecurityModeListener
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.IgnoreDeviceBean
import com.tuya.security.ui.bean.RefreshEventBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import unnamed.CoroutineScopeUtils
import unnamed.Dimens
import unnamed.DispatcherHolder
import unnamed.Ids
import unnamed.IgnoreDeviceDialogAdapter
import unnamed.Layouts
import unnamed.SecurityModeListenerAdapter
import unnamed.ServiceLocator
import unnamed.Styles

class IgnoreDialog(context: Context, private val nextMode: ModeType, private val devices: List<String>) : Dialog(context, Styles.protection_alert_dialog_style), TuyaSecurityModeListener, CoroutineScope {
    /**
     * Holds the load in flight. loadIrregularDevices cancels it before starting a new one, so only
     * the latest request can update the adapter.
     */
    private var loadJob: Job? = null
    /**
     * Coroutines started by launch in this dialog run in the context of the scope from
     * CoroutineScopeUtils.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val listenerProxy = SecurityModeListenerAdapter()

    private val scope = CoroutineScopeUtils.createScope()
    private val securityArmedDataCallback: AbsSecurityDataService by lazy { ServiceLocator.getInstance().findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService }
    private val sdk = TuyaSecuritySdk.getInstance()
    /**
     * List height limit in pixels. The default of 300 is kept only when getScreenHeight returns
     * -1, and the layout manager reads this value on each measure pass.
     */
    private var maxHeight = 300

    private val mAdapter by lazy { IgnoreDeviceDialogAdapter(mutableListOf()) }

    init {
        setContentView(Layouts.armed_dialog_ignore)
        setupButtons()
    }

    private fun setupList() {
        val screenHeight = getScreenHeight()
        if (screenHeight != -1) {
            // Worked example: a 2000 px screen with dp_16 at 48 px gives 1200 - 96 = 1104 px.
            maxHeight =
                (screenHeight * 0.6).toInt() - context.resources.getDimensionPixelSize(Dimens.dp_16) * 2
        }
        // Limits the list to at most maxHeight pixels
        findViewById<RecyclerView>(Ids.rv).layoutManager = object : LinearLayoutManager(context) {
            // Swaps the height spec for AT_MOST maxHeight. A short list can still wrap its
            // content, but a long one stops at maxHeight and scrolls inside the RecyclerView.
            override fun setMeasuredDimension(
                    childrenBounds: Rect?,
                    wSpec: Int,
                    hSpec: Int
            ) {
                super.setMeasuredDimension(
                    childrenBounds,
                    wSpec,
                    View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                )
            }
        }

        findViewById<RecyclerView>(Ids.rv).adapter = mAdapter
        // An id with no cached device bean maps to null rather than being dropped, so the adapter
        // gets one entry per id in the same order.
        val data = devices.map {
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it)
            if (deviceBean != null) {
                IgnoreDeviceBean(deviceBean.iconUrl, deviceBean.name)
            } else {
                null
            }
        }
        mAdapter.setData(data)
    }

    /**
     * Called from init. setupList runs first, so the list already shows the constructor's devices
     * before either button can be pressed.
     */
    private fun setupButtons() {
        setupList()
        findViewById<TextView>(Ids.tv_continua).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            sendEvent("BYPASS_CONTINUE")
            dismiss()
        }
        findViewById<TextView>(Ids.tv_cancel).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            sendEvent("BYPASS_CANCEL")
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        // registerModeListener runs before the first load, so shouldUpdateIrregularDevices events
        // are handled from then on.
        loadJob =  Job()
        setCanceledOnTouchOutside(false)
        registerModeListener()
        loadIrregularDevices(nextMode)
    }

    /**
     * Both buttons end here. The dialog detaches from the SDK and cancels the pending load before
     * the window closes.
     */
    override fun dismiss() {
        TuyaSecuritySdk.getInstance()?.unregisterListener(this)
        loadJob?.cancel()
        super.dismiss()
    }

    /**
     * Falls back to 0 when the data service has no data callback or that callback has no home id.
     * The same id is used both for registering the listener and for the device query.
     */
    private fun getCallbackValueForRegister(): Long {
        return securityArmedDataCallback.getDataCallback()?.getHomeId() ?: 0
    }

    private fun loadIrregularDevices(mode: ModeType) {
        loadJob?.cancel()
        loadJob = launch {
            val data = withContext(DispatcherHolder.mainDispatcher) {
                // Turns the SDK callback into a suspending call. A non-null success result is
                // mapped to beans the same way setupList does it, with null for unknown ids. On
                // failure the continuation is cancelled, which cancels the launched coroutine, so
                // setData below is skipped and the old list stays.
                suspendCancellableCoroutine<MutableList<IgnoreDeviceBean?>> { continuation ->
                    sdk?.getIrregularDevicesByMode(
                        getCallbackValueForRegister(),
                        mode,
                        object : ITuyaSecurityResultCallback<ArrayList<String>> {
                            override fun onSuccess(t: ArrayList<String>?) {
                                if (t != null) {
                                    val mutableList = mutableListOf<IgnoreDeviceBean?>()
                                    for (item in t) {
                                        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item)
                                        if (deviceBean != null) {
                                            mutableList.add(IgnoreDeviceBean(deviceBean.iconUrl, deviceBean.name))
                                        } else {
                                            mutableList.add(null)
                                        }
                                    }
                                    continuation.resume(mutableList)
                                }
                            }

                            override fun onFailure(code: String?, detail: String?) {
                                continuation.cancel()
                            }
                        })
                }

            }
            // Runs only after a successful resume and replaces whatever list the constructor or an
            // earlier load set.
            mAdapter.setData(data)
        }
    }


    private fun registerModeListener() {
        TuyaSecuritySdk.getInstance()?.registerSecurityModeListener(getCallbackValueForRegister(), this)
    }

    /**
     * getRealSize reports the full display including system bars, and y is the height in pixels
     * for the current orientation.
     */
    private fun getScreenHeight() = let {
        val displayMetrics = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).apply {
            defaultDisplay.getRealSize(displayMetrics)
        }.let { displayMetrics.y }
    }

    /**
     * Hands the button action to listeners outside the dialog as a RefreshEventBean carrying msg.
     */
    private fun sendEvent(msg: String) {
        TuyaSdk.getEventBus().post(
            RefreshEventBean(msg)
        )
    }

    /**
     * This callback and the ones below, apart from shouldUpdateIrregularDevices, pass their
     * arguments unchanged to listenerProxy.
     */
    override fun homeWillAlarm(countdown: Long) {
        listenerProxy.homeWillAlarm(countdown)
    }

    override fun homeDidAlarm() {
        listenerProxy.homeDidAlarm()
    }

    override fun homeDidCancelAlarm() {
        listenerProxy.homeDidCancelAlarm()
    }

    override fun homeDidEnterMode(modeType: ModeType?, countdown: Long) {
        listenerProxy.homeDidEnterMode(modeType, countdown)
    }

    override fun alarmVoiceDidChanged(open: Boolean) {
        listenerProxy.alarmVoiceDidChanged(open)
    }

    override fun operationError(modeType: SDKErrorCode?, errorMsg: String?) {
        listenerProxy.operationError(modeType, errorMsg)
    }

    override fun hasArmAbility(deviceMap: MutableList<String>?) {
        listenerProxy.hasArmAbility(deviceMap)
    }

    override fun hasSecurityGatewayOnlineState(gatewayNumber: Int) {
        listenerProxy.hasSecurityGatewayOnlineState(gatewayNumber)
    }

    override fun homeStateBean(homeStateBean: HomeBaseStateBean?) {
        listenerProxy.homeStateBean(homeStateBean)
    }

    override fun homeOnlineStateDidChange(available: Boolean) {
        listenerProxy.homeOnlineStateDidChange(available)
    }

    override fun onArmedDeviceResult(modeType: ModeType?, devId: String?, isTimeOut: Boolean, isFail: Boolean) {
        listenerProxy.onArmedDeviceResult(modeType, devId, isTimeOut, isFail)
    }

    override fun shouldUpdateAlarmDetailInfo() {
        listenerProxy.shouldUpdateAlarmDetailInfo()
    }

    /**
     * Reloads the list for nextMode. Any load still running is cancelled first inside
     * loadIrregularDevices.
     */
    override fun shouldUpdateIrregularDevices() {
        loadIrregularDevices(nextMode)
    }

    override fun shouldUpdateAbnormalDevices() {
        listenerProxy.shouldUpdateAbnormalDevices()
    }
}
