// Stand-in for the log-in module's password-step view contract, in the short names that
// PasswordInputPresenter calls: d() country code, i() account, u7() verification code, m() mode
// (1 register, 3 reset, 5 bind), kc() account type (0 email, 1 phone), F6() password again,
// A0(busy) progress, c(what, result) error.
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IPasswordInputView {
    String d();

    String i();

    String getRegion();

    String u7();

    int m();

    int kc();

    String getPassword();

    String F6();

    void A0(boolean busy);

    void c(int what, Result result);
}
