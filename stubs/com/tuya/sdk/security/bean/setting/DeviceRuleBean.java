// Stand-in for the security SDK's arming rule (outside code): a gateway (type 1, cloud 2, camera 3) and the
// sub-devices armed in one mode.
package com.tuya.sdk.security.bean.setting;

import java.util.ArrayList;
import java.util.List;

public class DeviceRuleBean {
    public String gatewayId;
    public int type;
    public List<String> deviceIds = new ArrayList<>();
}
