package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.login.base.view.IGuideView;

/** The log-in guide's legal links: the privacy policy and terms of use for a phone country code. */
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
}
