// Stand-in for the vendor SDK's bean of a user that devices are shared with (or received from).
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private long memeberId;
    private String userName;
    private String remarkName;
    private String mobile;

    public long getMemeberId() { return memeberId; }
    public void setMemeberId(long memeberId) { this.memeberId = memeberId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
