/*
 * Inflates the shared diagnosis layout as the fragment's root, sets up the toolbar through
 * BaseFragment and sets the network diagnosis title. The lateinit container is assigned only in
 * onCreateView, so reading it earlier throws.
 */
package com.tuya.netdiagnosis.ui.land

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.RLayout
import unnamed.RString

@Keep
open class BaseToolbarFragment : BaseFragment() {

    lateinit var container: ViewGroup

    override fun getPageName(): String = this.javaClass.name

    override fun isAdaptTheme(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, containerView: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false, because the fragment manager attaches
        // the returned view itself.
        container = inflater.inflate(
            RLayout.ner_base_diagnosis_layout,
            containerView, false
        ) as ViewGroup
        initToolbar(container)
        setTitle(resources.getString(RString.network_diagnosis))
        return container
    }
}
