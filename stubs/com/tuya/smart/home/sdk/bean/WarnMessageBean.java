// Stand-in for the vendor SDK's home warning-message bean.
package com.tuya.smart.home.sdk.bean;

public class WarnMessageBean {
}
