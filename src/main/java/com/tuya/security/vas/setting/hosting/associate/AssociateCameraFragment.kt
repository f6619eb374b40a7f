/*
 * Shows the sensors together with the camera each one is linked to, built from the view model's
 * sensorMap. Each entry is matched to cached device beans, wrapped in a SensorAssociateStatusBean,
 * sorted by display order and handed to the adapter. Tapping a row asks the host router to open
 * the selection page for that sensor's devId. The loading dialog is shown while loading and
 * dismissed on both failure and success.
 */
package com.tuya.security.vas.setting.hosting.associate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.setting.hosting.associate.bean.SensorAssociateStatusBean
import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.AssociateCameraViewModel

class AssociateCameraFragment : BaseFragment() {

    companion object {
        fun newInstance(): AssociateCameraFragment {
            return AssociateCameraFragment()
        }
    }

    /**
     * viewModels() scopes this instance to this fragment.
     */
    private val viewModel: AssociateCameraViewModel by viewModels()

    private lateinit var adapter: unnamed.SensorAssociateAdapter

    /**
     * Stays null if the host activity does not implement the router, and then row taps do nothing.
     */
    private var router: AssociateCameraPageRouter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssociateCameraPageRouter) {
            router = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this fragment is at least started, Back finishes the whole activity instead of
        // popping fragments. The toolbar's left icon goes through the same dispatcher, so it
        // finishes the activity as well.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            unnamed.LayoutResources3.vas_armed_alarm_fragment_associate_camera,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolBar = requireView().findViewById<ActivityToolBar>(unnamed.ViewIds.toolbar)
        toolBar.setCenterTitle(getString(unnamed.StringResources.hs_home_camera_alarm_bind))
        toolBar.setLeftImageOnClickListener {
            activity?.onBackPressed()
        }

        // The adapter starts empty, and the success callback below fills in its rows.
        adapter = unnamed.SensorAssociateAdapter(arrayListOf()) { item ->
            router?.openSelectionPage(item.device.devId)
        }
        requireView().findViewById<RecyclerView>(unnamed.ViewIds.rv_content).adapter = adapter

        viewModel.sensorMap.observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse(
                fail = { code, message ->
                    unnamed.LoadingDialogUtils.dismiss()
                    unnamed.ToastUtil2.show(requireContext(), message)
                },
                loading = {
                    unnamed.LoadingDialogUtils.show(context)
                },
                success = { data ->
                    try {
                        unnamed.LoadingDialogUtils.dismiss()

                        // Null data leaves assignDevices null, which clears the list and shows the
                        // empty state.
                        val assignDevices = data?.map {
                            val device: DeviceBean? =
                                TuyaHomeSdk.getDataInstance().getDeviceBean(it.value.deviceId)
                            // The first action entry names the linked camera; it may be missing from the cache
                            val device2: DeviceBean? = it.value.actionInfos?.let {
                                if (it.isEmpty()) {
                                    null
                                } else {
                                    (it[0] ?: CameraStatusBean()).let {
                                        // If this lookup returns null, the sensor is shown
                                        // without a linked camera.
                                        TuyaHomeSdk.getDataInstance().getDeviceBean(it.entityId)
                                    }
                                }
                            }

                            // A sensor missing from the home cache becomes null here and is
                            // removed by filterNotNull. The third argument marks a sensor as
                            // linked whenever it has action entries, even if its camera was not
                            // found.
                            if (device != null) {
                                SensorAssociateStatusBean(
                                    device,
                                    device2,
                                    it.value.actionInfos.isNotEmpty()
                                )
                            } else {
                                null
                            }
                        }?.filterNotNull()
                        // For example, three entries with one uncached sensor give two rows, and
                        // the content group stays visible.
                        updateEmptyState(assignDevices == null || assignDevices.isEmpty())

                        // The adapter's own list is cleared and refilled in place, and
                        // notifyDataSetChanged then redraws every row for this full replacement.
                        adapter.sensors.clear()
                        adapter.sensors.addAll(assignDevices?.sortedWith(DisplayOrderComparator()) ?: emptyList())

                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        println(e)
                    }
                },
            )
        }
    }

    /**
     * tv_empty and group_content are switched in opposite directions, so only one of the empty
     * text and the list content is visible at a time.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        requireView().findViewById<TextView>(unnamed.ViewIds.tv_empty).isVisible =
            isEmpty
        requireView().findViewById<Group>(unnamed.ViewIds.group_content).isGone =
            isEmpty
    }

    override fun getPageName(): String {
        return AssociateCameraFragment::class.java.simpleName
    }
}
