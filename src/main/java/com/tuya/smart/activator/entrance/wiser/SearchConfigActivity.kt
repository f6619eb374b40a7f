/*
 * Hosts the auto-scan screen, whose fragment comes from a TyAutoScanActivatorService looked up
 * through ServiceManager. The activity forwards activity results, visibility and destruction to
 * that fragment. A tip dialog is scheduled 500 ms after each onResume and cancelled in onPause.
 * Back asks for confirmation only when the fragment is a SearchConfigFragment that has found at
 * least one device.
 */
package com.tuya.smart.activator.entrance.wiser

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.CommonStrings
import unnamed.PadLayoutUtils
import unnamed.ScanStrings
import unnamed.SearchConfigIds
import unnamed.SearchConfigLayouts
import unnamed.ServiceManager
import unnamed.TitleIcon

class SearchConfigActivity : BaseActivity() {

    /**
     * The lookup runs once, on the first getAutoScanService call; the as cast throws if the lookup
     * returns null or another type.
     */
    private val serviceLazy = lazy { ServiceManager.getInstance().findService(TyAutoScanActivatorService::class.java.name) as TyAutoScanActivatorService }

    /**
     * Bound to the main looper, so the tip runnable runs on the UI thread.
     */
    private val tipHandler = Handler(Looper.getMainLooper())

    /**
     * Kept in a field so onPause can remove this same instance from the handler.
     */
    private val scanTipRunnable = Runnable { this.showScanTipDialog() }

    override fun getPageName(): String {
        return SearchConfigActivity::class.java.simpleName
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(TitleIcon.BACK_WHITE.resId, false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                val fragment = getAutoScanService().fragment
                // A device count of zero, or any other fragment type, skips the dialog and goes
                // straight back.
                if (fragment is SearchConfigFragment && fragment.getDeviceCount() > 0) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(this@SearchConfigActivity, "", this@SearchConfigActivity.getString(CommonStrings.ty_add_stop),
                        this@SearchConfigActivity.getString(CommonStrings.ty_confirm), this@SearchConfigActivity.getString(CommonStrings.cancel), object : BooleanConfirmAndCancelListener {
                            override fun onConfirm(o: Any?): Boolean {
                                this@SearchConfigActivity.onBackPressed()
                                return true
                            }

                            override fun onCancel(o: Any?): Boolean {
                                //do nothing
                                return true
                            }
                        })
                } else {
                    this@SearchConfigActivity.onBackPressed()
                }
            }
        })
        title = getString(ScanStrings.auto_discover_device)
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded regardless of request code.
        getAutoScanService().fragment.onActivityResult(requestCode, resultCode, data);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SearchConfigLayouts.activity_search_config)
        PadLayoutUtils.applyPadDialogLayout(this)

        initToolbar();
        // The fragment placed in the container is the service's own instance, not one created
        // here.
        supportFragmentManager.beginTransaction()
            .replace(SearchConfigIds.search_config_container, getAutoScanService().fragment).commit();
    }

    override fun onDestroy() {
        // destroyFragment calls the fragment's onDestroy only when the fragment manager does not
        // hold the fragment; otherwise super.onDestroy destroys it.
        getAutoScanService().destroyFragment()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending tip: resuming then pausing 300 ms later means the dialog never shows,
        // while each new resume schedules it again.
        tipHandler.removeCallbacks(scanTipRunnable)
        val fragment = getAutoScanService().fragment
        // Paired with setUserVisibleHint(true) in onResume, so the fragment is marked hidden
        // exactly while the activity is paused.
        fragment.setUserVisibleHint(false)
    }

    override fun onResume() {
        super.onResume()
        tipHandler.postDelayed(scanTipRunnable, 500)

        val fragment = getAutoScanService().fragment
        fragment.setUserVisibleHint(true)
    }

    fun showScanTipDialog() {
        // Both listener callbacks only return true, so the dialog triggers no further action.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(ScanStrings.sewiser_scan_activator_tipContent),
            getString(ScanStrings.Confirm), "", object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean {
                    return true
                }

                override fun onConfirm(o: Any): Boolean {
                    return true
                }
            })
    }

    /**
     * Returns the same cached service instance on every call.
     */
    fun getAutoScanService(): TyAutoScanActivatorService {
        return serviceLazy.value
    }

}
