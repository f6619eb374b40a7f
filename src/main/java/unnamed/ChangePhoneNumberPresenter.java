package unnamed;

import android.content.Context;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

/**
 * Before the bound phone or email is changed: an account registered by email or phone (regFrom 0
 * or 1) goes straight on; one registered through a third party is asked first; with no user
 * signed in any more the change has run out of time.
 */
public class ChangePhoneNumberPresenter {
    private final IChangePhoneEmailNumberView view;

    public ChangePhoneNumberPresenter(Context context, IChangePhoneEmailNumberView view) {
        this.view = view;
    }

    public User getUser() {
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public void checkLoginType(boolean mobileMode) {
        User user = getUser();
        if (user == null) {
            view.showOvertimeToast();
        } else if (user.getRegFrom() == 0 || user.getRegFrom() == 1) {
            view.handleLoginTypeResult(-1);
        } else {
            view.handleLoginTypeResult(3);
        }
    }
}
