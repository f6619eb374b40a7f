// Stand-in for the vendor SDK's schema of a bitmap (fault) data point: how many bits it has.
package com.tuya.smart.android.device.bean;

public class BitmapSchemaBean {
    public int maxlen;

    public int getMaxlen() { return maxlen; }
    public void setMaxlen(int maxlen) { this.maxlen = maxlen; }
}
