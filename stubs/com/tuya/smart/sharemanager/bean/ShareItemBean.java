// Stand-in for the vendor share module's share channel item: its name, its logo and its channel.
package com.tuya.smart.sharemanager.bean;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import unnamed.InvitationCallback;

public class ShareItemBean implements IUIItemBean {
    private final int stringId;
    private final int drawableId;
    private final InvitationCallback type;
    private boolean followByTheme;

    public ShareItemBean(int stringId, int drawableId, InvitationCallback type) {
        this.stringId = stringId;
        this.drawableId = drawableId;
        this.type = type;
    }

    public int getStringId() {
        return stringId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public InvitationCallback getType() {
        return type;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }
}
