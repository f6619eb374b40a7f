// Stand-in for the security value-added services' bean of the home-info answer (the linkage
// upgrade hint); its callers read no field of it.
package com.tuya.security.vas.dealercode.repository.bean;

public class SecurityUpgradeBean {
}
