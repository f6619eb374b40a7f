/*
 * Displays one guide image chosen from arguments set by the guide pager adapter. onCreateView
 * inflates the page, then initView copies the "img", "title", "content" and "position" arguments
 * into fields and picks the drawable from the image key.
 */
package com.tuya.smart.activator.device.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tuyasmart.stencil.base.fragment.BaseFragment

class MotionSensorGuideFragment : BaseFragment() {

    var position = 0
    private var title: String? = null
    private var imageName: String? = null
    private var content: String? = null

    override fun getPageName(): String {
        return "HandoverGuideFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null root means the root layout parameters from XML are not applied.
        val view = inflater.inflate(R.layout.fragment_motion_sensor_guide, null, false)
        initView(view)
        return view
    }

    private fun initView(view: View?) {
        // Without arguments, every field keeps its default (null, or 0 for position).
        arguments?.let {
            imageName = it.getString("img")
            title = it.getString("title")
            content = it.getString("content")
            position = it.getInt("position")
        }
        view?.let {
            val image = it.findViewById<ImageView>(R.id.img_display)
            // Only the two known keys set an image; any other key or a null key leaves the
            // layout's default image.
            when (imageName) {
                "wiser_motion_sensor_guide_1" -> image.setImageResource(R.drawable.wiser_motion_sensor_guide_1)
                "wiser_motion_sensor_guide_2" -> image.setImageResource(R.drawable.wiser_motion_sensor_guide_2)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
