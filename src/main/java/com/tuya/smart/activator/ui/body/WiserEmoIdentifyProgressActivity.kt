/*
 * Sends the charger binding request and waits for the outcome. startIdentify calls bindThirdDevice
 * with the home id, app id, "pid" and "serialNum", and a failure switches the UI to the failed
 * card. Success is not taken from the request callback. Instead, DeviceStatusListener hears an
 * added e-mobility device while isProcessing is set; the success UI is then shown, and one second
 * later the result is reported and BindSuccessActivity is launched. The failed card offers a help
 * web page or a "startAgain" broadcast that closes this screen, and back presses are ignored.
 */
package com.tuya.smart.activator.ui.body

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.relation.api.callback.IRelationDeviceStatusChangeListener
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.wiserlib.WiserPidUtil

import unnamed.StringPayload
import unnamed.DeviceManagerHolder
import unnamed.ActivatorResultManager
import unnamed.StatusBarHelper
import unnamed.BaseActivity
import unnamed.StringRes5
import unnamed.IntegerRes
import unnamed.ActivatorIds
import unnamed.DeviceCacheManager
import unnamed.PadLayoutUtils
import unnamed.ToastUtil2
import unnamed.ServiceLocator
import unnamed.RouteManager
import unnamed.EvseRequestBusiness
import unnamed.LayoutRes11

class WiserEmoIdentifyProgressActivity : BaseActivity(), ActivityCloseEvent {
    val simpleName = WiserEmoIdentifyProgressActivity::class.java.simpleName
    /**
     * True only from sending the bind request until its failure, the first accepted added device,
     * or destruction. onDeviceAdded ignores devices while it is false, so each request leads to
     * handleBindSuccess at most once.
     */
    var isProcessing: Boolean = false
    var loadingAnimation: LottieAnimationView? = null
    val animationFileName = "wiser_emo_identify_progress.json"
    var doneIcon: AppCompatImageView? = null
    var statusText: TextView? = null
    var progressCard: CardView? = null
    var failedCard: CardView? = null
    var handler: SafeHandler? = null
    var presenter: EvseRequestBusiness? = null

    override fun getPageName(): String = simpleName
    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#FFE5E5E5"))
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(StringRes5.wiser_emo_my_charger))
        setToolBarColor(Color.parseColor("#FF333333"))
    }


    fun initView() {
        loadingAnimation = findViewById(ActivatorIds.iv_load)
        doneIcon = findViewById(ActivatorIds.iv_done)
        statusText = findViewById(ActivatorIds.tv_status)
        progressCard = findViewById(ActivatorIds.cv_progress)

        // Cancelling first resets any running animation before the file is loaded; it then loops
        // until showSuccessState cancels it.
        loadingAnimation?.cancelAnimation()
        loadingAnimation?.setAnimation(animationFileName)
        loadingAnimation?.loop(true)
        loadingAnimation?.playAnimation()

        failedCard = findViewById(ActivatorIds.cv_failed)
        val startAgainTextView = findViewById<TextView>(ActivatorIds.tv_start_again)
        val helpTextView = findViewById<TextView>(ActivatorIds.tv_help)

        startAgainTextView.setOnClickListener(StartAgainClickListener.instance)

        helpTextView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val bundle = Bundle()
            // The help page address comes from a string resource and is passed under the "Uri" key
            // to the "tuyaweb" route.
            bundle.putString("Uri", getString(StringRes5.wiser_emo_identification_failed_help_url))
            RouteManager.openRoute(
                RouteManager.createRouteWithBundle(
                    this, "tuyaweb", bundle
                )
            )
        }

        startIdentify()
    }

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.isCustomThemeEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_identify_progress)
        PadLayoutUtils.applyTo(this)

        initToolbar()
        // The presenter must exist before initView, because initView ends in startIdentify, and
        // the safe call on a null presenter would skip the request with no sign.
        presenter = EvseRequestBusiness()
        // Registering before the request goes out means a device added as a result of it is not
        // missed.
        DeviceManagerHolder.getInstance().registerDeviceStatusListener(deviceStatusListener)
        initView()
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
        DeviceManagerHolder.getInstance().unregisterDeviceStatusListener(deviceStatusListener)
        isProcessing = false
    }

    override fun onEvent(event: StringPayload?) {
        finish()
    }

    fun startIdentify() {
        val absFamilyService = ServiceLocator.getService(AbsFamilyService::class.java.name) as AbsFamilyService
        val homeId = absFamilyService.getCurrentHomeId().toString()
        val appId = resources.getInteger(IntegerRes.appId)
        // Missing extras are sent as empty strings rather than null.
        val pid = intent.getStringExtra("pid") ?: ""
        val serialNum = intent.getStringExtra("serialNum") ?: ""
        isProcessing = true
        presenter?.bindThirdDevice(homeId, appId, pid, serialNum, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // Kotlin string concatenation shows a null bizResponse as "null" in both the toast
                // and the log.
                ToastUtil2.showToast(this@WiserEmoIdentifyProgressActivity, "onFailure：" + bizResponse?.errorMsg)
                L.e(simpleName, "onFailure bizResponse：" + bizResponse?.errorMsg)
                showFailedState()
                isProcessing = false
            }

            // Left empty; the success path is driven by DeviceStatusListener.onDeviceAdded.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
            }
        })
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * As a nested rather than inner class it holds no reference to the activity, so one shared
     * instance serves as the listener. The posted payload closes every registered screen that
     * finishes on any payload, this one included, while WiserEmoIdentifyActivity ignores
     * "startAgain".
     */
    class StartAgainClickListener :  View.OnClickListener {

        override fun onClick(view: View?) {
            ViewTrackerAgent.onClick(view)
            val event = StringPayload("startAgain")
            TuyaSdk.getEventBus().post(event)
        }

        companion object {
            val instance = StartAgainClickListener()
        }
    }

    inner class DeviceStatusListener : IRelationDeviceStatusChangeListener {
        override fun onDeviceAdded(devId: String?) {
            "onDeviceAdded:devId=$devId".also {  }

            if (!isProcessing) return

            // An unknown devId yields null and the notification is dropped.
            val device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

            device?.let {
                // Because let is inline, this return leaves onDeviceAdded itself. A non-e-mobility
                // device is ignored, and the screen keeps waiting with isProcessing still true.
                if (!WiserPidUtil.isEmobility(device.productId)) return
                showSuccessState()
                handleBindSuccess(device)
            }
        }


        override fun onDeviceRemoved(devId: String?) {
            "onDeviceRemoved:devId=$devId".also {  }
        }

        override fun onGroupAdded(groupId: Long) {
            "onGroupAdded:groupId=$groupId".also {  }
        }

        override fun onGroupRemoved(groupId: Long) {
            "onGroupRemoved:groupId=$groupId".also {  }
        }

        override fun onMeshAdded(meshId: String?) {
            "onMeshAdded:meshId=$meshId".also {  }
        }
    }

    /**
     * Created along with the activity, so it already exists when onCreate registers it, and
     * onDestroy unregisters the same instance.
     */
    val deviceStatusListener = DeviceStatusListener()

    fun handleBindSuccess(deviceBean: DeviceBean) {
        handler = SafeHandler()
        // The 1000 ms delay keeps the success state on screen for a second. Only then is the
        // result reported with one succeeded device and an empty second list, the device cached
        // and the success screen launched.
        handler?.postDelayed({
            val successdevList: ArrayList<DeviceBean> = ArrayList()
            successdevList.add(deviceBean)
            ActivatorResultManager.reportActivationResult(successdevList, ArrayList())
            DeviceCacheManager.getInstance().addDevice(deviceBean)
            BindSuccessActivity.launch(this)
        }, 1000)

        // Cleared at once rather than inside the delayed block, so any further added devices
        // during that second are ignored.
        isProcessing = false
    }

    fun showSuccessState() {
        loadingAnimation?.cancelAnimation()
        loadingAnimation?.setVisibility(View.GONE)
        doneIcon?.setVisibility(View.VISIBLE)
        statusText?.text = getString(StringRes5.wiser_emo_identification_successful)
    }


    /**
     * Swaps the progress card for the failed card, which holds the start-again and help actions.
     */
    fun showFailedState() {
        failedCard?.setVisibility(View.VISIBLE)
        progressCard?.setVisibility(View.GONE)
    }
}
