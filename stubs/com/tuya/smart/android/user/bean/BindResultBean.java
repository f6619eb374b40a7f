// Stand-in for the vendor SDK's answer to binding a third-party sign-in (its callers read nothing of it).
package com.tuya.smart.android.user.bean;

public class BindResultBean {
}
