/*
 * Entry screen shown before sign-in. It picks a logo for pad or phone builds, wires the login,
 * register and anonymous try-it buttons, and passes user choices to GuidePresenter through the
 * IGuideView callbacks it implements. onCreate has to run its steps in order: initView fills the
 * view fields, initPresenter reads the context field set just before it, and initHelpers builds
 * the agreement view and confirm dialog, whose listeners call back into the presenter.
 * showCmccLoginDialog configures the operator one-tap login page and ends by requesting a token.
 * It is called from onCreate and from onGuideFinished.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.CheckBoxListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.thirdparty.duck.ThirdPartyTool;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetTokenListener;
import com.tuya.smart.cmccsso.bean.NetworkTypeBean;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IGuideView;
import com.tuya.smart.login_finger_login_api.FingerService;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class GuideActivity extends BaseActivity implements View.OnClickListener, IGuideView {
    public Button loginButton;
    public Button registerButton;
    public TextView tryItNowView;
    public ImageView backgroundView;
    public ImageView logoView;
    public SimpleDraweeView oemIconView;
    /**
     * Set to this activity in onCreate before any view or presenter setup. The presenter, helpers
     * and dp conversions all read it.
     */
    public Context context;
    public GuidePresenter guidePresenter;
    public AgreementView agreementView;
    public LinearLayout buttonLayout;
    public ConfirmDialogHelper confirmDialogHelper;

    /**
     * Filled only by setAccountInfo. The try-it click pushes account into agreementView, and the
     * confirm dialog sends region to the presenter, so both are null until that callback has run.
     */
    public String account;
    public String region;
    /**
     * Looked up lazily on first use in showCmccLoginDialog or fetchCmccToken, then kept for later
     * calls.
     */
    public AbsCmccSsoService cmccSsoService;
    public final int logoWidthDp = 114;
    public final int logoHeightDp = 114;
    public final int iconWidthDp = 90;
    public final int iconHeightDp = 90;
    public final int loginButtonHeightDp = 102;

    public final void initPresenter(Context context, IGuideView iGuideView) {
        // Builds the presenter from the context field, so it depends on onCreate having assigned
        // context first.
        this.guidePresenter = new GuidePresenter(this.context, iGuideView);
    }

    @Override
    public void onGuideFinished() {
        // When the presenter reports the guide finished, the operator login page is configured and
        // its token request starts.
        showCmccLoginDialog();
    }

    @Override
    public void gotoNetDiagnosis() {
        // Looked up on each call. If no diagnosis service is registered, the request is dropped
        // without feedback.
        NetDiagnosisService netDiagnosisService = (NetDiagnosisService) ServiceLocator.getInstance()
                .getService(NetDiagnosisService.class.getName());
        if (netDiagnosisService != null) {
            netDiagnosisService.gotoNetDiagnosis(context);
        }
    }

    @Override
    public String getPageName() {
        return "GuideActivity";
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBar(this, Color.TRANSPARENT, false, true);
    }

    public final void initView() {
        oemIconView = findViewById(LoginViewIds.iv_login_guide_oem_icon);
        backgroundView = (ImageView) findViewById(LoginViewIds.iv_bg);
        logoView = findViewById(LoginViewIds.iv_login_guide_icon);
        // Pad builds show the plain logo view as a 114dp square over the pad background, and hide
        // the OEM icon.
        if (ScreenUtil2.isPad()) {
            logoView.setVisibility(View.VISIBLE);
            oemIconView.setVisibility(View.GONE);
            backgroundView.setImageResource(R.drawable.pad_ty_device_bg);
            ViewGroup.LayoutParams lp = logoView.getLayoutParams();
            lp.width = DensityUtils.dp2px(context, 114.0F);
            lp.height = DensityUtils.dp2px(context, 114.0F);
            logoView.setLayoutParams(lp);
            // getIdentifier returns 0 when no drawable has that name. A pad-specific logo is
            // therefore preferred, login_logo is the fallback, and the launcher icon is used when
            // neither exists.
            int resId = getResources().getIdentifier("pad_login_logo", "drawable", getPackageName());
            if (resId <= 0) {
                resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
            }
            if (resId > 0) {
                Uri uri = Uri.parse("res://" + ServiceLocator.getAppContext().getPackageName() + "/" + resId);
                if (logoView instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) logoView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    logoView.setImageURI(uri);
                } else {
                    logoView.setImageResource(R.drawable.ic_launcher);
                }
            } else {
                logoView.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            // Two specific package names get the bundled family logo in the logo view. Every other
            // package shows its own artwork in the OEM icon view.
            if (TextUtils.equals("com.tuya.smart", context.getPackageName())
                    || TextUtils.equals("com.tuya.smartiot", context.getPackageName())) {
                logoView.setVisibility(View.VISIBLE);
                oemIconView.setVisibility(View.GONE);
                logoView.setImageResource(R.drawable.login_family_logo);
            } else {
                logoView.setVisibility(View.GONE);
                oemIconView.setVisibility(View.VISIBLE);
                // A custom login_logo is shown at 114dp. Without one, the launcher icon is shown
                // smaller, at 90dp.
                int resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
                if (resId > 0) {
                    L.i("GuideActivity", "use login_logo");
                    Uri uri = Uri.parse("res://" + ServiceLocator.getAppContext().getPackageName() + "/" + resId);
                    ViewGroup.LayoutParams lp = oemIconView.getLayoutParams();
                    lp.width = DensityUtils.dp2px(context, 114.0F);
                    lp.height = DensityUtils.dp2px(context, 114.0F);
                    oemIconView.setLayoutParams(lp);
                    oemIconView.setImageURI(uri);
                } else {
                    L.i("GuideActivity", "use ic_launcher");
                    Uri uri = Uri.parse("res://" + ServiceLocator.getAppContext().getPackageName() + "/" + R.drawable.ic_launcher);
                    ViewGroup.LayoutParams lp = oemIconView.getLayoutParams();
                    lp.width = DensityUtils.dp2px(context, 90.0F);
                    lp.height = DensityUtils.dp2px(context, 90.0F);
                    oemIconView.setLayoutParams(lp);
                    oemIconView.setImageURI(uri);
                }
            }
        }
        loginButton = findViewById(LoginViewIds.btn_login);
        loginButton.getPaint().setFakeBoldText(true);
        registerButton = findViewById(LoginViewIds.btn_register);
        tryItNowView = findViewById(LoginViewIds.tv_try_it_now);

        // The remote config value wins, with the resource flag as its default. The try-it entry is
        // only ever made visible here, never hidden.
        if (ConfigStore.isEnabled("support_anonymous", getResources().getBoolean(BoolResources.support_anonymous))) {
            tryItNowView.setVisibility(View.VISIBLE);
        }
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        tryItNowView.setOnClickListener(this);
        buttonLayout = findViewById(LoginViewIds.rl_guide_btns);

        // Style "2" swaps the button look: login becomes a white button with black text, register
        // takes the second style with white text, and the try-it text gets a translucent white.
        String style = ConfigStore.getString("hub_page_button_style", context.getString(StringResources.hub_page_button_style));
        if (TextUtils.equals("2", style)) {
            loginButton.setBackgroundResource(R.drawable.login_bg_radius_button_style_white);
            loginButton.setTextColor(Color.parseColor("#000000"));

            registerButton.setBackgroundResource(R.drawable.login_bg_radius_button_style2);
            registerButton.setTextColor(Color.parseColor("#FFFFFF"));

            tryItNowView.setTextColor(Color.parseColor("#80FFFFFF"));
        }
    }

    @Override
    public void setAccountInfo(String account, String region) {
        this.account = account;
        this.region = region;
        // agreementView is created in initHelpers, so a call before then only stores the values.
        // The try-it click pushes the account again for that reason.
        if (agreementView != null) {
            agreementView.setAccount(account);
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onStartLoading() {
        if (confirmDialogHelper != null) {
            confirmDialogHelper.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The fingerprint module sees every result first. If it consumes the result, post-login
        // setup runs and the presenter is skipped.
        FingerService fingerLoginService = (FingerService) ServiceLocator.getService(FingerService.class.getName());
        if (fingerLoginService != null) {
            if (fingerLoginService.getFingerLoginManager().handleActivityResult(requestCode, resultCode)) {
                LoginInitializer.initAfterLogin(this);
                return;
            }
        }
        guidePresenter.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == LoginViewIds.btn_register) {
            gotoRegister();
        } else if (view.getId() == LoginViewIds.btn_login) {
            FingerService fingerLoginService = (FingerService) ServiceLocator.getService(FingerService.class.getName());
            // Fingerprint login is tried first. The normal login screen opens only when the
            // service is absent or tryFingerLogin returns false.
            if (fingerLoginService == null || !fingerLoginService.getFingerLoginManager().tryFingerLogin(this)) {
                gotoLogin();
            }
        } else if (view.getId() == LoginViewIds.tv_try_it_now) {
            agreementView.setAccount(account);
            // Starts an anonymous session that shows the agreement and a loading state, and keeps
            // this screen open when done because finishOnDone is false.
            NavigationRequest.Builder.newBuilder()
                    .setAgreementView(agreementView)
                    .setActionConfig(new ActionConfig(context, "", true))
                    .setConfirmDialogHelper(confirmDialogHelper)
                    .setShowAgreement(true)
                    .setAnonymous(true)
                    .setFinishOnDone(false)
                    .setShowLoading(true)
                    .build()
                    .start(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(LayoutResources.login_activity_guide);
        this.context = this;
        // The order matters: views, then presenter, then the update prompt, then helpers whose
        // listeners call the presenter, and only then the button layout adjustment.
        initView();
        initPresenter(context, this);
        checkUpdateDialog();
        initHelpers();

        LoginUtils.adaptButtonLayout(buttonLayout);
        boolean isFromCmcc = false;
        Intent intent = getIntent();
        if (intent != null) {
            // The activity history is reset unless the IS_FROM_GOOGLE extra is set. The
            // KEY_IS_FROM_CMCC extra chooses the branch below for a logged-in user.
            boolean isFromGoogle = intent.getBooleanExtra("IS_FROM_GOOGLE", false);
            if (!isFromGoogle) {
                ActivityMonitor.reset();
            }
            isFromCmcc = intent.getBooleanExtra("KEY_IS_FROM_CMCC", false);
        }
        boolean isLogin = LoginStateUtils.isLogin(this);
        boolean isLoginSuccess = KeyValueStore.getBoolean("check_cmcc_login_success");
        // Only logged-in phone users go further. Normally the presenter rechecks the login state.
        // When arriving from operator login, the operator page reopens only if a previous operator
        // login was stored as successful. Pads and logged-out users stay on the guide.
        if (isLogin && !ScreenUtil2.isPad()) {
            if (!isFromCmcc) {
                guidePresenter.checkLoginState();
            } else {
                if (isLoginSuccess) {
                    showCmccLoginDialog();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is created only in onCreate.
        if (guidePresenter != null) {
            guidePresenter.onDestroy();
        }
    }

    @Override
    public void openUrl(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        // The Login flag passed with the page is false, and the title is passed through unchanged.
        bundle.putBoolean("Login", false);
        SchemeNavigator.openUrlWithBundle(context, url, bundle);
    }

    public final void checkUpdateDialog() {
        try {
            // Shows a stored update prompt at most once: the flag is written right after
            // confirmUpgrade is called. Any parse or storage exception is caught and printed, so a
            // bad stored value cannot abort onCreate.
            boolean isShow = KeyValueStore.getBoolean("UPDATE_DIALOG_SHOWED");
            String updateStr = KeyValueStore.getString("updateDOWrapper");
            UpdateInfo updateInfo = JSON.parseObject(updateStr, new TypeReference<UpdateInfo>() {
            });
            if (updateInfo != null && !isShow) {
                UpdateConfirmHelper.confirmUpgrade(updateInfo, this);
                KeyValueStore.putBoolean("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchCmccToken() {
        // The key and secret are read from third-party config on every call, and are not cached
        // like the service.
        String simServiceKey = ThirdPartyTool.getString("simAppKey");
        String simServiceSecret = ThirdPartyTool.getString("simAppSecret");
        if (cmccSsoService == null) {
            cmccSsoService = (AbsCmccSsoService) ServiceLocator.getService(AbsCmccSsoService.class.getName());
        }
        cmccSsoService.getToken(simServiceKey, simServiceSecret, new CmccGetTokenListener() {
            @Override
            public void getTokenSuccess(String token) {
                // Both outcomes are only logged; the token is not stored by this class.
                L.e("GuideActivity", "getTokenSuccess");
            }

            @Override
            public void getTokenError(String error) {
                L.e("GuideActivity", "getTokenError error:" + error);
            }
        });
    }

    public final String getOperatorServiceName(NetworkTypeBean networkTypeBean) {
        String operatorName = "";
        // Operator types 1, 2 and 3 each map to their own service-name string. Any other type
        // leaves the name empty, so the label shows nothing.
        switch (networkTypeBean.getOperatorType()) {
            case 1:
                operatorName = getString(StringResources.ty_mobile_login_mobile_service);
                break;
            case 2:
                operatorName = getString(StringResources.ty_mobile_login_unicom_service);
                break;
            case 3:
                operatorName = getString(StringResources.ty_mobile_login_telecom_service);
                break;
        }
        return operatorName;
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this);
    }

    public String getPrivacyText() {
        // The preference value wins and the key-value store is the fallback. The result is never
        // null, so showCmccLoginDialog can call isEmpty on it directly.
        String privacyText = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(privacyText)) {
            privacyText = KeyValueStore.getString("common_config_privacy");
        }
        return TextUtils.isEmpty(privacyText) ? "" : privacyText;
    }

    public String getServiceAgreementText() {
        // Same lookup order and empty-string guarantee as getPrivacyText.
        String agreementText = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(agreementText)) {
            agreementText = KeyValueStore.getString("common_config_serviceagreement");
        }
        return TextUtils.isEmpty(agreementText) ? "" : agreementText;
    }

    public final String buildToastTip(NetworkTypeBean networkTypeBean, String privacy, String agreement) {
        StringBuilder toastTip = new StringBuilder();

        toastTip.append(getString(StringResources.ty_mobile_login_toast_tip));
        toastTip.append("《");
        // An operator type other than 1, 2 or 3 appends nothing, which leaves an empty bracket
        // pair in the tip.
        switch (networkTypeBean.getOperatorType()) {
            case 1:
                toastTip.append(getString(StringResources.ty_mobile_login_mobile_toast_tips));
                break;
            case 2:
                toastTip.append(getString(StringResources.ty_mobile_login_unicom_toast_tips));
                break;
            case 3:
                toastTip.append(getString(StringResources.ty_mobile_login_telecom_toast_tips));
                break;
            default:
                break;
        }
        // Each part is wrapped in 《》. For example, with operator type 4, privacy title "P" and
        // agreement title "A", the tip text is followed by 《》《P》《A》. A title blanked by
        // showCmccLoginDialog also leaves an empty pair.
        toastTip.append("》").append("《").append(privacy).append("》").append("《").append(agreement).append("》");
        return toastTip.toString();
    }

    public final void gotoLogin() {
        com.tuya.smart.login.base.router.LoginRouter.gotoLogin(this);
    }

    @Override
    public void onStopLoading() {
        if (confirmDialogHelper != null) {
            confirmDialogHelper.dismiss();
        }
    }

    public final void gotoRegister() {
        com.tuya.smart.login.base.router.LoginRouter.gotoRegister(this);
    }

    public final void showCmccLoginDialog() {
        // The service is looked up lazily; without it the page cannot be configured, so the method
        // returns before touching any views.
        if (cmccSsoService == null) {
            cmccSsoService = (AbsCmccSsoService) ServiceLocator.getService(AbsCmccSsoService.class.getName());
        }
        if (cmccSsoService == null) {
            return;
        }

        // vertical offsets are scaled against a reference height of 812dp
        float scale = DensityUtils.getScreenHeight(this) * 1.0f / DensityUtils.dp2px(this, 812.0F);

        StatusDialogUtils.prepare(this);

        // Inflated against the decor view without attaching, so its layout params resolve. It is
        // then handed to the builder as the auth page content.
        View authContentView = getLayoutInflater().inflate(LayoutResources.login_activity_cmcc_sso, (ViewGroup) getWindow().getDecorView(), false);
        ImageView imageView = authContentView.findViewById(LoginViewIds.iv_close);
        TextView operatorService = authContentView.findViewById(LoginViewIds.tv_cmcc_service);
        View vCloseBg = authContentView.findViewById(LoginViewIds.v_close_bg);
        ProgressBar progressBar = authContentView.findViewById(LoginViewIds.pg_loading);

        String privacy = getPrivacyText();
        String agreement = getServiceAgreementText();
        String privacyTitle = getString(StringResources.login_privacy_link);
        String agreementTitle = getString(StringResources.service_agreement);
        String and = getString(StringResources.ty_mobile_login_privacy_and);

        // An empty text blanks its own title and the joining word, so the clause never shows a
        // link with no target or a dangling "and". For example, with privacy empty and agreement
        // set, only agreementTitle follows the marker.
        if (privacy.isEmpty()) {
            privacyTitle = "";
            and = "";
        }
        if (agreement.isEmpty()) {
            agreementTitle = "";
            and = "";
        }

        NetworkTypeBean networkTypeBean = cmccSsoService.getNetworkType(this);
        String serviceName = getOperatorServiceName(networkTypeBean);
        String checkTipText = buildToastTip(networkTypeBean, privacyTitle, agreementTitle);
        // This theme colour decides both the status bar setup and the close-area background below.
        int statusBarColor = ContextCompat.getColor(this, ColorResources.ty_theme_color_b2);
        boolean isDarkColor = TyTheme.INSTANCE.isDarkColor(statusBarColor);

        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
        // Only on API 23 with a dark theme colour is that colour used for the status bar and the
        // close background. Every other case uses the B1 N1 colour and passes the dark flag
        // through.
        if (isDarkColor && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            vCloseBg.setBackgroundColor(getResources().getColor(ColorResources.ty_theme_color_b2));
            builder.setStatusBar(statusBarColor, true);
        } else {
            builder.setStatusBar(TyTheme.INSTANCE.B1().getN1(), isDarkColor);
            vCloseBg.setBackgroundColor(getResources().getColor(ColorResources.ty_theme_color_b1_n1));
        }

        // Combines the agree text, the fixed marker string and the possibly blanked titles. This
        // is the dispatch text that setPrivacyAlignment receives.
        String dispatchPrivacy = getString(StringResources.ty_mobile_login_privacy_agree) + "$$运营商条款$$" + privacyTitle + and + agreementTitle;
        // Vertical offsets are multiplied by scale. For example, a screen 1.5 times the reference
        // height gives 600 for the number field, 165 for the login button and (int) 52.5 = 52 for
        // the privacy text.
        builder.setNavTextColor(Color.BLACK)
                .setClauseLayoutResID(LayoutResources.clause_layout, "im_back")
                .setAuthPageActIn("anim_cmcc_login_in", "in_activity")
                .setAuthPageActOut("out_activity", "anim_cmcc_login_out")
                .setAuthContentView(authContentView)

                .setNumberSize(30, true)
                .setNumFieldOffsetY_B((int) (scale * 400))
                .setNumberColor(TyTheme.INSTANCE.B1().getN1())
                .setLogBtnText(getString(StringResources.ty_mobile_login_button_title))
                .setLogBtnImgPath("login_bg_button_login")
                .setLogBtnMargin(34, 34)
                .setLogBtnOffsetY_B((int) (scale * 110))
                .setLogBtn(-1, 46)
                .setLogBtnClickListener(new LoginClickListener() {
                    @Override
                    public void OnLoginClickStart() {
                        // The progress bar in the custom content view shows between the builder's
                        // login click start and end callbacks.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void OnLoginClickEnd() {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .setPrivacyAlignment(dispatchPrivacy, privacyTitle, privacy, agreementTitle, agreement, "", "", "", "")
                .setPrivacyText(12, -10066330, -15103494, false, true)
                .setPrivacyMargin(34, 34)
                .setPrivacyOffsetY_B((int) (35 * scale))
                .setPrivacyBookSymbol(true)
                .setCheckBoxListener(new CheckBoxListener() {
                    @Override
                    public void onChecked(boolean isChecked) {
                    }
                })
                .setCheckTipText(checkTipText)
                .setCheckBoxLocation(0)
                .setPrivacyState(false)
                .setWindowBottom(1)
                .setCheckBoxImgPath("ic_check", "ic_uncheck", 16, 16);
        // The finished theme reaches the service before the close button is wired and before the
        // token request starts.
        cmccSsoService.setAuthThemeConfig(builder);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The close button exits the auth page through the service rather than finishing
                // this activity.
                cmccSsoService.quitAuthPage();
            }
        });
        operatorService.setText(serviceName);
        // The token request comes last, after the theme and the operator label are in place.
        fetchCmccToken();
    }

    public final void initHelpers() {
        // Created with an empty account; the account is filled in later by setAccountInfo and the
        // try-it click. Its click hands the try-it action to the presenter.
        agreementView = new AgreementView(context, "", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                guidePresenter.onTryItNow();
            }
        });

        // Cancel only returns true. Confirm sends the current region field to the presenter, so it
        // uses whatever setAccountInfo last stored.
        confirmDialogHelper = new ConfirmDialogHelper(context, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }
            @Override
            public boolean onConfirm(Object o) {
                guidePresenter.onConfirmLogin(region);
                return true;
            }
        });
    }
}
