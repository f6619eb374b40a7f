// Stand-in for the panel "more" page's menu item data: one row as the menu configuration gives it
// (called members only).
package com.tuya.smart.panel.usecase.panelmore.bean;

public class IMenuBean {
    private int switchMode;

    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
}
