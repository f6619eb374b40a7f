/*
 * Bind page for the mesh gateway flow, driven by MeshGwBindPresenter. Device init keeps the base
 * behaviour, and it reports its own page name.
 */
package com.tuya.smart.activator.entrance.wiser;

import unnamed.DeviceBindPresenter;
import unnamed.MeshGwBindPresenter;

public class MeshGwBindDeviceDialogFragment extends FreeScanDeviceBindFragment{
    @Override
    public void onDeviceInit() {
        super.onDeviceInit();
    }

    @Override
    public DeviceBindPresenter createPresenter() {
        return new MeshGwBindPresenter(getActivity(), this, this);
    }

    @Override
    public String getPageName() {
        return "MeshBindDeviceFragment";
    }
}
