// Stand-in for the UI-spec library's switch content of a dialog page: the chosen state, whether
// the dp has a known state, and whether a twin socket's switch may be used.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSwitchBean extends AbsContentTypeViewBean {
    private boolean chooseStatus;
    private boolean switchStatus;
    private boolean twinSocketEnable = true;

    public boolean isChooseStatus() { return chooseStatus; }
    public void setChooseStatus(boolean chooseStatus) { this.chooseStatus = chooseStatus; }
    public void setSwitchStatus(boolean switchStatus) { this.switchStatus = switchStatus; }
    public boolean isTwinSocketEnable() { return twinSocketEnable; }
    public void setTwinSocketEnable(boolean twinSocketEnable) { this.twinSocketEnable = twinSocketEnable; }
}
