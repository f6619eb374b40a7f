/*
 * Shows a dialog that lists only the devices whose state is "fail". It closes from its close
 * button but not from a touch outside. The one-argument constructor builds the views through
 * initView, while the primary constructor skips that step. The list is capped at 60% of the screen
 * height minus twice dp_16, and onCreate stretches the window to full width.
 */
package com.tuya.security.armed.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.sdk.security.bean.DeviceStateBean
import unnamed.DeviceStateAdapter

internal class GatewayStateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * initView runs here and not in an init block, so only this constructor builds the content
     * view and its listeners.
     */
    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        initView()
    }

    private val adapter: DeviceStateAdapter by lazy {
        DeviceStateAdapter(context, ArrayList<DeviceStateBean>())
    }

    /**
     * Pixel cap for the list's height; 300 stays in force only when the screen height reads as -1.
     */
    private var maxHeight = 300

    private fun getScreenHeight(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }

    fun showFailedDevices(failedIds: ArrayList<DeviceStateBean>) {
        // Entries with any other state are dropped, so an input where every device succeeded
        // leaves the list empty.
        adapter.updateData(failedIds.filter { it.state == "fail" })
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        setContentView(R.layout.homearmed_layout_gataway_content)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }

        val maxHeightRatio = 0.6
        val height = getScreenHeight()
        if (height != -1) {
            // Example: a 2000px screen with dp_16 at 48px gives 2000 * 0.6 = 1200, minus 96, so a
            // cap of 1104.
            maxHeight = (height * maxHeightRatio).toInt() - (context.resources.getDimensionPixelSize(R.dimen.dp_16) * 2)
        }

        findViewById<RecyclerView>(R.id.armed_gateway_rv).layoutManager =
            object : LinearLayoutManager(
                context
            ) {
                // Passing maxHeight as an AT_MOST spec lets the list wrap its children but never
                // grow past the cap, so longer lists scroll inside it.
                override fun setMeasuredDimension(childrenBounds: Rect?, wSpec: Int, hSpec: Int) {
                    super.setMeasuredDimension(
                        childrenBounds,
                        wSpec,
                        View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                    )
                }
            }

        findViewById<RecyclerView>(R.id.armed_gateway_rv).adapter = adapter
        with(findViewById<TextView>(R.id.armed_gateway_title_tv)){
            text = this@GatewayStateDialog.context.getString(R.string.hs_arm_operation_failed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes are written back to the window after super.onCreate so the width and
        // height changes take effect; nothing changes if there is no window.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

}
