// Stand-in for the value-added-service module's hosting bean HostingStateBean (outside code): the home's monitoring (hosting) state; state 1 is on.
package com.tuya.security.vas.setting.hosting.business.bean;

public class HostingStateBean {
    public int state;
}
