/*
 * Renders one guide page. onCreateView inflates the page layout, then initView copies the "img",
 * "title", "content" and "position" arguments written by GuidePagerAdapter into fields. It then
 * pushes the image and text values into the image view and the two text views.
 */
package com.tuya.smart.login.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.LayoutResources
import unnamed.LoginViewIds

class HandoverGuideFragment : BaseFragment() {
    private var position = 0
    private var title: String?=null
    private var imageUrl: String?=null
    private var content: String?=null

    override fun getPageName(): String {
        return "HandoverGuideFragment"
    }

    private fun initView(view: View?) {
        // Without arguments the fields keep their null and zero defaults, and the views receive
        // those values.
        if (arguments != null) {
            imageUrl = arguments!!.getString("img")
            title = arguments!!.getString("title")
            content = arguments!!.getString("content")
            position = arguments!!.getInt("position")
        }
        if (view != null) {
            val imgView = view.findViewById<SimpleDraweeView>(LoginViewIds.img_display)
            val titleView = view.findViewById<TextView>(LoginViewIds.tv_title)
            val contentView = view.findViewById<TextView>(LoginViewIds.tv_content)
            imgView.setImageURI(imageUrl)
            titleView.text = title
            contentView.text = content
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null parent with attachToRoot false returns the inflated root unattached, leaving the
        // pager to add it.
        val view = inflater.inflate(LayoutResources.fragment_handover_guide, null, false)
        initView(view)
        return view
    }
}
