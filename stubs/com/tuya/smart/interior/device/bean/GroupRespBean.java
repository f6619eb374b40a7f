// Stand-in for the vendor SDK's answer to creating a group: the group and the time of the answer.
package com.tuya.smart.interior.device.bean;

import com.tuya.smart.sdk.bean.GroupBean;

public class GroupRespBean extends GroupBean {
    private long resptime;

    public long getResptime() { return resptime; }
    public void setResptime(long resptime) { this.resptime = resptime; }
}
