// Stand-in for the pairing kit's camera pairing page (a camera or cellular device paired by QR code),
// which is not in the tree. It hosts the page's APN step (ApnInfoInputFragment) and keeps what that
// step hands it; the QR code and the pages after it are not in the tree. It is also the QR-code pairing
// page (DeviceQRCodeConfigActivity) that the pairing progress pages report to.
package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.activator.ui.body.ui.fragment.ApnInfoInputFragment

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

    /** The pairing page switches to pairing by QR code. */
    fun startQrCodeConfig() {
        setContentView(TextView(this).apply { text = "Pair by QR code" })
    }

    /** The device was paired: the page is done. */
    fun onActivationSuccess() {
        setResult(RESULT_OK)
        finish()
    }
}
