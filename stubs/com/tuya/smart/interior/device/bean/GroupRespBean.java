// Stand-in for the vendor SDK's answer to creating a group: the group, its local (mesh) id and the
// time of the answer.
package com.tuya.smart.interior.device.bean;

import com.tuya.smart.sdk.bean.GroupBean;

public class GroupRespBean extends GroupBean {
    private String localId;
    private long resptime;

    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public long getResptime() { return resptime; }
    public void setResptime(long resptime) { this.resptime = resptime; }
}
