/*
 * Hosts the bind-success screen: on create it sets the layout, attaches one TyBindSuccessFragment
 * tagged with its class name, wires the toolbar label to the fragment's skip or done state, and
 * observes ActivationEventBus. Type 3 events that carry a device add it to DeviceCacheManager and
 * report the cached results. Tapping the complete label picks the exit path. When IHC or Philips
 * Hue mode is on and the selected device's product id matches that bridge, it opens
 * WiserIHCSuccessActivity. Otherwise it opens the PowerTag config page or lets the fragment
 * finish. Back presses are ignored, and finish clears the event bus.
 */
package com.tuya.smart.activator.result.success.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.bind.success.ihc.WiserIHCSuccessActivity
import com.tuya.smart.activator.result.WiserPTEConfigurationActivity
import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener
import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.fragment.TyBindSuccessFragment
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.wiserlib.WiserPidUtil

import unnamed.ActivationEvent
import unnamed.ActivationEventBus
import unnamed.ActivatorResultManager
import unnamed.ActivatorState
import unnamed.ActivityTransition2
import unnamed.BaseActivity
import unnamed.DeviceCacheManager
import unnamed.BleScanner
import unnamed.IhcImportEvent
import unnamed.Logger2
import unnamed.PadLayoutUtils
import unnamed.ResId
import unnamed.ResLayout
import unnamed.ResString
import unnamed.StatusBarHelper

class BindSuccessActivity : BaseActivity() {

    companion object Launcher {
        /**
         * 启动绑定结果页
         *
         *
         * @param context 上下文
         * @param direction 转场方向
         * @param finishLastActivity 启动结果页后是否结束当前页
         */
        fun startWithTransition(
            context: Activity,
            direction: Int,
            finishLastActivity: Boolean
        ) {
            // The intent carries no extras; the transition style and whether the caller finishes
            // are handled by ActivityTransition2.
            ActivityTransition2.startActivityWithTransition(
                context,
                Intent(
                    context,
                    BindSuccessActivity::class.java
                ),
                direction,
                finishLastActivity
            )
        }

        /**
         * 直接启动绑定结果页, 不带转场动画
         *
         * @param context 上下文
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, BindSuccessActivity::class.java))
        }
    }

    /**
     * Lazy, so every createFragment call returns the same instance; it is only built when the
     * fragment manager holds no tagged fragment, for example on first launch.
     */
    private val fragmentLazy = lazy { TyBindSuccessFragment() }

    /**
     * A singleton object, so it keeps no reference to this activity; it is registered with this
     * activity as owner in observeBindResult.
     */
    private val deviceObserver = BindResultObserver

    override fun getPageName(): String {
       return BindSuccessActivity::class.java.simpleName
    }

    /**
     * Back is ignored; leaving the page goes through the complete label and clickComplete.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.config_activity_bind_success)
        PadLayoutUtils.adaptLayout(this)
        initStatusBar()
        // This must run before addFragmentIfMissing: getOrCreateFragment here creates the lazy
        // instance, and addFragmentIfMissing then commits that same instance, so the listener is
        // set on the fragment that gets shown.
        setupListeners()
        addFragmentIfMissing()
        observeBindResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bridge modes are reset only on a real teardown; during a configuration change they are
        // kept, so the recreated activity still takes the bridge path in clickComplete.
        if (!isChangingConfigurations) {
            ActivatorState.setIhcMode(false)
            ActivatorState.setPhilipsHueMode(false)
        }
    }

    private fun finishWithResults() {
        // PowerTag devices take precedence: if any are present the config page is opened,
        // otherwise the fragment's onFinish handles closing.
        if (getOrCreateFragment().getPowerTagDevices().isNotEmpty()) {
            goToConfigPage(getOrCreateFragment().getPowerTagDevices())
        } else {
            getOrCreateFragment().onFinish()
        }
    }

    private fun setDoneLabel() {
        if (findViewById<TextView>(ResId.tvComplete) != null) {
            findViewById<TextView>(ResId.tvComplete).text = getString(ResString.done)
        }
    }

    private fun setSkipLabel() {
        if (findViewById<TextView>(ResId.tvComplete) != null) {
            findViewById<TextView>(ResId.tvComplete).text = getString(ResString.ty_splash_skip_ad)
        }
    }

    private fun findFragment(): TyBindSuccessFragment? {
        // Looks up the fragment by the class-name tag used in addFragmentIfMissing; it is null
        // before the commit has been applied or when no such fragment exists.
        return supportFragmentManager.findFragmentByTag(TyBindSuccessFragment::class.java.simpleName) as TyBindSuccessFragment?
    }

    private fun goToConfigPage(deviceList: List<DevConfigFacadeBean>) {
        // Marks the fragment skipped and closes the BLE scanner before onFinish, then passes the
        // ids comma-joined in the devIds extra, so ids A and B become "A,B".
        getOrCreateFragment().skipped=true
        BleScanner.getInstance().close()
        getOrCreateFragment().onFinish()
        val ids = deviceList.joinToString(",") { it.devId }
        val intent = Intent(this, WiserPTEConfigurationActivity::class.java)
        intent.putExtra("devIds", ids)
        startActivity(intent)
    }

    private fun getOrCreateFragment(): TyBindSuccessFragment {
        return findFragment() ?: createFragment()
    }

    override fun finish() {
        // Every finish path, including startIhcSuccess, resets the bus event to null and
        // unregisters this activity's observers.
        ActivationEventBus.getInstance().setEvent(null)
        ActivationEventBus.getInstance().removeObservers(this)
        super.finish()
    }

    private fun createFragment(): TyBindSuccessFragment {
        return fragmentLazy.value
    }

    private fun addFragmentIfMissing() {
        // Adding only when no tagged fragment exists means a recreated activity keeps its restored
        // fragment instead of placing a second one in the container.
        if (findFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    ResId.container,
                    createFragment(),
                    TyBindSuccessFragment::class.java.simpleName
                )
                .commit()
        }
    }

    private fun observeBindResult() {
        ActivationEventBus.getInstance().observe(this, deviceObserver)
    }

    private fun setupListeners() {
        // The fragment switches the toolbar text between skip and done through this listener.
        getOrCreateFragment().setToolbarStateListener(object : IToolbarStateListener {
            override fun showSkip() {
                setSkipLabel()
            }

            override fun showDone() {
                setDoneLabel()
            }
        })
        findViewById<TextView>(ResId.tvComplete).setOnClickListener {
            // The click is reported to the tracker before the completion logic runs.
            ViewTrackerAgent.onClick(it)
            clickComplete()
        }
    }

    private fun clickComplete() {
        // In bridge mode the selected device's product id must match the active bridge type. A
        // cached bean is checked at once. Otherwise queryDev is used, and a null result or an
        // error falls back to finishWithResults.
        val bridgeState = ActivatorState
        if (bridgeState.isIhcMode() || bridgeState.isPhilipsHueMode()) {
            // An IHC or Philips Hue bridge is being provisioned
            val devId=getOrCreateFragment().getSelectedDevId()
            // The local data instance is tried first; a null bean leads to the remote queryDev
            // lookup below.
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
            if (bean != null) {
                val pid = bean.productId
                if ((bridgeState.isIhcMode() && WiserPidUtil.isIHCDevice(pid)) || (bridgeState.isPhilipsHueMode() && WiserPidUtil.isPhillipsBridge(pid))) {
                    Logger2.log("wiser_" + getPageName(), "getDeviceBean onBridgeComplete")
                    startIhcSuccess(devId)
                } else {
                    Logger2.log("wiser_" + getPageName(), "no sign, not bridge clickComplete")
                    finishWithResults()
                }
            }else{
                // The lookup is asynchronous, and each callback path ends in either
                // startIhcSuccess or finishWithResults.
                TuyaHomeSdk.getDataInstance().queryDev(devId, object : ITuyaDataCallback<DeviceBean?> {
                    override fun onSuccess(result: DeviceBean?) {
                        if(result==null){
                            Logger2.log("wiser_" + getPageName(), "onSuccess result null clickComplete")
                            finishWithResults()
                        }else{
                            val pid = result.productId
                            // Mode flags are read again when the result arrives, not when the
                            // click happened.
                            val bridgeState = ActivatorState
                            if (bridgeState.isIhcMode() && WiserPidUtil.isIHCDevice(pid)
                                || bridgeState.isPhilipsHueMode() && WiserPidUtil.isPhillipsBridge(pid)) {
                                Logger2.log("wiser_" + getPageName(), "onSuccess onBridgeComplete")
                                startIhcSuccess(devId)
                            } else {
                                finishWithResults()
                            }
                        }

                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Logger2.log("wiser_" + getPageName(), "onError clickComplete")
                        finishWithResults()
                    }
                })
            }
        } else {
            // Otherwise finish with the bind results
            Logger2.log("wiser_" + getPageName(), "not bridge clickComplete")
            finishWithResults()
        }
    }

    private fun initStatusBar() {
        StatusBarHelper.setup(this)
    }

    private fun startIhcSuccess(devId: String?) {
        // The fragment's presenter is started before leaving. The type is ihc when IHC mode is on,
        // philips hue when only Hue mode is on, and empty otherwise; the same string is posted as
        // an IhcImportEvent.
        getOrCreateFragment().startPresenter()
        val intent = Intent(this, WiserIHCSuccessActivity::class.java)
        intent.putExtra("devId", devId)
        var type = ""
        when {
            ActivatorState.isIhcMode() -> {
                type = "ihc"
                intent.putExtra("type", "ihc")
            }
            ActivatorState.isPhilipsHueMode() -> {
                type = "philips hue"
                intent.putExtra("type", "philips hue")
            }
        }
        TuyaSdk.getEventBus().post(IhcImportEvent(type))
        // Sets the extra again with the same string, so when neither mode is on the extra is
        // present but empty.
        intent.putExtra("type", type)
        startActivity(intent)
        // Closing here also runs the event bus cleanup in finish.
        finish()
    }

    object BindResultObserver: Observer<ActivationEvent> {
            override fun onChanged(t: ActivationEvent?) {
                if (t != null) {
                    // Only type 3 events carrying a device are handled. Each such device is added
                    // to the cache. The full cached device and failure lists are then reported,
                    // but only when both are non-null.
                    if (t.type == 3) {
                        if (t.deviceBean != null) {
                            DeviceCacheManager.getInstance().addDevice(t.deviceBean)
                            if (DeviceCacheManager.getInstance().getDevices() != null && DeviceCacheManager.getInstance().getFailureList() != null) {
                                ActivatorResultManager.reportActivationResult(
                                    DeviceCacheManager.getInstance().getDevices(),
                                    DeviceCacheManager.getInstance().getFailureList()
                                )
                            }
                        }
                    }
                }
            }
    }

}
