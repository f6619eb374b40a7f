/*
 * View contract for a mesh device adding dialog: device list with tip, empty, loading and
 * connecting states, and a final result.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.content.Intent;

import java.util.ArrayList;

public interface IAddMeshDeviceDialogView {
    void showDevices(ArrayList<MeshAddDeviceBean> beanList, String tips);

    void showEmptyView();

    void setResultAndFinish(Intent intent, boolean success);

    void setConnecting(boolean show);

    void setLoading(boolean isLoading);
}
