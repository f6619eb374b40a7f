// Stand-in for the vendor SDK's bean of a gateway found on the local network (its id, address and
// product), as the LAN search hands it to the pairing code.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String ip;
    public String productKey;
    public String version;

    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getProductKey() { return productKey; }
    public void setProductKey(String productKey) { this.productKey = productKey; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
