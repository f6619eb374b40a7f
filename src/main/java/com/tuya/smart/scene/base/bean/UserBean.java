package com.tuya.smart.scene.base.bean;

/** Where a linkage rule is used, as the cloud returns it. */
public class UserBean {
}
