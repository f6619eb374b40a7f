/*
 * Receives the reply to the password-validation request sent by ValidateLoginListener and reports
 * it using that listener's own fields. On failure the server's error code and message go to the
 * validate callback. On success it either opens the bind screen through the shared UserLoginModel,
 * when loginCheck is set, or signals plain success.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.login.base.bean.LoginCodeBean;

public class LoginCodeListener implements Business.ResultListener<LoginCodeBean> {
    public final ValidateLoginListener validateListener;

    public LoginCodeListener(final ValidateLoginListener validateListener) {
        this.validateListener = validateListener;
    }

    @Override
    public void onFailure(BusinessResponse response, LoginCodeBean bean, String apiName) {
        IValidateCallback callback = this.validateListener.callback;
        if (callback != null) {
            callback.onError(response.getErrorCode(), response.getErrorMsg());
        }

    }

    @Override
    public void onSuccess(BusinessResponse response, LoginCodeBean bean, String apiName) {
        if (this.validateListener.loginCheck) {
            // Email is checked before mobile and whichever is found is passed as the account. If
            // both are empty, nothing happens and the callback is never invoked.
            if (!TextUtils.isEmpty(bean.getEmail())) {
                this.validateListener.loginModel.navigateToBindPhone(bean.getEmail(), bean.getCountryCode(), this.validateListener.password, false, true);
            } else if (!TextUtils.isEmpty(bean.getMobile())) {
                this.validateListener.loginModel.navigateToBindPhone(bean.getMobile(), bean.getCountryCode(), this.validateListener.password, false, true);
            }
        } else if (this.validateListener.callback != null) {
            this.validateListener.callback.onSuccess();
        }

    }
}
