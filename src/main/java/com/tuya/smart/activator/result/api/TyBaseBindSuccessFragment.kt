/*
 * Base fragment for the bind-success page that clears its view cache map when its view is
 * destroyed.
 */
package com.tuya.smart.activator.result.api

import androidx.fragment.app.Fragment

import java.util.HashMap

abstract class TyBaseBindSuccessFragment : Fragment() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }
}
