// Stand-in for the panel "more" module's bean: one quick function (offline alert) of a device.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class OffLineStatusBean {
}
