/*
 * Shows the details of one maintenance work order. onCreate sets up the toolbar, reads the
 * "orderId" extra, asks the view model for that order, and observes two LiveData streams: one for
 * the detail and one for the loading state. Each detail emission goes to renderDetail. It picks a
 * status title and key/value rows from workOrderState, then appends section views built by
 * OrderInfoViewFactory to ll_content, with 16dp Space views between them. Views are only ever
 * appended, so a second emission adds a second set of sections below the first.
 */
package com.tuya.security.vas.maintenance.ui.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.maintenance.repository.bean.MaintenanceDetailBean
import com.tuya.security.vas.maintenance.view.KVLayout
import com.tuya.security.vas.ui.R

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.BaseActivity
import unnamed.ColorResources
import unnamed.DensityUtil2
import unnamed.LayoutResources3
import unnamed.LoadingDialogUtils
import unnamed.MaintenanceOrderDetailViewModel
import unnamed.OrderInfoViewFactory
import unnamed.StringResources
import unnamed.ViewIds

class MaintenanceOrderDetailActivity : BaseActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access, scoped to this
     * activity, and keeps it across configuration changes.
     */
    private val viewModel by viewModels<MaintenanceOrderDetailViewModel>()

    /**
     * Reports the fully qualified class name as the page name.
     */
    override fun getPageName(): String {
        return MaintenanceOrderDetailActivity::class.java.name
    }

    @SuppressLint("JavaChineseString")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_maintenance_activity_order_detail)
        findViewById<ActivityToolBar>(ViewIds.toolbar).apply {
            setCenterTitle(getString(StringResources.hs_repair_bill_detail))
            setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Goes through onBackPressed, so the toolbar's back icon follows the same path as
                // the system back button.
                onBackPressed()
            }
        }
        // getStringExtra returns null when start was not used to launch the activity; orEmpty
        // turns that into "" so the request call still gets a non-null argument.
        val orderId = intent.getStringExtra("orderId")
        // The request is issued before the observers are attached, but a lifecycle-bound LiveData
        // delivers its latest value once this activity is active, so an early result is still
        // rendered.
        viewModel.requestOrderDetail(orderId.orEmpty())
        viewModel.getOrderDetail().observe(this) {
            renderDetail(it)
        }
        // true shows the loading dialog and false dismisses it; every change of the value toggles
        // it.
        viewModel.getLoading().observe(this) {
            if (it)
                LoadingDialogUtils.showLoading(this)
            else
                LoadingDialogUtils.dismissLoading()
        }
    }

    private fun renderDetail(data: MaintenanceDetailBean) {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so sendTime is
        // rendered in the device's default time zone and locale.
        val sdf: Format = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
        // Only states 1, 2 and 3 have branches, for repairing, refused and completed orders. Any
        // other value sets no status text and adds no rows or sections; it falls through to the
        // trailing spacer.
        when (data.workOrderState.toInt()) {
            1 -> {
                findViewById<TextView>(ViewIds.tv_status).setText(StringResources.hs_repairing_bill)
                // The 5dp spacing between key/value items is converted to pixels for this device's
                // density.
                findViewById<KVLayout>(ViewIds.kv_info).setItemSpacing(DensityUtil2.dip2px(this, 5f))
                val kv = arrayListOf<Array<String>>()
                // A sendTime that is not a valid long is skipped through toLongOrNull, so the time
                // row is left out instead of throwing.
                if (data.sendTime.toLongOrNull() != null) {
                    kv.add(
                        arrayOf(
                            getString(StringResources.hs_repair_submit_time) + ":",
                            sdf.format(data.sendTime.toLong())
                        )
                    )
                }
                // Each pair becomes two TextViews, a label and a value, and both use the same
                // style from createValueView.
                kv.forEach {
                    findViewById<KVLayout>(ViewIds.kv_info).addItem(
                        createValueView().apply { text = it[0] },
                        createValueView().apply { text = it[1] })
                }

                // Pending orders show the fault section first and the location section below it.
                addFaultInfo(data)
                addSpacer()
                addLocationInfo(data)
            }
            2 -> {
                findViewById<TextView>(ViewIds.tv_status).setText(StringResources.hs_refuse_bill)
                findViewById<KVLayout>(ViewIds.kv_info).setItemSpacing(DensityUtil2.dip2px(this, 5f))
                val kv = arrayListOf<Array<String>>()
                if (data.sendTime.toLongOrNull() != null) {
                    kv.add(
                        arrayOf(
                            getString(StringResources.hs_refuse_time) + ":",
                            sdf.format(data.sendTime.toLong())
                        )
                    )
                }
                // A null or empty operator name still produces the row, with "-" as its value, so
                // the refuse-person row is always present in this state.
                if (!TextUtils.isEmpty(data.operatorName)) {
                    kv.add(arrayOf(getString(StringResources.hs_refuse_person) + ":", data.operatorName))
                } else {
                    kv.add(arrayOf(getString(StringResources.hs_refuse_person) + ":", "-"))
                }
                kv.forEach {
                    findViewById<KVLayout>(ViewIds.kv_info).addItem(
                        createValueView().apply { text = it[0] },
                        createValueView().apply { text = it[1] })
                }

                // Refused orders put the reject feedback first, then fault, then location, with a
                // spacer between each.
                addRejectFeedback(data)
                addSpacer()
                addFaultInfo(data)
                addSpacer()
                addLocationInfo(data)
            }
            3 -> {
                findViewById<TextView>(ViewIds.tv_status).setText(StringResources.hs_complete_bill)
                findViewById<KVLayout>(ViewIds.kv_info).setItemSpacing(DensityUtil2.dip2px(this, 5f))
                val kv = arrayListOf<Array<String>>()
                if (data.sendTime.toLongOrNull() != null) {
                    kv.add(
                        arrayOf(
                            getString(StringResources.hs_repair_time) + ":",
                            sdf.format(data.sendTime.toLong())
                        )
                    )
                }
                // As in the refused branch, a missing operator name shows "-" instead of dropping
                // the row.
                if (!TextUtils.isEmpty(data.operatorName)) {
                    kv.add(arrayOf(getString(StringResources.hs_repair_person) + ":", data.operatorName))
                } else {
                    kv.add(arrayOf(getString(StringResources.hs_repair_person) + ":", "-"))
                }
                kv.forEach {
                    findViewById<KVLayout>(ViewIds.kv_info).addItem(
                        createValueView().apply { text = it[0] },
                        createValueView().apply { text = it[1] })
                }
                // Completed orders lead with the repair feedback section, then fault, then
                // location.
                addFeedbackInfo(data)
                addSpacer()
                addFaultInfo(data)
                addSpacer()
                addLocationInfo(data)
            }
        }
        // Ends the list with a spacer. Index 1 below counts any children that the layout file
        // already places in ll_content, so changing that layout or the section order changes which
        // view gets the -20dp top margin.
        addSpacer()
        // Let the second child overlap the view above it
        if (findViewById<LinearLayout>(ViewIds.ll_content).childCount > 1) {
            (findViewById<LinearLayout>(ViewIds.ll_content).getChildAt(1)?.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                DensityUtil2.dip2px(this, -20f)
        }
    }

    private fun addFaultInfo(data: MaintenanceDetailBean) {
        if (data.deviceId == "other") {
            findViewById<LinearLayout>(ViewIds.ll_content).addView(
                OrderInfoViewFactory.createErrorInfoView(
                    this,
                    findViewById(ViewIds.ll_content),
                    getString(StringResources.hs_fault_info),
                    "res:///${R.drawable.vas_maintenance_other_device_has_bg}",
                    getString(StringResources.hs_other_device),
                    data.remark ?: "",
                    data.workOrderImgList
                )
            )
        } else {
            // A null icon, name or remark is passed as "", while the image list is passed through
            // unchanged.
            findViewById<LinearLayout>(ViewIds.ll_content).addView(
                OrderInfoViewFactory.createErrorInfoView(
                    this,
                    findViewById(ViewIds.ll_content),
                    getString(StringResources.hs_fault_info),
                    data.deviceIcon ?: "",
                    data.deviceName ?: "",
                    data.remark ?: "",
                    data.workOrderImgList
                )
            )
        }
    }

    /**
     * Each row is added only when its source fields are non-empty, but the section view is added
     * even if no row qualifies.
     */
    private fun addLocationInfo(data: MaintenanceDetailBean) {
        val kv = arrayListOf<Array<String>>()
        data.positionName.runIfNotEmpty {
            kv.add(
                arrayOf(
                    getString(StringResources.home_security_location_name) + ":",
                    data.positionName ?: ""
                )
            )
        }
        // The three parts are joined with no separator. For example, province "A", city "B" and a
        // null area give "AB".
        if (!TextUtils.isEmpty(data.province) || !TextUtils.isEmpty(data.city) || !TextUtils.isEmpty(data.area)) {
            kv.add(
                arrayOf(
                    getString(StringResources.hs_location_city) + ":",
                    (data.province ?: "") + (data.city ?: "") + (data.area ?: "")
                )
            )
        }
        data.detailAddress.runIfNotEmpty {
            kv.add(
                arrayOf(
                    getString(StringResources.hs_location_detail_address) + ":",
                    "${data.detailAddress}"
                )
            )
        }
        // The row appears if either the name or the mobile is present. Missing parts become "", so
        // name "N" with country code "86" and mobile "123" gives "N\n+86 123", and a name with no
        // number leaves "N\n+ ".
        if (!TextUtils.isEmpty(data.contactName) || !TextUtils.isEmpty(data.contactMobile)) {
            kv.add(
                arrayOf(
                    getString(StringResources.hs_contacts) + ":",
                    "${data.contactName ?: ""}\n+${data.countryCode ?: ""} ${data.contactMobile ?: ""}"
                )
            )
        }
        findViewById<LinearLayout>(ViewIds.ll_content).addView(
            OrderInfoViewFactory.createKvView(
                this,
                findViewById(ViewIds.ll_content),
                getString(StringResources.hs_home_hosting_location_info),
                kv
            )
        )
    }

    /**
     * The remark and image list are handed to the factory as they are, with no empty-value
     * handling in this method.
     */
    private fun addFeedbackInfo(data: MaintenanceDetailBean) {
        findViewById<LinearLayout>(ViewIds.ll_content).addView(
            OrderInfoViewFactory.createFinishInfoView(
                this,
                findViewById(ViewIds.ll_content),
                getString(StringResources.hs_repair_feedback),
                data.feedbackRemark,
                data.feedbackImgList
            )
        )
    }

    /**
     * Used only for refused orders; rejectRemark is passed through unchanged.
     */
    private fun addRejectFeedback(data: MaintenanceDetailBean) {
        findViewById<LinearLayout>(ViewIds.ll_content).addView(
            OrderInfoViewFactory.createRefusedInfoView(
                this,
                findViewById(ViewIds.ll_content),
                getString(StringResources.hs_refuse_feedback),
                data.rejectRemark
            )
        )
    }

    /**
     * Adds a full-width gap, 16dp converted to pixels, between sections in ll_content.
     */
    private fun addSpacer() {
        findViewById<LinearLayout>(ViewIds.ll_content).addView(Space(this).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil2.dip2px(this@MaintenanceOrderDetailActivity, 16f)
                )
        })
    }

    /**
     * The size is converted from sp to px and set with COMPLEX_UNIT_PX, so the user's font scale
     * is applied only once, inside sp2px.
     */
    private fun createValueView(): TextView {
        return TextView(this).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.theme_color_accent_text_n2
                )
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtil2.sp2px(
                    context,
                    14f
                )
            )
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so the block runs only for text with at
     * least one character.
     */
    private fun String.runIfNotEmpty(block: () -> Unit) {
        if (!TextUtils.isEmpty(this)) {
            block()
        }
    }

    companion object {
        /**
         * JvmStatic exposes start as a static method to Java callers, with no Companion reference
         * needed.
         */
        @JvmStatic
        fun start(context: Context, orderId: String) {
            Intent(context, MaintenanceOrderDetailActivity::class.java).apply {
                // The key must match the "orderId" that onCreate reads; otherwise the detail
                // request gets an empty id.
                putExtra("orderId", orderId)
            }.run {
                context.startActivity(this)
            }
        }
    }

}
