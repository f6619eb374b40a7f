// Stand-in for the vendor family module's pending invitation of a home: who was invited, and the
// invitation's id.
package com.tuya.smart.family.base.bean;

public class InvitationMemberBean {
    public long invitationId;
    public String name;
    public String account;
}
