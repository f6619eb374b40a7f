/*
 * Abstract holder for one share channel's display data: icon resource, title, theme flag and
 * channel number, each with a plain getter and setter. The fields are package-private, so classes
 * in this package can also set them directly.
 */
package com.tuya.smart.sharedevice.api.bean;

import androidx.annotation.DrawableRes;

public abstract class BaseShareChannel {

    /**
     * Lint checks that only drawable resource ids are assigned here.
     */
    @DrawableRes
    int iconRes;
    String title;
    boolean followByTheme;
    int shareChannel;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFollowByTheme() {
        return followByTheme;
    }

    public void setFollowByTheme(boolean followByTheme) {
        this.followByTheme = followByTheme;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }
}
