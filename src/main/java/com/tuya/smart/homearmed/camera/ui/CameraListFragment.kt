package com.tuya.smart.homearmed.camera.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import unnamed.CameraCoverController

/** The cameras of the current home, each with its latest cover, as the security hub's camera strip shows them. */
class CameraListFragment : Fragment() {
    private var controller: CameraCoverController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cameras = CameraCoverController(requireActivity())
        controller = cameras
        return cameras.createView(inflater, container!!, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        controller?.loadHomeDevices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.onDestroy()
        controller = null
    }

    companion object {
        fun newInstance() = CameraListFragment()
    }
}
