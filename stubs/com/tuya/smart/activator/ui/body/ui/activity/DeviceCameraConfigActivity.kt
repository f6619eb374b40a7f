// Stand-in for the pairing kit's camera pairing page (a camera or cellular device paired by QR code),
// which is not in the tree. It hosts the page's APN step (ApnInfoInputFragment) and keeps what that
// step hands it; started with the router's name and password and a pairing token, it shows the QR code
// that the app's CameraQrCodeModel makes of them; the pages after it are not in the tree. It is also the
// QR-code pairing page (DeviceQRCodeConfigActivity) that the pairing progress pages report to.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.activator.ui.body.ui.fragment.ApnInfoInputFragment
import unnamed.CameraQrCodeModel

class DeviceCameraConfigActivity : FragmentActivity() {
    /** The APN settings and pairing token the APN step handed on, as the QR code carries them. */
    var apnInfo: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(content)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(content.id, ApnInfoInputFragment.newInstance()!!).commitNow()
        }
    }

    fun onApnInfoInput(info: String) {
        apnInfo = info
    }

    /** The pairing page switches to pairing by QR code: it shows the QR code's content, or the error. */
    fun startQrCodeConfig() {
        val shown = TextView(this).apply { text = "Pair by QR code" }
        setContentView(shown)
        CameraQrCodeModel().a(intent.getStringExtra("ssid"), intent.getStringExtra("password"),
            intent.getStringExtra("token"), object : IDataCallBack<String> {
                override fun onSuccess(result: String) { shown.text = result }
                override fun onError(errorCode: String, errorMessage: String) { shown.text = errorMessage }
            })
    }

    /** The device was paired: the page is done. */
    fun onActivationSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /** Opens the page for a camera to join the router [ssid] with [password], paired by [token]. */
        @JvmStatic
        fun wf(activity: Activity, ssid: String?, password: String?, token: String?) {
            activity.startActivity(Intent(activity, DeviceCameraConfigActivity::class.java)
                .putExtra("ssid", ssid).putExtra("password", password).putExtra("token", token))
        }
    }
}
