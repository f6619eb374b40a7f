package com.tuya.smart.plugin.tyunigzltabbarmanager.bean;

/** Show or hide the tab bar, animated or not. */
public class OperateTabBarParams {
    public Boolean animation;
}
