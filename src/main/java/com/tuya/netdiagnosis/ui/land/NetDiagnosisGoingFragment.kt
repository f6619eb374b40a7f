/*
 * Runs a network diagnosis while it is on screen and shows its progress and the latest log line.
 * Creating the view inflates the layout, sizes the progress bar from NetDiagnosisConfig.urls, then
 * builds and executes an LDNetDiagnosisService with this fragment as its listener. The service
 * reports back through onNetDiagnosisUpdate and onNetDiagnosisFinish, which write to the views
 * bound in loadContent, so loadContent has to run before execute. When the diagnosis finishes, the
 * result text is passed in a Bundle to one of two destinations, and onDestroy stops the service.
 */
package com.tuya.netdiagnosis.ui.land

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisListener
import com.tuya.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisService
import com.tuya.netdiagnosis.NetDiagnosisConfig

import unnamed.DensityUtils
import unnamed.NavigationHelper
import unnamed.RId
import unnamed.RLayout
import unnamed.RString
import unnamed.ShareUtils

@Keep
class NetDiagnosisGoingFragment : BaseToolbarFragment(), LDNetDiagnosisListener {
    /**
     * Nullable so that onDestroy can stop the running service and drop the reference.
     */
    private var netDiagnosisService: LDNetDiagnosisService? = null
    private lateinit var netDiagnosisGoing: TextView
    private lateinit var netDiagnosisProgress: ProgressBar
    private lateinit var netDiagnosisLog: TextView
    /**
     * Holds the last log line that contained the domain marker, and later lines are shown after
     * it.
     */
    private var domainInfo: String = ""


    /**
     * Adds the layout to the base class container with 20 dp margins on every side and binds the
     * views that the listener callbacks write to.
     */
    private fun loadContent() {
        val layout = LayoutInflater.from(context)
            .inflate(RLayout.net_diagnosis_layout_net_diagnosis_going, container, false)
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins(
            DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f),
            DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f)
        )
        container.addView(layout, params)
        // one step per domain plus one per enabled check
        var max = 1
        NetDiagnosisConfig.urls.forEach {
            max += 1 + (if (it.enablePing) 1 else 0) + (if (it.enableSocket) 1 else 0) + (if (it.enableTraceRoute) 1 else 0)
        }
        netDiagnosisGoing = layout.findViewById<TextView>(RId.netDiagnosisGoing)
        // Swaps the single ellipsis character for three dots.
        netDiagnosisGoing.text = getString(RString.network_diagnosis_going).replace("\u2026", "...")
        netDiagnosisLog = layout.findViewById<TextView>(RId.netDiagnosisLog)
        netDiagnosisProgress = layout.findViewById<ProgressBar>(RId.netDiagnosisProgress)
        netDiagnosisProgress.max = max
        netDiagnosisProgress.progress = 1
    }

    override fun isAdaptTheme(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        loadContent()
        setDisplayHomeAsUpEnabled {
            ViewTrackerAgent.onClick(it)
            back()
        }
        netDiagnosisService = LDNetDiagnosisService(
            context,
            requireContext().packageName,
            requireContext().packageName,
            ShareUtils.getCacheDir(requireContext()),
            NetDiagnosisConfig.urls,
            "", "", "", "",
            this
        )
        netDiagnosisService!!.setIfUseJNICTrace(true)
        netDiagnosisService?.execute()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        netDiagnosisService?.stopNetDiagnosis()
        netDiagnosisService = null
    }

    override fun onNetDiagnosisFinish(result: String?) {
        // Fills the bar whatever the last reported step was.
        netDiagnosisProgress.progress = netDiagnosisProgress.max
        netDiagnosisLog.text = result
        val args = Bundle()
        // A null result is sent as an empty string.
        args.putString(NetDiagnosisResultFragment.EXTRA_RESULT, result.orEmpty())
        if (NetDiagnosisConfig.showLogDetail)
            NavigationHelper.findNavController(requireView()).l(RId.netDiagnosisResultFragment, args)
        else NavigationHelper.findNavController(requireView()).l(RId.netDiagnosisUploadFragment, args)

    }

    @SuppressLint("SetTextI18n")
    override fun onNetDiagnosisUpdate(logInfo: String?, progressInfo: String?) {
        // An update whose progress value is missing, not numeric or not positive is dropped, and
        // its log text is dropped with it.
        progressInfo?.toIntOrNull()?.let {
            if (it > 0) {
                netDiagnosisProgress.progress = it
                logInfo?.let { it1 ->
                    val domain = getString(RString.network_diagnosis_log_domain)
                    // A line with the domain marker starts a new header. Any other line replaces
                    // the previous detail text but keeps the header in front of it.
                    if (it1.contains(domain)) {
                        domainInfo = it1
                        netDiagnosisLog.text = it1
                    } else {
                        netDiagnosisLog.text = domainInfo + it1
                    }
                }

            }
        }
    }

    private fun back() {
        view?.let { v -> NavigationHelper.findNavController(v).q() }
    }
}
