/*
 * Runs the pairing progress screen for the Wiser e-mobility flow. setupViews puts the fragment
 * from createFragment into a vertical pager with paging turned off and registers the activity on
 * the SDK event bus; onDestroy removes that registration and drops any pending handler work. The
 * back button and the cancel text both open the same stop dialog. Its confirm stops configuration
 * on the current page if that page is a DeviceActivatorFragment, and then finishes. onBindSuccess
 * waits before it reports the device, caches it, opens BindSuccessActivity and restarts search.
 */
package com.tuya.smart.activator.ui.body

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.fragment.DeviceActivatorFragment
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.activator.ui.kit.viewutil.VerticalViewPager
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.activity.PadStyleAdapter
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ActivatorIds
import unnamed.ActivatorPagerAdapter
import unnamed.ActivatorResultManager
import unnamed.ActivityLauncher
import unnamed.ActivityTransition2
import unnamed.BasePresenterActivity
import unnamed.DeviceActivator2
import unnamed.DeviceCacheManager
import unnamed.LayoutRes11
import unnamed.StatusBarHelper
import unnamed.StringPayload
import unnamed.StringRes5
import unnamed.TrackerLog

open class WiserEmoActivatorActivity : BasePresenterActivity<BasePresenter>(), ActivityCloseEvent {

    private val logTag = "WiserEmo_" + WiserEmoActivatorActivity::class.java.getSimpleName()
    private var handler: SafeHandler? = null

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return null
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return LayoutRes11.activator_activity_progress
    }

    /**
     * Back never finishes the screen directly; it goes through the same confirmation as the cancel
     * text.
     */
    override fun onBackPressed() {
        showStopDialog()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
        // Clearing every callback stops the delayed bind-success runnable from opening
        // BindSuccessActivity after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Either close signal finishes the screen: items that include "activity_device_config", or the
     * text "config_close". A null item list makes the first test false, so the text is still
     * checked.
     */
    override fun onEvent(stringPayload: StringPayload?) {
        if (stringPayload == null) {
            return
        }
        if (stringPayload.getItems()?.contains("activity_device_config") == true) {
            finish()
        } else if (stringPayload.getText() == "config_close") {
            finish()
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The device cache is cleared before pairing starts, and scheduleBindSuccess later adds
        // the bound device to it.
        DeviceCacheManager.getInstance().clear()
        Wifi.instance.init(TuyaSdk.getApplication())
        findViewById<VerticalViewPager>(ActivatorIds.viewPager).adapter =
            ActivatorPagerAdapter(supportFragmentManager, createFragment())
        // With paging disabled, the user cannot swipe between pages.
        findViewById<VerticalViewPager>(ActivatorIds.viewPager).setPagingEnabled(false)
        StatusBarHelper.setup(this)
        findViewById<TextView>(ActivatorIds.tvCancel).setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            showStopDialog()
        }
        // Paired with the unregister in onDestroy.
        TuyaSdk.getEventBus().register(this)

    }

    /**
     * A subclass can override this to host a different page. The default passes the activity's
     * extras, which include pid and serialNum, to WiserEmoActivatorFragment.
     */
    open fun createFragment(): BaseFragment {
        return WiserEmoActivatorFragment.newInstance(intent.getExtras())
    }

    @SuppressLint("JavaChineseString")

    private fun showStopDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, "",
            getString(StringRes5.ty_add_stop),
            getString(StringRes5.ty_confirm),
            getString(StringRes5.cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Asks the adapter for the page at the current index. Only a
                    // DeviceActivatorFragment gets stopConfig; a page of any other type is closed
                    // without it.
                    val pager = findViewById<VerticalViewPager>(ActivatorIds.viewPager)
                    val currentPage = pager.adapter?.instantiateItem(pager, pager.currentItem)
                    if (currentPage is DeviceActivatorFragment) {
                        currentPage.stopConfig()
                    }
                    val list: ArrayList<String> = ArrayList()
                    list.add("activity_wifi_choose")

                    TrackerLog.record(list)
                    launchNextPage()
                }

                override fun onCancelClick() {
                }
            }
        )
    }

    private fun launchNextPage() {
        ActivityTransition2.finishWithDefaultTransition(this)
    }


    fun onBindSuccess(deviceBean: DeviceBean) {
        scheduleBindSuccess(deviceBean)
    }


    /**
     * The runnable runs in this order: it reports the device with an empty limit list, adds it to
     * the device cache, opens the success page and then restarts search with false.
     */
    private fun scheduleBindSuccess(deviceBean: DeviceBean) {
        // 延迟 1 秒触发绑定成功页面
        handler = SafeHandler()
        handler?.postDelayed(object : Runnable {
            override fun run() {
                val listDeviceBeans = ArrayList<DeviceBean>()
                listDeviceBeans.add(deviceBean)
                val listEbeans = ArrayList<TyDeviceActiveLimitBean>()
                ActivatorResultManager.reportActivationResult(listDeviceBeans, listEbeans)
                DeviceCacheManager.getInstance().addDevice(deviceBean)
                BindSuccessActivity.launch(this@WiserEmoActivatorActivity)
                DeviceActivator2.startSearch(this@WiserEmoActivatorActivity, false)
            }
        }, 1000L)
    }




    companion object : ActivityLauncher() {
        /**
         * For Java callers, this generates overloads for the trailing defaults: serialNum and pid
         * default to "", requestCode to -1 and direction to 0.
         */
        @JvmOverloads
        fun startActivity(
            activity: Activity?,
            serialNum: String? = "",
            pid: String? = "",
            requestCode: Int = -1,
            direction: Int = 0 ) {
            // A null activity makes the call do nothing. For example, startActivity(act, "SN1",
            // "P1") puts pid "P1" and serialNum "SN1" into the intent and passes requestCode -1
            // and direction 0.
            activity?.let {
                val intent: Intent = createIntent(it)
                intent.putExtra("pid", pid)
                intent.putExtra("serialNum", serialNum)
                ActivityTransition2.startActivityForResultWithTransition(
                    it,
                    intent,
                    requestCode,
                    direction,
                    false
                )
            }

        }

        override fun createIntent(context: Context): Intent = Intent(context, WiserEmoActivatorActivity::class.java)

    }
}
