/*
 * Presenter for an account-change input screen. It fills in the user's country from the current
 * user's phone code, checks password strength, and sends verify-code and change requests through
 * UserAccountModel. Both requests report through the shared resultCallback, which posts 100 on
 * success or 101 on failure to mHandler; handleMessage then calls onNextAction or showErrorMessage
 * on the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.regex.Pattern;

public class ChangePhoneEmailPresenter extends BasePresenter {

    public Context context;
    public UserAccountModel userService;
    public IChangePhoneEmailInputView inputView;
    /**
     * Accepts 8 to 128 characters. The lookaheads reject a string that lacks a lowercase letter,
     * an uppercase letter, a digit, or one of the listed symbols (space included). So "abcdefgh"
     * fails and "Abcdefg1!" passes.
     */
    @SuppressLint("JavaChineseString")
    public static Pattern passwordPattern = Pattern.compile("^(?![^a-z]+$)(?![^A-Z]+$)(?!\\D+$)(?![^|$＄!\"#%&')(*+,-./;:<=>?@\\[\\]^`}{~ ]+$).{8,128}$");


    public ChangePhoneEmailPresenter(Context context, IChangePhoneEmailInputView view) {
        this.context = context;
        inputView = view;
        // The model must exist before initCountryInfo runs, since getCurrentUser reads
        // userService; the model is also given mHandler.
        userService = new UserAccountModel(context, mHandler);
        initCountryInfo();
    }

    public final void initCountryInfo() {
        User user = getCurrentUser();
        // With no signed-in user the view's country info is left untouched.
        if (user != null) {
            String countryCode = user.getPhoneCode();
            String name = getCountryNames();
            inputView.setCountryInfo(name, countryCode);
        }
    }


    public boolean isPasswordValid(String password, int checkCode) {
        if (passwordPattern.matcher(password).matches()) return true;
        return false;
    }


    public void submitVerifyCode(String code) {
        if (userService != null) {
            userService.changePassword(code, resultCallback);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                inputView.onNextAction();
                break;
            case 101:
                // Failure messages carry a Result in obj, built by
                // MessageFactory.getCallFailMessage in resultCallback.
                Result result = (Result) msg.obj;
                inputView.showErrorMessage(result.getErrorCode(), result.getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void requestVerifyCode(String code) {
        if (userService != null) {
            userService.sendVerifyCode(code, resultCallback);
        }
    }


    public IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String errorCode, String error) {
            Message message = MessageFactory.getCallFailMessage(101, errorCode, error);
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(100);
        }
    };


    /**
     * Returns "" when there is no user and null when the phone code is blank. Otherwise it joins
     * the names of every country whose code equals the phone code with "/", in Chinese when
     * TyCommonUtil.isZh says so and in English otherwise. For example, two entries with code "1"
     * give "A/B", and a code no entry has gives "".
     */
    public final String getCountryNames() {
        User user = getCurrentUser();
        if (user == null) {
            return "";
        }
        String phoneCode = user.getPhoneCode();
        if (phoneCode == null || phoneCode.isEmpty()) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        List<CountryBean> countryList;
        // The list comes from the registered country-select service when one is found, otherwise
        // from CountryListUtil.
        CountrySelectService service = (CountrySelectService) ServiceLocator.getInstance().findService(CountrySelectService.class.getName());
        if (service != null) {
            countryList = service.q0();
        } else {
            countryList = CountryListUtil.getCountryList(ServiceLocator.getApplication());
        }
        for (CountryBean bean : countryList) {
            if (phoneCode.equals(bean.getCode())) {
                if (names.length() > 0) {
                    names.append("/");
                }
                if (TyCommonUtil.isZh(TuyaSdk.getApplication())) {
                    names.append(bean.getChinese());
                } else {
                    names.append(bean.getEnglish());
                }
            }
        }
        return names.toString();
    }


    public User getCurrentUser() {
        return userService.getCurrentUser();
    }


}
