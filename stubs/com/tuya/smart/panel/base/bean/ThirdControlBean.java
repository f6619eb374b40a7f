// Stand-in for the panel base module's third-party control bean (outside module): one control
// service (voice assistant and the like) and the device attribute bit that says a device has it.
package com.tuya.smart.panel.base.bean;

public class ThirdControlBean {
    private int attributeSign;

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }
}
