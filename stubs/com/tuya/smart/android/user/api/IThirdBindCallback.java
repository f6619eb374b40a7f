// Stand-in for the vendor SDK's callback of binding a third-party sign-in to the account.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.BindResultBean;

public interface IThirdBindCallback {
    void onSuccess(BindResultBean bindResultBean);

    void onError(String code, String error);
}
