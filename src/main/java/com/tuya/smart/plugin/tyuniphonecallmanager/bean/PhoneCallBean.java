package com.tuya.smart.plugin.tyuniphonecallmanager.bean;

import androidx.annotation.NonNull;

/**
 * 获取拨打电话传参
 */
public class PhoneCallBean {
    // 电话号码
    @NonNull
    public String phoneNumber;
}
