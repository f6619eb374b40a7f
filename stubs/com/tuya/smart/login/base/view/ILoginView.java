// Stand-in for the log-in module's log-in view contract: what LoginPresenter calls back.
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface ILoginView {
    /** 15: logged in; 16: refused, with the cloud's code and message. */
    void onActionResult(int actionId, Result result);

    void updateCountryInfo(String countryName, String countryCode, String host, boolean needLoginOut);

    void checkUserName(String userName);

    void onCountryAndPhone(String country, String tel);

    void showLoadingDialog();

    void dismissLoadingDialog();

    void onLoginRefresh();

    void onLoginReset();
}
