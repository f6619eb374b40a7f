// Stand-in for the China Mobile one-tap log-in service's network bean: the SIM's operator
// (1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none known).
package com.tuya.smart.cmccsso.bean;

public class NetworkTypeBean {
    private final int operatorType;

    public NetworkTypeBean(int operatorType) {
        this.operatorType = operatorType;
    }

    public int getOperatorType() {
        return operatorType;
    }
}
