/*
 * View contract for the mesh gateway flow: show a page, or finish with a result.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.content.Intent;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

public interface IAddMeshGwDeviceDialogView {
    void setResultAndFinish(Intent intent, boolean success);
    void addPageFragment(BaseFragment fragment);
}
