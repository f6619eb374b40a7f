package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.login.base.view.IGuideView;

/**
 * The log-in guide's presenter: the legal links (privacy policy and terms of use for a phone country
 * code), the way on for a user who is logged in, and the "try it now" log-in.
 */
public class GuidePresenter extends BasePresenter {
    public Context context;
    public IGuideView view;

    public GuidePresenter(Context context, IGuideView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void showPrivacyPolicy(String countryCode) {
        view.openUrl(PermissionDialogs.getPrivacyUrl(context, countryCode), context.getString(R_string.privacy));
    }

    public void showServiceAgreement(String countryCode) {
        view.openUrl(PermissionDialogs.getServiceAgreementUrl(context, countryCode), context.getString(R_string.service_agreement));
    }

    /** A logged-in user has nothing to do on the guide and goes on to home; else the guide is done. */
    public void checkLoginState() {
        if (LoginStateUtils.isLogin(context)) {
            LoginInitializer.initAfterLogin(context);
        } else {
            view.onGuideFinished();
        }
    }

    /** A screen that the guide opened came back done: the user may be logged in now. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            checkLoginState();
        }
    }

    /** "Try it now": the user agreed the terms; the log-in is for the phone's country, to confirm. */
    public void onTryItNow() {
        PreferencesUtil.set("user_agree_terms", true);
        CountrySelectService countrySelectService = (CountrySelectService) ServiceLocator.getServiceManager()
                .findService(CountrySelectService.class.getName());
        String region = countrySelectService == null ? "" : countrySelectService.getCountryData(context).getCountryCode();
        view.setAccountInfo("", region);
        view.onStartLoading();
    }

    /**
     * The user confirmed the "try it now" log-in. The cloud keeps no account without a user name
     * (it serves no anonymous log-in), so the guide starts again.
     */
    public void onConfirmLogin(String region) {
        view.onStopLoading();
        view.onGuideReset();
    }
}
