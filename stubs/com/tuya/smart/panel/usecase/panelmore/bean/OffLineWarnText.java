// Stand-in for the panel "more" module's bean: the offline-warning texts of the client configuration.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class OffLineWarnText {
}
