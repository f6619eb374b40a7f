package com.tuya.smart.ipc.messagecenter.bean;

/** One category of a camera's alarm messages (its message codes under a tag), as the cloud lists them. */
public class CameraMessageClassifyBean {
    private String describe;
    private String[] msgCode;

    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String[] getMsgCode() { return msgCode; }
    public void setMsgCode(String[] msgCode) { this.msgCode = msgCode; }
}
