// Stand-in for the security SDK's device row of the mode settings (outside code): mode holds the mode
// numbers the device is armed in, newMode the edited set.
package com.tuya.sdk.security.bean.setting;

import java.util.ArrayList;
import java.util.List;

public class ModeSettingItemBean {
    public String deviceId;
    public List<ModeSettingItemBean> subDevices = new ArrayList<>();
    public List<String> mode = new ArrayList<>();
    public List<String> newMode = new ArrayList<>();
    public boolean isSelectState;
    public boolean isAllowSelect = true;
}
