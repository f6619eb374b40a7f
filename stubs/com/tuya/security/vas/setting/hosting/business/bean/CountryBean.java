// Stand-in for the value-added-service module's hosting bean CountryBean (outside code): a country the monitoring service covers; no member is read yet.
package com.tuya.security.vas.setting.hosting.business.bean;

public class CountryBean {
}
