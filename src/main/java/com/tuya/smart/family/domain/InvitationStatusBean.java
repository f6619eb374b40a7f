/*
 * Kept data holder for an invitation's status, code, message content and id.
 */
package com.tuya.smart.family.domain;

import androidx.annotation.Keep;

@Keep
public class InvitationStatusBean {
    public boolean status;

    public String invitationCode;

    public String invitationMsgContent;

    public long invitationId;
}
