/*
 * Chooses one of two content layouts when the view is created, based on whether the network is
 * connected, and adds it to the inherited container with 20dp margins on every side. Only the
 * connected layout gets a click handler, and it navigates to the diagnosis-in-progress
 * destination. loadContent relies on the container already being set, so it runs only after the
 * superclass has built the root view.
 */
package com.tuya.netdiagnosis.ui.land

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import com.tuya.android.tracker.core.ViewTrackerAgent
import unnamed.DensityUtils
import unnamed.LDNetUtil
import unnamed.NavigationHelper
import unnamed.RId
import unnamed.RLayout

@Keep
class NetDiagnosisFragment : BaseToolbarFragment() {

    private fun onBackPressed() {
    }

    /* lifecycle */

    override fun isAdaptTheme(): Boolean = false

    private fun loadContent() {
        val isNetConnect = LDNetUtil.isNetworkConnected(context)
        // Connectivity is checked once, when the view is created, and the chosen layout stays
        // until the view is recreated.
        val view = if (isNetConnect) LayoutInflater.from(context)
            .inflate(
                RLayout.net_diagnosis_layout_net_diagnosis, container, false
            ) else LayoutInflater.from(context)
            .inflate(RLayout.net_diagnosis_layout_net_disconnect, container, false)

        //diag click
        if (isNetConnect) {
            val textView = view.findViewById<TextView>(RId.netDiagnosis)
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    // requireView is valid here because a click can only happen after onCreateView
                    // has returned the root view.
                    NavigationHelper.findNavController(requireView()).navigate(
                        RId.netDiagnosisGoingFragment
                    )
                }
            })
        }
        // These params replace any set by the inflated layout's root, because the view was
        // inflated with attachToRoot false.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(
            DensityUtils.dp2px(context, 20f),
            DensityUtils.dp2px(context, 20f),
            DensityUtils.dp2px(context, 20f),
            DensityUtils.dp2px(context, 20f)
        )
        container!!.addView(view, layoutParams)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass call must come first, because it assigns container, and loadContent reads
        // it.
        val rootView = super.onCreateView(inflater, containerView, savedInstanceState)
        loadContent()
        return rootView
    }


}
