package com.tuya.security.vas.setting.hosting.associate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.AssociateCameraAdapter2
import unnamed.AssociateCameraViewModel
import unnamed.LoadingDialogUtils
import unnamed.R
import unnamed.ToastUtil2
import java.util.Collections

/**
 * Orders the cameras linked to one sensor by dragging their handles; done links them again in the
 * new order and goes back to the sensor list.
 */
class AssociateCameraSortFragment : BaseFragment() {

    companion object {
        fun newInstance(devId: String): AssociateCameraSortFragment {
            return AssociateCameraSortFragment().apply { arguments = Bundle().apply { putString("devId", devId) } }
        }
    }

    private val viewModel: AssociateCameraViewModel by viewModels()
    private val cameras = mutableListOf<Pair<DeviceBean, CameraStatusBean?>>()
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
        val adapter = AssociateCameraAdapter2(cameras)
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                Collections.swap(cameras, viewHolder.adapterPosition, target.adapterPosition)
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isLongPressDragEnabled() = false
        })
        adapter.itemTouchHelper = touchHelper
        val list = view.findViewById<RecyclerView>(R.id.rv_content)
        list.adapter = adapter
        touchHelper.attachToRecyclerView(list)
        view.findViewById<ActivityToolBar>(R.id.toolbar).apply {
            setCenterTitle(getString(R.string.hs_home_camera_alarm_bind))
            setLeftImageOnClickListener { activity?.onBackPressed() }
            setRightText(getString(R.string.done))
            showRightText()
            setsetRightTextOnClickListener { link(devId) }
        }
        viewModel.loadLinkedCameras(devId).observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse(
                fail = { _, message ->
                    LoadingDialogUtils.dismiss()
                    ToastUtil2.show(requireContext(), message)
                },
                loading = { LoadingDialogUtils.show(context) },
                success = { data ->
                    LoadingDialogUtils.dismiss()
                    cameras.clear()
                    cameras.addAll(data.orEmpty())
                    adapter.notifyDataSetChanged()
                }
            )
        }
    }

    private fun link(devId: String) {
        viewModel.linkCameras(devId, cameras.mapNotNull { it.second }).observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse(
                fail = { _, message ->
                    LoadingDialogUtils.dismiss()
                    ToastUtil2.show(requireContext(), message)
                },
                loading = { LoadingDialogUtils.show(context) },
                success = {
                    LoadingDialogUtils.dismiss()
                    router?.openAssociatePage()
                }
            )
        }
    }

    override fun getPageName(): String {
        return AssociateCameraSortFragment::class.java.simpleName
    }
}
