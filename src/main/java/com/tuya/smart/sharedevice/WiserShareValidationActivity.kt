/*
 * Hosts the share-validity editor. onCreate sets the layout, creates the presenter, sets up the
 * toolbar and then places a ShareValidationDialog, built with that presenter, into the container.
 * The presenter must exist before initView builds the dialog. The toolbar's Finish button calls
 * save on the dialog field that initView assigns. Cancel and the back button both close the page
 * with the same slide animation. updateView and showTip from the view interface do nothing here.
 */
package com.tuya.smart.sharedevice

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.sharedevice.ui.fragment.ShareValidationDialog
import com.tuya.smart.sharedevice.view.IDevShareDetailView
import unnamed.BaseActivity
import unnamed.PadLayoutUtils
import unnamed.ShareValidationPresenter

class WiserShareValidationActivity : BaseActivity(), IDevShareDetailView {

    override fun getPageName(): String {
        return "WiserShareValidationActivity"
    }

    private lateinit var presenter: ShareValidationPresenter

    private lateinit var shareValidationDialog : ShareValidationDialog

    fun initPresenter(){
        // The activity is passed for both constructor arguments. This must run before initView,
        // which reads this lateinit field to build the dialog.
        presenter = ShareValidationPresenter(this, this)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ty_sharedevice_valid_date)
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
            overridePendingTransition(R.anim.sharedevice_slide_from_bottom, R.anim.sharedevice_slide_to_top)
        })
        val finishView = setDisplayRightRedSave(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Finish hands saving to the dialog. shareValidationDialog is assigned in initView,
            // which onCreate runs right after initToolbar, so it is set before any click can
            // arrive.
            shareValidationDialog.save()
        })
        finishView.text = getString(R.string.finish)
        finishView.setTextColor(resources.getColor(R.color.ty_theme_color_m1))
    }

    override  fun updateView(){}

    override  fun showTip(tip : String?){}

    fun initView(){
        val containerId = R.id.container
        findViewById<FrameLayout>(containerId)
        val run = supportFragmentManager.beginTransaction()
        shareValidationDialog = ShareValidationDialog(presenter)
        run.replace(containerId, shareValidationDialog)
        // commit schedules the transaction, so the dialog's views exist only once it has run, not
        // when onCreate returns.
        run.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the same slide transition as the Cancel button after the default back handling.
        overridePendingTransition(R.anim.sharedevice_slide_from_bottom, R.anim.sharedevice_slide_to_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wiser_share_validation)
        PadLayoutUtils.applyPadDialogLayout(this)
        initPresenter()
        initToolbar()
        initView()
    }

}
