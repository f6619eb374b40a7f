// Stand-in for the security SDK's home state (outside code): EMPTY when the home has no security gateway.
package com.tuya.sdk.security.bean.armed.state;

import com.tuya.sdk.security.enums.HomeStateType;

public class HomeBaseStateBean {
    public HomeStateType type;

    public HomeStateType getType() {
        return type;
    }
}
