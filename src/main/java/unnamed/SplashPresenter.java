package unnamed;

import android.content.Context;

import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.splash.view.IViewSplash;

/**
 * The splash's presenter: the one-tap log-in check, the legal pages, and the ad area size.
 */
public class SplashPresenter {
    private Context context;
    private IViewSplash view;
    private int adWidth;
    private int adHeight;

    public SplashPresenter(Context context, IViewSplash view) {
        this.context = context;
        this.view = view;
    }

    /** One-tap log-in is possible when its service is there; the answer goes to the view. */
    public void checkCmccLogin() {
        if (view != null) {
            view.C3(AppContextHolder.findService(AbsCmccSsoService.class.getName()) != null);
        }
    }

    /** Opens the privacy policy of the country (calling code). */
    public void openPrivacy(String countryCode) {
        if (view != null) {
            view.q0(PermissionDialogs.getPrivacyUrl(context, countryCode), context.getString(SplashStringRes.privacy));
        }
    }

    /** Opens the service agreement of the country (calling code). */
    public void openService(String countryCode) {
        if (view != null) {
            view.q0(PermissionDialogs.getServiceAgreementUrl(context, countryCode), context.getString(SplashStringRes.service_agreement));
        }
    }

    /** The area (px) the splash has for an ad. */
    public void setAdSize(int width, int height) {
        adWidth = width;
        adHeight = height;
    }

    /** The user agreed the privacy terms (the setting that log-out clears again). */
    public void onPrivacyAgreed() {
        PreferencesUtil.set("user_agree_terms", true);
    }

    /**
     * The check of a trial ("experience") build of a white-label package. Nothing in the app
     * tells what it checks, so it does nothing.
     */
    public void checkExperience() {
    }

    /** The splash finished its start-up work. */
    public void onInitFinished() {
        L.i("Splash-SplashPresenter", "init finished, ad area " + adWidth + "x" + adHeight);
    }

    public void onDestroy() {
        view = null;
        context = null;
    }
}
