// Stand-in for the camera panel module's view contract (outside library): the toco camera panel
// screen that its presenter serves.
package com.tuya.smart.ipc.camera.tocopanel.view;

public interface ICameraPanelView {
}
