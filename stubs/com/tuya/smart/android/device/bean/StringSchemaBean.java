// Stand-in for the vendor SDK's schema of a string data point: its longest length.
package com.tuya.smart.android.device.bean;

public class StringSchemaBean {
    public int maxlen;

    public int getMaxlen() { return maxlen; }
    public void setMaxlen(int maxlen) { this.maxlen = maxlen; }
}
