// Stand-in for the security SDK's armable devices answer (outside code).
package com.tuya.sdk.security.bean.armed;

import java.util.ArrayList;
import java.util.List;

public class ArmDeviceBean {
    public List<String> deviceIds = new ArrayList<>();
}
