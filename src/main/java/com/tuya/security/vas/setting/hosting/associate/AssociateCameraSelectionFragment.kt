package com.tuya.security.vas.setting.hosting.associate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.associate.bean.AssociateCameraSelectionStatusBean
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.AssociateCameraAdapter
import unnamed.AssociateCameraViewModel
import unnamed.LoadingDialogUtils
import unnamed.R
import unnamed.ToastUtil2

/**
 * Chooses the hosted cameras that record for one sensor, and what each records. Done links the
 * chosen cameras; with more than one, the sort page follows to set their order.
 */
class AssociateCameraSelectionFragment : BaseFragment() {

    companion object {
        fun newInstance(devId: String): AssociateCameraSelectionFragment {
            return AssociateCameraSelectionFragment().apply { arguments = Bundle().apply { putString("devId", devId) } }
        }
    }

    private val viewModel: AssociateCameraViewModel by viewModels()
    private val choices = mutableListOf<AssociateCameraSelectionStatusBean>()
    private var router: AssociateCameraPageRouter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        router = context as? AssociateCameraPageRouter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vas_armed_alarm_fragment_associate_camera_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val devId = requireArguments().getString("devId")!!
        val adapter = AssociateCameraAdapter(choices) {}
        view.findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        view.findViewById<ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_home_camera_alarm_bind))
            setLeftImageOnClickListener { activity?.onBackPressed() }
            setRightText(getString(R.string.done))
            showRightText()
            setsetRightTextOnClickListener { link(devId) }
        }
        viewModel.loadCameraChoices(devId).observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse(
                fail = { _, message ->
                    LoadingDialogUtils.dismiss()
                    ToastUtil2.show(requireContext(), message)
                },
                loading = { LoadingDialogUtils.show(context) },
                success = { data ->
                    LoadingDialogUtils.dismiss()
                    choices.clear()
                    choices.addAll(data.orEmpty())
                    adapter.notifyDataSetChanged()
                }
            )
        }
    }

    private fun link(devId: String) {
        val chosen = choices.filter { it.isChecked }.map { it.camera }
        viewModel.linkCameras(devId, chosen).observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse(
                fail = { _, message ->
                    LoadingDialogUtils.dismiss()
                    ToastUtil2.show(requireContext(), message)
                },
                loading = { LoadingDialogUtils.show(context) },
                success = {
                    LoadingDialogUtils.dismiss()
                    if (chosen.size > 1) router?.openSortPage(devId) else router?.openAssociatePage()
                }
            )
        }
    }

    override fun getPageName(): String {
        return AssociateCameraSelectionFragment::class.java.simpleName
    }
}
