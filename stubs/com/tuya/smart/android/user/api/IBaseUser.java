// Stand-in for the vendor SDK's basic user service (log-in state and user id).
package com.tuya.smart.android.user.api;

public interface IBaseUser {
    boolean isLogin();

    String getUid();
}
