// Stand-in for the camera settings library's privacy zone page contract (outside library; the page
// names it under its binary name): a settings list.
package com.tuya.smart.ipc.panelmore.contract;

import com.tuya.smart.camera.base.view.IBaseListView;

public interface CameraPrivacyZoneContract$View extends IBaseListView {
}
