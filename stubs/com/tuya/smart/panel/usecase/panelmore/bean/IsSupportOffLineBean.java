// Stand-in for the panel "more" module's bean: whether a device supports offline alerts.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class IsSupportOffLineBean {
}
