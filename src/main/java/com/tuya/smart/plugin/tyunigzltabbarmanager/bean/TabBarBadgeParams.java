package com.tuya.smart.plugin.tyunigzltabbarmanager.bean;

/** A tab's badge: the tab index and the badge text (a number). */
public class TabBarBadgeParams {
    public Integer index;
    public String text;
}
