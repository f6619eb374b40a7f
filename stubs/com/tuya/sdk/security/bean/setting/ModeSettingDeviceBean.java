// Stand-in for the security SDK's devices of one mode, grouped by gateway kind (outside code).
package com.tuya.sdk.security.bean.setting;

import java.util.ArrayList;
import java.util.List;

public class ModeSettingDeviceBean {
    public List<ModeSettingItemBean> securityGateway = new ArrayList<>();
    public List<ModeSettingItemBean> virtualGateway = new ArrayList<>();
    public List<ModeSettingItemBean> ipcDevices = new ArrayList<>();
}
