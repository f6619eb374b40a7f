// Stand-in for the security value-added services' bean of the home-info answer (the linkage
// upgrade hint): whether the family has been upgraded.
package com.tuya.security.vas.dealercode.repository.bean;

public class SecurityUpgradeBean {
    private boolean hasUpgraded;

    public boolean isHasUpgraded() {
        return hasUpgraded;
    }

    public void setHasUpgraded(boolean hasUpgraded) {
        this.hasUpgraded = hasUpgraded;
    }
}
