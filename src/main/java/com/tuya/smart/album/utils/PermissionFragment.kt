/*
 * A bare Fragment that hands only the request code from onActivityResult to a registered callback.
 * The result code and data are dropped, and with no callback set the result is ignored.
 */
package com.tuya.smart.album.utils

import android.content.Intent
import androidx.fragment.app.Fragment

class PermissionFragment : Fragment() {

    private var resultCallback: ((Int) -> Unit)? = null

    fun setResultCallback(f: ((Int) -> Unit)?) {
        this.resultCallback = f
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        this.resultCallback?.invoke(requestCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
