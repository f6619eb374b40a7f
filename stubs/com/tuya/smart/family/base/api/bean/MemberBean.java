// Stand-in for the vendor family module's member bean: a member (or one to be invited) of a home.
package com.tuya.smart.family.base.api.bean;

public class MemberBean implements java.io.Serializable, Cloneable {
    private long homeId;
    private String account;
    private String countryCode;
    private long memberId;
    private String memberName;
    private String headUrl;
    private boolean admin;
    private int role;
    private String uid;
    private int memberStatus;
    private long invitationId;
    private long validTime;

    public long getMemberId() { return memberId; }
    public void setMemberId(long memberId) { this.memberId = memberId; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public String getHeadUrl() { return headUrl; }
    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getMemberStatus() { return memberStatus; }
    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }
    public long getInvitationId() { return invitationId; }
    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }
    public long getValidTime() { return validTime; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
