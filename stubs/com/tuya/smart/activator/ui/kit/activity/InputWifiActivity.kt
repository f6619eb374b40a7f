// Stand-in for the pairing kit's Wi-Fi input page (where the user types the router's name and
// password for a device). It shows which device it was opened for; the page itself is not in the
// tree.
package com.tuya.smart.activator.ui.kit.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class InputWifiActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Enter the Wi-Fi for ${intent.getStringExtra("devId")}" })
    }

    companion object {
        /** Opens the page for a result (ssid, psw) under requestCode; the flag is handed on as it is. */
        @JvmStatic
        fun start(context: Context, flag: Boolean, requestCode: Int) {
            (context as Activity).startActivityForResult(Intent(context, InputWifiActivity::class.java).putExtra("flag", flag), requestCode)
        }
    }
}
