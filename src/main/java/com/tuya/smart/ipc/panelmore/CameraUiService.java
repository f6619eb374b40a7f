package com.tuya.smart.ipc.panelmore;

import com.tuya.smart.ipc.panel.api.AbsCameraUiService;
import com.tuya.smart.tymodule_annotation.TYService;

/**
 * UI实现服务
 */
@TYService
public class CameraUiService extends AbsCameraUiService {

}
