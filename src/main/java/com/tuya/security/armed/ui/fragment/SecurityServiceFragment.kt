/*
 * Lists service items from ThirdServiceViewModel in a RecyclerView, and shows an empty-state text
 * when the list is empty. A tap on an item first checks the admin role through HomeRoleChecker.
 * Admins go to the plan detail page, and others get a purchase-denied toast. The request is sent
 * at the end of onViewCreated, after the observers are registered.
 */
package com.tuya.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.ArmedLayoutResources
import unnamed.ArmedViewIds
import unnamed.HomeRoleChecker
import unnamed.SecurityServiceAdapter
import unnamed.StringIds
import unnamed.ThirdServiceViewModel

internal class SecurityServiceFragment : BaseFragment() {

    companion object Factory {
        fun createInstance(): Fragment {
            return SecurityServiceFragment()
        }
    }

    private val viewModel by viewModels<ThirdServiceViewModel>()

    private lateinit var adapter: SecurityServiceAdapter

    override fun getPageName(): String {
        return SecurityServiceFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ArmedLayoutResources.armed_fragment_security_service, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts with an empty mutable list that the observer refills. The lambda's
        // `it` is the tapped item, whose codes are passed on once the role check succeeds.
        adapter = SecurityServiceAdapter(mutableListOf()) {
            HomeRoleChecker.isAdmin { flag ->
                if (!flag){
                    showToast(StringIds.hs_purchase_denied)
                }else{
                    viewModel.openPlanDetailPage(requireContext(), it.ecommodityCode, it.categoryCode)
                }
            }
        }

        requireView().findViewById<RecyclerView>(ArmedViewIds.rv_content).adapter = adapter

        // Each emission clears the items first. For an empty list only the visibility flips and no
        // notify is issued, because the RecyclerView is hidden.
        viewModel.getThirdEcommodities().observe(viewLifecycleOwner, Observer { lst ->
            adapter.items.clear()

            requireView().findViewById<TextView>(ArmedViewIds.tv_empty).visibility =
                if (lst.isEmpty()) View.VISIBLE else View.GONE

            requireView().findViewById<RecyclerView>(ArmedViewIds.rv_content).visibility =
                if (lst.isEmpty()) View.GONE else View.VISIBLE

            if (lst.isNotEmpty()) {
                // Null entries are dropped before adding, so [a, null, b] shows two rows.
                adapter.items.addAll(lst.filterNotNull())
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { msg ->
            showToast(msg)
        })
        // Runs after both observers are registered, so the result and any error reach this view.
        viewModel.requestServiceInfo()
    }
}
