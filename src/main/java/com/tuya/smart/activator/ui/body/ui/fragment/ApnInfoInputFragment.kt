/*
 * Collects an APN name, user name and password, validates them, requests a token and hands a
 * combined payload to the hosting activity. The confirm button starts disabled, and a TextWatcher
 * enables it only while the APN name field is non-empty. On confirm, submitApnInfo checks the name
 * and the field lengths, shows a loading dialog and asks TokenModel for a token. On success it
 * builds a quoted key-value payload and passes it to DeviceCameraConfigActivity.onApnInfoInput,
 * and on failure it reports the error. The payload re-reads the fields when the token arrives, so
 * edits made during the request end up in it.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.ActivatorIds
import unnamed.LayoutRes11
import unnamed.LoadingDialogUtils
import unnamed.NetworkErrorUtils
import unnamed.StringRes5
import unnamed.TokenModel
import unnamed.ToastUtil2

class ApnInfoInputFragment : BaseFragment() {

    /**
     * Created in onViewCreated; null before that.
     */
    private var presenter: TokenModel? = null
    private var confirmButton: LoadingButton? = null

    companion object {
        fun newInstance(): ApnInfoInputFragment? {
            return ApnInfoInputFragment()
        }
    }

    override fun getPageName(): String {
        return "ApnInfoInputFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes11.fragment_apn_info_input, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If tvConfirm is missing from the layout, apply is skipped, confirmButton stays null and
        // later safe calls on it do nothing.
        confirmButton = view.findViewById<LoadingButton>(ActivatorIds.tvConfirm)?.apply {
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                submitApnInfo()
            }
        }
        // Starts disabled so confirm cannot be tapped until the name watcher sees text.
        confirmButton?.isEnabled = false
        presenter = TokenModel(requireContext())
        addNameWatcher()
    }

    private fun addNameWatcher() {
        requireView().findViewById<EditText>(ActivatorIds.et_apn_name).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Re-evaluated after every edit: typing one character enables confirm and deleting
                // the last one disables it; a lone space counts as content.
                confirmButton?.isEnabled = s!=null&&s.isNotEmpty()
            }

        })
    }

    private fun submitApnInfo() {
        // 验证APN名称
        val apnName = requireView().findViewById<EditText>(ActivatorIds.et_apn_name).text
        val apnPwd = requireView().findViewById<EditText>(ActivatorIds.et_apn_pwd).text
        val apnUserName = requireView().findViewById<EditText>(ActivatorIds.et_apn_username).text

        // TextUtils.isEmpty treats both null and zero length as empty; an empty name shows the
        // name tip and returns before any request.
        if (TextUtils.isEmpty(apnName)) {
            requireView().findViewById<View>(ActivatorIds.tv_apn_check_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ActivatorIds.tv_apn_check_tip).text =
                getString(StringRes5.ty_activator_apn_input_apn_check_tip)
            return
        }

        // 验证密码、用户名和APN名称的长度
        if ((!TextUtils.isEmpty(apnPwd) && apnPwd.length >= 50) ||
            (!TextUtils.isEmpty(apnUserName) && apnUserName.length >= 50)||apnName.length>=50) {
            // Any field of 50 or more characters fails, so 49 pass and 50 do not, while an empty
            // password or user name is allowed; the same tip view is reused with a different
            // message.
            requireView().findViewById<View>(ActivatorIds.tv_apn_check_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ActivatorIds.tv_apn_check_tip).text =
                getString(StringRes5.ty_activator_apn_input_check_tip)
            return
        }

        // Shown before the request starts; both callbacks dismiss it first thing.
        LoadingDialogUtils.showLoading(context)
        presenter?.requestToken(
            {
                // it is the token string; the host activity must be a DeviceCameraConfigActivity
                // for this cast to succeed.
                LoadingDialogUtils.dismissLoading()
                (activity as DeviceCameraConfigActivity).onApnInfoInput(buildApnPayload(it))
            },
            { errorCode, errorMsg ->
                LoadingDialogUtils.dismissLoading()
                // An Activity context gets the detailed network error handling, and any other
                // context only gets a toast with errorMsg.
                if(context is Activity){
                    NetworkErrorUtils.handleNetworkErrorDetail(context, errorCode, errorMsg)
                }else{
                    ToastUtil2.showToast(context, errorMsg)
                }
            })
    }

    /**
     * Produces four comma-separated "key":"value" pairs with no surrounding braces: u for user
     * name, a for APN name, p for password, t for token. For example, name net, empty user and
     * password, and token T1 give "u":"","a":"net","p":"","t":"T1". Only the three field values
     * pass through escapeValue.
     */
    private fun buildApnPayload(token: String) = buildString {
        append("\"u\":\"")
        append(escapeValue(requireView().findViewById<EditText>(ActivatorIds.et_apn_username).text))
        append("\",")
        append("\"a\":\"")
        append(escapeValue(requireView().findViewById<EditText>(ActivatorIds.et_apn_name).text))
        append("\",")
        append("\"p\":\"")
        append(escapeValue(requireView().findViewById<EditText>(ActivatorIds.et_apn_pwd).text))
        append("\",")
        append("\"t\":\"$token\"")
    }

    /**
     * Backslashes are doubled before quotes are escaped, otherwise the backslash added before each
     * quote would be doubled too; for example a"b\ becomes a\"b\\.
     */
    private fun escapeValue(value: CharSequence): String =
        value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
}
