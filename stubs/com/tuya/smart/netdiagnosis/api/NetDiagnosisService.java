// Stand-in for the network-diagnosis module's service API (no implementation is registered).
package com.tuya.smart.netdiagnosis.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class NetDiagnosisService extends MallServiceApi {
    public abstract void gotoNetDiagnosis(Context context);
}
