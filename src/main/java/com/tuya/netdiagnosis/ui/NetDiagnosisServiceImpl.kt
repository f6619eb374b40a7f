package com.tuya.netdiagnosis.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService

/** Opens the network diagnosis. */
class NetDiagnosisServiceImpl : NetDiagnosisService() {
    override fun gotoNetDiagnosis(context: Context) {
        val intent = Intent(context, NetDiagnosisActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
