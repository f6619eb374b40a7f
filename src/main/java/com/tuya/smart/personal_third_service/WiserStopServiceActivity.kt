/*
 * Screen that asks the server, through EliqBusiness, to close a service for the homes named in the
 * intent extra "homeIds", then polls until the close completes. The stop button acts only while
 * the image toggle is selected. fetchServiceStatus sends the close request, records the start time
 * and keeps the ids of homes still at status 1. loadServiceStatus queries those homes, then
 * fetches home names from the home SDK. handleStatusResult either finishes the screen, shows an
 * error dialog naming the homes at status 3, or calls scheduleRetryOrTimeout, which reposts the
 * poll every 5 seconds until 35 seconds have passed.
 */
package com.tuya.smart.personal_third_service

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.EliqBusiness
import unnamed.IdResources2
import unnamed.LayoutResources
import unnamed.LoadingDialogUtils
import unnamed.StringRes2
import unnamed.ToastUtil2

class WiserStopServiceActivity : BaseActivity() {

    /**
     * Runs the delayed polls; onDestroy clears its queue so no poll runs after the screen is gone.
     */
    private lateinit var mSafeHandler: SafeHandler
    private var loadingDialog: Dialog? = null
    /**
     * Set only when the close request succeeds, so the 35-second limit counts from that moment and
     * not from each poll.
     */
    private var lastQueryTime = 0L
    /**
     * Comma-joined ids of the homes still at status 1 after the close call; every poll reuses this
     * value unchanged.
     */
    private var homeIds: String? = null
    override fun getPageName(): String {
        return WiserStopServiceActivity::class.java.name
    }

    override fun initToolbar() {
        super.initToolbar()
        title = getString(StringRes2.wiser_energy_stop_service_title)
        setDisplayHomeAsUpEnabled()
    }

    fun initView() {
        val ivStatusSelect = findViewById<ImageView>(IdResources2.iv_status_select)
        val stopService = findViewById<LoadingButton>(IdResources2.stop_service)

        // Starts in the state StatusSelectListener gives the button when the image is not
        // selected.
        stopService.state = 2
        stopService.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (ivStatusSelect.isSelected) {
                fetchServiceStatus()
            }
        }
        ivStatusSelect.setOnClickListener(StatusSelectListener(ivStatusSelect, stopService))
    }

    /**
     * A single Runnable instance, so every postDelayed and the removeCallbacksAndMessages(null)
     * call in onDestroy act on the same object.
     */
    private val pollRunnable = Runnable { loadServiceStatus() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_wiser_stop_service)
        initToolbar()
        initView()

        business = EliqBusiness()
        mSafeHandler = SafeHandler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending polls are dropped first, so pollRunnable cannot call back into the destroyed
        // activity.
        mSafeHandler.removeCallbacksAndMessages(null)
        mSafeHandler.destroy()
        business?.onDestroy()
    }

    private var business: EliqBusiness? = null

    private fun fetchServiceStatus() {
        loadingDialog = LoadingDialogUtils.showLoadingDialog(this)
        val serviceIds = intent.getStringExtra("homeIds")
        business?.closeEliqService(serviceIds, object
            : Business.ResultListener<ArrayList<EliqHomeServiceStatus>> {

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<EliqHomeServiceStatus>?,
                apiName: String?

            ) {
                ToastUtil2.showToast(this@WiserStopServiceActivity, bizResponse?.errorMsg)
                loadingDialog?.dismiss()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<EliqHomeServiceStatus>?,
                apiName: String?
            ) {
                lastQueryTime = System.currentTimeMillis()
                // If no home is at status 1 the screen closes at once. A null result makes the
                // check yield null, which is not false, so homeIds becomes null and polling starts
                // anyway.
                if (bizResult?.any { it.status == 1 } == false) {
                    loadingDialog?.dismiss()
                    finish()
                    return
                }
                // For statuses (12,1), (34,2), (56,1) this gives "12,56".
                homeIds = bizResult?.filter {
                    it.status == 1
                }?.map {
                    it.homeId
                }?.joinToString(",")
                loadServiceStatus()
            }
        })
    }

    private fun loadServiceStatus() {
        business?.queryEliqServiceStatus(homeIds, object
            : Business.ResultListener<ArrayList<EliqHomeServiceStatus>> {

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<EliqHomeServiceStatus>?,
                apiName: String?
            ) {
                // A failed query retries and counts toward the same 35-second limit.
                scheduleRetryOrTimeout()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<EliqHomeServiceStatus>?,
                apiName: String?
            ) {
                // The home names serve only to label failed homes in the error dialog.
                TuyaHomeSdk.getHomeManagerInstance().queryHomeList(
                    object : ITuyaGetHomeListCallback {
                        override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                            val map = mutableMapOf<Long, String>()
                            for (home in homeBeans ?: mutableListOf()) {
                                map[home.homeId] = home.name
                            }
                            handleStatusResult(bizResult, map)
                        }

                        override fun onError(errorCode: String?, error: String?) {
                            // An empty name map still lets the status result be handled.
                            handleStatusResult(bizResult, mutableMapOf())
                        }
                    }
                )
            }
        })
    }

    private fun handleStatusResult(
        status: ArrayList<EliqHomeServiceStatus>?,
        homeMaps: Map<Long, String>
    ) {
        if (status == null) {
            scheduleRetryOrTimeout()
            return
        }

        // Keep polling while any home is pending, close once all are done, report the homes that failed
        when {
            // The order of these checks matters. Any pending home keeps polling, so a mix of
            // status 1 and status 3 waits before it reports the failures.
            status.any { it.status == 1 } -> scheduleRetryOrTimeout()

            // Statuses 2 and 4 both count as done. An empty list also passes all() and closes the
            // screen.
            status.all { it.status == 2 || it.status == 4 } -> {
                loadingDialog?.dismiss()
                finish()
            }

            // Any other mix of statuses falls to the else branch and polls again.
            status.any { it.status == 3 } -> {
                val errorHomeIds = status.filter {
                    it.status == 3
                }.map {
                    it.homeId
                }
                // Joins the names with commas. For ids 12 and 56 named "Home" and "Flat" it gives
                // "Home,Flat".
                val errorHomeName = errorHomeIds.fold("") { acc, key -> if (acc == "") acc + homeMaps[key] else "$acc,${homeMaps[key]}" }
                showErrorDialog(errorHomeName)
            }

            else -> scheduleRetryOrTimeout()
        }
    }

    private fun scheduleRetryOrTimeout() {
        // If the close succeeded at 0 s and a poll fails at 33 s, another try is posted for 38 s.
        // When that try also fails, elapsed is past 35000 and the timeout dialog shows.
        val elapsed = System.currentTimeMillis() - lastQueryTime
        if (elapsed < 35_000) {
            mSafeHandler.postDelayed(pollRunnable, 5000)
        } else {
            showTimeoutDialog()
        }
    }

    private fun showErrorDialog(homeNames: String) {
        // Polling stops on this path, so the loading dialog is closed before the error message
        // appears.
        loadingDialog?.dismiss()
        FamilyDialogUtils.m(
            this,
            getString(StringRes2.wiser_stop_service_error_title),
            getString(StringRes2.wiser_stop_service_error_content).replace("%s", homeNames),
            ErrorDialogConfirmListener
        )
    }

    private fun showTimeoutDialog() {
        loadingDialog?.dismiss()
        FamilyDialogUtils.m(
            this,
            getString(StringRes2.wiser_stop_service_timeout_title),
            getString(StringRes2.wiser_stop_service_timeout_content),
            TimeoutDialogConfirmListener
        )

    }
}
