/*
 * Shows a finished diagnosis log and lets the user email, share or copy it. onCreateView reads the
 * text from the arguments under EXTRA_RESULT, inflates the result layout into the base class
 * container and fills the log view, and onViewCreated adds the menu to the toolbar. Menu taps
 * arrive either through the toolbar listener or through onOptionsItemSelected, and both send the
 * same three ids to ShareUtils with the stored result.
 */
package com.tuya.netdiagnosis.ui.land

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.netdiagnosis.NetDiagnosisConfig

import unnamed.DensityUtils
import unnamed.NavigationHelper
import unnamed.RId
import unnamed.RLayout
import unnamed.RMenu
import unnamed.ShareUtils

@Keep
class NetDiagnosisResultFragment : BaseToolbarFragment() {
    /**
     * Set only from the fragment arguments, and every menu action reads it.
     */
    private lateinit var result: String
    private lateinit var netDiagnosisLog: TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initMenu()
        setDisplayHomeAsUpEnabled {
            ViewTrackerAgent.onClick(it)
            back()
        }
        arguments?.run { result = getString(NetDiagnosisResultFragment.EXTRA_RESULT).toString() }
        loadContent()
        netDiagnosisLog.text = result
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The menu is inflated before the base class finishes its own view setup.
        mToolBar.inflateMenu(RMenu.net_diagnosis_menu_log)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initMenu() {
        // Returns true for every item, so ids that match no branch are also treated as handled.
        mToolBar.setOnMenuItemClickListener {
            when (it.itemId) {
                RId.actionSendEmail -> ShareUtils.sendEmail(requireContext(), result, NetDiagnosisConfig.email)
                RId.actionSendWechat -> ShareUtils.sendToWechat(requireContext(), result)
                RId.actionCopyLog -> ShareUtils.copyToClipboard(requireContext(), result)
            }
            true
        }
    }

    private fun back() {
        // Pops back to the fragment_net_diagnosis destination without removing it, which skips any
        // screens in between.
        view?.let { NavigationHelper.findNavController(it).popBackStack(RId.fragment_net_diagnosis, false) }
    }

    private fun loadContent() {
        val layout = LayoutInflater.from(context)
            .inflate(RLayout.net_diagnosis_layout_net_diagnosis_result, container, false)
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins(
            DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f),
            DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f)
        )
        container.addView(layout, params)
        netDiagnosisLog = layout.findViewById<TextView>(RId.netDiagnosisLog)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            RId.actionSendEmail -> ShareUtils.sendEmail(requireContext(), result, NetDiagnosisConfig.email)
            RId.actionSendWechat -> ShareUtils.sendToWechat(requireContext(), result)
            RId.actionCopyLog -> ShareUtils.copyToClipboard(requireContext(), result)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        /**
         * Argument key shared with NetDiagnosisGoingFragment, which writes the result under it.
         */
        const val EXTRA_RESULT = "EXTRA_RESULT"
    }
}
