package com.tuya.smart.scene.base.bean;

/** The extra properties of a scene action on a function: its colour ("rgba") and function code. */
public class ExtraPropertyBean {
    private String rgba;
    private String functionCode;

    public String getRgba() {
        return rgba;
    }

    public void setRgba(String rgba) {
        this.rgba = rgba;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
