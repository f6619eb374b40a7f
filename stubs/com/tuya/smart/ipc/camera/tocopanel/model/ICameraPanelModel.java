// Stand-in for the camera panel module's model contract (outside library): what the toco camera
// panel asks its model.
package com.tuya.smart.ipc.camera.tocopanel.model;

public interface ICameraPanelModel {
    String getDeviceName();
}
