package com.tuya.smart.activator.core.api.listener;

/** Outcome of a mesh sub-device activation run, which also tells when the whole run is over. */
public interface ITyMeshDeviceActiveListener extends ITyDeviceActiveListener {
    /** Every device answered or the run timed out. */
    void onFinish();
}
