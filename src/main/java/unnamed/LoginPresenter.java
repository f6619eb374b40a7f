package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.ILoginView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Password log-in: the country comes from the country service (and can be picked), the account
 * is a phone number (type 0) or an email (type 1). A log-in is answered with action 15 (and the
 * after-log-in start) or 16 with the refusal.
 */
public class LoginPresenter extends BasePresenter {
    public Context context;
    public ILoginView view;
    public String countryCode;

    public LoginPresenter(Context context, ILoginView view) {
        super(context);
        this.context = context;
        this.view = view;
        CountrySelectService service = ServiceLocator.getServiceManager().findService(CountrySelectService.class.getName());
        if (service != null) {
            CountryData data = service.getCountryData(context);
            setCountry(data.getCountryName(), data.getCountryCode());
        }
    }

    public final void setCountry(String countryName, String code) {
        countryCode = code;
        view.updateCountryInfo(countryName, code, "", false);
    }

    /** Lets the user pick the country (and so the phone calling code) from the known regions. */
    public void selectCountry() {
        final List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        final List<String> names = new ArrayList<>();
        Collections.sort(regions, (a, b) -> new Locale("", a).getDisplayCountry().compareTo(new Locale("", b).getDisplayCountry()));
        for (String region : regions) {
            names.add(new Locale("", region).getDisplayCountry() + " +" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
        }
        new AlertDialog.Builder(context).setItems(names.toArray(new String[0]), (dialog, which) -> {
            String region = regions.get(which);
            setCountry(new Locale("", region).getDisplayCountry(), String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)));
        }).show();
    }

    public void login(String account, String password, int accountType) {
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                view.onActionResult(15, new Result(user));
                LoginInitializer.initAfterLogin(context);
            }

            @Override
            public void onError(String code, String error) {
                view.onActionResult(16, new Result(code, error));
            }
        };
        view.showLoadingDialog();
        if (accountType == 0) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, callback);
        }
    }

    /** The cloud asks for no second factor, so the code is not sent: the log-in is tried again. */
    public void loginWithMfaCode(String code, String account, String password, String mfaCode) {
        login(account.trim(), password, ValidatorUtil.isEmail(account.trim()) ? 1 : 0);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getStringExtra("countryCode") != null) {
            setCountry(data.getStringExtra("countryName"), data.getStringExtra("countryCode"));
        }
    }
}
