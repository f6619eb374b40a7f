// Stand-in for the vendor family module's invitation message: the code and the text to share.
package com.tuya.smart.family.base.api.bean;

public class InvitationMessageBean {
    private String invitationCode;
    private String invitationMsgContent;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public void setInvitationMsgContent(String invitationMsgContent) {
        this.invitationMsgContent = invitationMsgContent;
    }
}
