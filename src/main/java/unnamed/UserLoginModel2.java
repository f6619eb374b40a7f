/*
 * Runs a guest registration call through UserBusiness and reports the outcome through the base
 * model's result methods: code 1001 with the User on success, and code 1002 with an error code and
 * message on failure. onDestroy passes the teardown on to the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;

public class UserLoginModel2 extends BaseModel {

    public UserBusiness business;

    public UserLoginModel2(Context context, SafeHandler handler) {
        super(context, handler);
        business = new UserBusiness();
    }

    /**
     * Passes countryCode, username and password unchanged to guestRegister. The outcome is
     * reported only through the listener callbacks, not as a return value.
     */
    public void loginWithCredentials(String countryCode, String username, String password) {
        business.guestRegister(countryCode, username, password, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User user, String message) {
                // Failures that carry a response post its code and message; otherwise the listener message is posted.
                if (response != null) {
                    resultError(1002, response.getErrorCode(), response.getErrorMsg());
                } else {
                    resultError(1002, null, message);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String message) {
                // The response and message are discarded on success; only the User is passed on
                // with code 1001.
                resultSuccess(1001, user);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The business object is created in the constructor; the null check only stops a cleared
        // field from causing a failure.
        if (business != null) {
            business.onDestroy();
        }
    }

}
