/*
 * Shows a page of four setting rows, and each tap logs the click through ViewTrackerAgent and then
 * opens a page through a service from ServiceDelegate. The safe calls skip that step when the
 * service is null. The view model controls the cloud-service row. A status LiveData decides
 * whether the row is hidden, shown with a not-set tag, or shown plain. A type LiveData stores a
 * string that the row's click handler later switches on. Clicks and observers are bound in
 * onViewCreated, after inflation, and onResume asks the view model to refresh on every return to
 * the page.
 */
package com.tuya.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedModeCallback
import com.tuya.security.armed.widget.SecurityMoreItemView
import com.tuya.security.vas.message.api.VasMessageService
import com.tuya.security.vas.setting.api.VasSettingService
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.ArmedLayoutResources
import unnamed.ArmedViewIds
import unnamed.SchemeNavigator
import unnamed.SecurityMoreViewModel
import unnamed.ServiceDelegate
import unnamed.StringIds

internal class SecurityMoreFragment : BaseFragment() {

    companion object Factory {
        fun createInstance(): Fragment {
            val fragment = SecurityMoreFragment()
            val args = Bundle()
            // An empty Bundle is still attached, so `arguments` is non-null for this fragment.
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Holds the latest value from getCloudServiceType. Until the first emission it stays empty, so
     * a tap on the cloud-service row matches no branch and does nothing.
     */
    private var cloudState: String = ""

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    val viewModel by viewModels<SecurityMoreViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            ArmedLayoutResources.security_smart_fragment_more,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from a page opened by the rows
        // below, so the cloud-service status is requested again each time.
        viewModel.refreshCloudService()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindItemClicks()
        observeViewModel()
    }

    val securityArmAbilityUIService by ServiceDelegate<AbsSecurityArmAbilityUIService>(AbsSecurityArmAbilityUIService::class.java.name)

    val vasMessageService by ServiceDelegate<VasMessageService>(VasMessageService::class.java.name)

    val vasSettingService by ServiceDelegate<VasSettingService>(VasSettingService::class.java.name)

    private fun bindItemClicks() {
        requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_arm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The home security route opens only after the mode page reports completion through
            // the callback, not when the row is tapped.
            securityArmAbilityUIService?.openModePage(requireContext(), object : ISecurityArmedModeCallback {
                override fun onComplete() {
                    SchemeNavigator.openRoute(SchemeNavigator.createRoute(requireContext(), "ty_home_security_page"))
                }
            })
        }
        requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_contact).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            vasSettingService?.openHomeArmedSetting(requireContext())
        }
        requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_cloud_service)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Only two values act. "HOME_HOSTING_SERVICE" opens the emergency setting, and
                // "PROFESSIONAL_MONITORING_NL_SERVICE" opens the skill setting with that same
                // string. Any other value is ignored.
                when (cloudState) {
                    "HOME_HOSTING_SERVICE" -> {
                        vasSettingService?.openEmergencySetting(requireContext())
                    }
                    "PROFESSIONAL_MONITORING_NL_SERVICE" -> vasSettingService?.openSkillSetting(
                        requireContext(),
                        "PROFESSIONAL_MONITORING_NL_SERVICE"
                    )
                }
            }

        requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_service_message)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                vasMessageService?.openServiceMessages(requireContext())
            }
    }

    private fun observeViewModel() {
        // The status has three states: null hides the row, false shows it with the not-set tag,
        // and true shows it without a tag. Observing with viewLifecycleOwner stops delivery once
        // the view is destroyed, so requireView inside the observer has a view to return.
        viewModel.getCloudServiceStatus().observe(viewLifecycleOwner, Observer { isSupport ->

            if (isSupport == null) {
                requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_cloud_service).visibility = View.GONE
            } else if (!isSupport) {
                requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_cloud_service).apply {
                    visibility = View.VISIBLE
                    setTagStr(getString(StringIds.hs_security_not_set))
                }
            } else {
                // isSupport = true
                requireView().findViewById<SecurityMoreItemView>(ArmedViewIds.item_cloud_service).apply {
                    visibility = View.VISIBLE
                    // The tag is cleared explicitly because the same row view persists across
                    // emissions, and an earlier false would otherwise leave the not-set tag
                    // showing.
                    setTagStr(null)
                }
            }
        })

        viewModel.getCloudServiceType().observe(viewLifecycleOwner, Observer { state ->
            cloudState = state
        })

        // Error messages from the view model are shown as toasts.
        viewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { msg ->
            showToast(msg)
        })
    }

}
