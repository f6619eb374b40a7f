package com.tuya.security.vas.dealercode

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import unnamed.ArmedAlarmResIds
import unnamed.BaseToolbarActivity
import unnamed.CodeTransformationMethod
import unnamed.DealerViewModel
import unnamed.ResourceIds
import unnamed.ToastHelper
import unnamed.VasStringRes

/** Binds the account to another dealer by its 4-character code, as the bind page does, and closes. */
class ChangeDealerCodeActivity : BaseToolbarActivity() {
    private val viewModel: DealerViewModel by viewModels()

    override fun getLayoutId(): Int = ArmedAlarmResIds.vas_activity_change_dealer_code

    override fun initData() {
        val code = findViewById<EditText>(ResourceIds.et_code)
        val next = findViewById<LoadingButton>(ResourceIds.tv_next)
        val error = findViewById<TextView>(ResourceIds.tv_error)
        code.transformationMethod = CodeTransformationMethod()
        next.isEnabled = false
        code.doAfterTextChanged {
            next.isEnabled = it != null && it.length == 4
            error.visibility = View.GONE
        }
        next.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            viewModel.bindDealerCode(code.text.toString()).observe(this, Observer { result ->
                result.resolveResponse(fail = { _, _ ->
                    next.isLoading = false
                    error.visibility = View.VISIBLE
                    error.text = getString(VasStringRes.hs_account_bind_error)
                }, loading = {
                    next.isLoading = true
                }, success = { bound ->
                    next.isLoading = false
                    if (bound == true) {
                        ToastHelper.showToast(this, getString(VasStringRes.hs_service_code_bind_success))
                        finish()
                    }
                })
            })
        }
    }
}
