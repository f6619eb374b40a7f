// Stand-in for the log-in module's view contract of the change phone/email password step: what
// ChangePhoneEmailPresenter calls back.
package com.tuya.smart.login.base.view;

public interface IChangePhoneEmailInputView {
    void setCountryInfo(String name, String code);

    void onNextAction();

    void showErrorMessage(String type, String errorInfo);
}
