// Stand-in for the security SDK's offline home state (outside code): the gateways that are offline.
package com.tuya.sdk.security.bean.armed.state;

import java.util.ArrayList;
import java.util.List;

public class HomeOfflineStateBean extends HomeBaseStateBean {
    public List<String> gatewayList = new ArrayList<>();
}
