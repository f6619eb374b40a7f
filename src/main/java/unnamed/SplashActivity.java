/*
 * Startup screen that gates entry on a privacy-consent dialog, may show an online or cached splash
 * ad, starts background update and region checks, and then hands navigation to a static
 * LaunchHelper built from the launching intent. onCreate shows the consent dialog when the stored
 * consent version differs from the app version and the manifest region is not "international".
 * Otherwise init runs at once; on the dialog path it runs after the user agrees. init either shows
 * an ad, whose dismissal later calls checkLoginAndNavigate, or calls checkLoginAndNavigate
 * directly. checkLoginAndNavigate either asks the presenter for carrier login or launches once at
 * least 500 ms have passed since app start. The static fields launchHelper, privacyAgreed and
 * jumpHandler are shared by every instance, and onDestroy cancels pending launches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.model.TimeManager;
import com.tuya.smart.advertisement.api.AbsAdvertisementService;
import com.tuya.smart.advertisement.api.OnADSplashViewActionListener;
import com.tuya.smart.advertisement.api.view.IAdSplashView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.thirdparty.duck.ThirdPartyTool;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.cmccsso.api.AbsCmccSsoService;
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;
import com.tuya.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.shortcuts.AbsShortcutsService;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.view.AdView;
import com.tuya.smart.splash.view.IViewSplash;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.tyutils.pipeline.start.api.CustomPipelineStartService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * splash activity
 */

public class SplashActivity extends BaseToolbarActivity implements IViewSplash {

    /**
     * Rebuilt by checkDuplicateLaunch from the current intent. jumpRunnable, waitMinimumTime,
     * SplashHandler and both ad click listeners read it through getLaunchHelper, so those paths
     * expect init to have run first.
     */
    public static LaunchHelper launchHelper = null;
    public Context context;
    public SplashPresenter presenter;
    public IBaseUser userService;
    /**
     * App start time taken from LauncherApplicationAgent in init. waitMinimumTime measures its 500
     * ms minimum from this value, and it stays 0 if init has not run.
     */
    public long startTime = 0;
    /**
     * Set only by showCachedAd when a cached ad file exists. onDestroy releases it through k() and
     * then nulls it.
     */
    public AdView adView = null;
    /**
     * Carries the delayed jumpRunnable. onDestroy removes the callback before nulling the handler.
     */
    public Handler handler = new Handler();
    /**
     * Shared by all instances and reset to false in every onCreate. SplashHandler sets it true
     * just before its timed launch, so a repeated 0x300 message does not launch a second time.
     */
    public static boolean privacyAgreed;

    /**
     * Points at the SplashHandler of the most recently created instance.
     */
    public static SplashHandler jumpHandler;

    /**
     * This instance's own handler, which receives the 0x300 timeout message. It is kept apart from
     * the static field so onDestroy can cancel its messages even after a newer instance has
     * replaced jumpHandler.
     */
    private SplashHandler ownJumpHandler;


    public static LaunchHelper getLaunchHelper() {
        return launchHelper;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * Stores the flag and returns the value just stored.
     */
    public static boolean setPrivacyAgreed(boolean privacyAgreed) {
        SplashActivity.privacyAgreed = privacyAgreed;
        return privacyAgreed;
    }


    /**
     * Delayed launch that waitMinimumTime posts when less than 500 ms have passed since startTime.
     */
    public Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            getLaunchHelper().launch(SplashActivity.this);
        }
    };

    @Override
    public boolean isUseCustomTheme() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
    }

    public void notifyPresenterReady() {
        presenter.onInitFinished();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API level 26 is the orientation request cleared to unspecified and false
        // returned. Every other API level keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }


    @Override
    public String getPageName() {
        return "Splash-SplashActivity";
    }

    /**
     * decision if skip the init action for some inherited splash
     *
     * @return boolean
     */
    public boolean shouldSkipInit() {
        return false;
    }

    /**
     * if true,will create shortcuts when launch.
     * if you don't want to create shortcuts,override this function and return false.
     *
     * @return boolean true create,false not create
     */
    public boolean shouldCreateShortcuts() {
        return true;
    }

    /**
     * 是否显示过
     */
    public final boolean isPrivacyShown() {
        // Consent counts as shown only for the app version that recorded it, so a new version
        // shows the dialog again. A missing preference makes equals return false.
        String systemVersion = PreferenceUtil.getString("key_splash_privacy_showed");
        return AppContextHolder.getAppInfo().getVersion().equals(systemVersion);
    }

    @Override
    public void C3(boolean result) {
        // The IViewSplash callback chooses between two waits. True arms the 2000 ms timeout and
        // sets up the carrier SDK; false goes straight to the 500 ms minimum wait.
        if (result) {
            startTimeoutWait();
        } else {
            waitMinimumTime();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("timeinfo", "SplashActivity onCreate............");
        context = this;
        userService = PluginManager.service(IBaseUser.class);
        presenter = new SplashPresenter(this, this);
        // Reset here so the timeout message in SplashHandler can launch once for this instance.
        privacyAgreed = false;
        ownJumpHandler = new SplashHandler(this);
        // This instance's handler is published statically; onDestroy unpublishes it only while it
        // is still the current one.
        jumpHandler = ownJumpHandler;
        //国内版本，显示隐私协议弹框
        if (!isPrivacyShown() && !"international".equals(getRegion())) {
            // On this path init is deferred until the user agrees in showPrivacyDialog. Declining
            // loops through the guide dialog instead.
            showPrivacyDialog();
        } else {
            // No consent dialog now: a logged-in user's start runs the pipelines that wait for consent.
            UserAgreeScenarioType.startIfLoggedIn();
            // A subclass can skip init by overriding shouldSkipInit. The region gateway check
            // still runs either way.
            if (!shouldSkipInit()) {
                init();
            }
            FusionRegionGwManager.getInstance().checkAndUpdate();
        }
    }

    public final boolean checkDuplicateLaunch() {
        // launchHelper is replaced before any check, so even a launch that is finished as a
        // duplicate overwrites it.
        launchHelper = new LaunchHelper(getIntent());
        // A launcher MAIN intent that arrives while this activity is not the task root is treated
        // as a duplicate start. It is finished unless LaunchHelper found a jump target in the
        // intent. Every other case returns true.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {

                if (!launchHelper.hasJumpTarget()) {
                    L.w("TuyaSplashActivity", "Duplicate start");
                    finish();
                    return false;
                }
            }

        }
        return true;
    }


    /**
     * init ad manage and run
     */
    public void init() {
        L.i("timeinfo", "SplashActivity init............");
        boolean launched = checkDuplicateLaunch();
        if (!launched) {
            return;
        }

        startTime = LauncherApplicationAgent.getInstance().getStartTime();

        ITuyaFacebookLogin facebookLogin = SocialLoginProvider.getFacebookLogin();
        // Facebook login is set up only when RegionChecker does not report mainland.
        if (facebookLogin != null && !RegionChecker.isMainland()) {
            facebookLogin.a(RegionChecker.getApplication());
        }
        //check online ad
        boolean splashAdShow = false;
        AbsAdvertisementService service = AppContextHolder.findService(AbsAdvertisementService.class.getName());
        // A missing advertisement service counts as having no online ad.
        boolean hasAd = service != null ? service.s1() : false;

        new StringBuilder().append("init 2 ").append(hasAd);
        IAdSplashView adSplashView = null;
        if (hasAd) {//online ad
            adSplashView = service.v1(this);
            // The online ad replaces the content view only when the service returns a view. A null
            // view falls through with splashAdShow still false.
            if (adSplashView != null) {
                setContentView(SplashLayoutRes.splash_activity_splash);
                showAdView(adSplashView);
                splashAdShow = true;
            }
        }
        // the local ad is only checked when there is no online ad
        boolean adAllowed = !hasAd && SplashAdChecker.isAdEnabled();
        if ((adSplashView == null)) {//local
            if (adAllowed && hasAd == false) {
                // showCachedAd returns true whenever a cached ad bean exists, even if its file is
                // missing. In that case it has already started navigation itself, so the checks
                // below do not start it a second time.
                splashAdShow = showCachedAd();
            }
        }
        new StringBuilder().append("init 3 ").append(splashAdShow).append(',').append(adAllowed);
        if (NetworkUtil.networkAvailable(this)) {//network is available
            checkAppUpdate();
            checkPackageName();
            if (adAllowed) {
                int[] screenSize = ScreenUtils.getScreenSize(this);
                int statusBarHeight = 0;
                if (ScreenUtils.hasStatusBar(this)) {
                    statusBarHeight = ScreenUtils.getStatusBarHeight(this);
                }

                // The ad height leaves room for 100 dp plus the status bar. For example, on a
                // 1080×2340 screen where 100 dp converts to 300 px and the status bar is 66 px,
                // the size is 1080×1974.
                layoutAdView(screenSize[0], screenSize[1] - DensityUtils.dp2px(this, 100.0F) - statusBarHeight);
            }
            // Without an ad on screen, navigation starts here. With one, it starts when the ad is
            // dismissed, through onAdDismissed.
            if (!splashAdShow) {
                checkLoginAndNavigate();
            }
        } else {//network is unavailable
            if (!splashAdShow) {
                checkLoginAndNavigate();
            }
        }

        // Shortcut creation runs whether or not an ad was shown. A missing shortcuts service skips
        // it.
        if (shouldCreateShortcuts()) {
            AbsShortcutsService shortcutsService = FamilyServiceLocator.getInstance().findService(AbsShortcutsService.class.getName());
            if (shortcutsService != null) {
                shortcutsService.s1(this);
            }
        }

        // The presenter is told init has finished only after navigation or ad display has been set
        // up, whether or not the network is available.
        notifyPresenterReady();
    }

    public void layoutAdView(int adWidth, int adHeight) {
        presenter.setAdSize(adWidth, adHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("Splash-SplashActivity", "onDestroy");
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (adView != null) {
            adView.k();
            adView = null;
        }
        if (handler != null) {
            // The pending delayed launch is removed before the handler reference is dropped, so it
            // cannot fire after destruction.
            handler.removeCallbacks(jumpRunnable);
            handler = null;
        }
        if (ownJumpHandler != null) {
            ownJumpHandler.removeCallbacksAndMessages(null);
            // The static reference is cleared only if it still points at this instance, so a newer
            // instance's handler stays published.
            if (jumpHandler == ownJumpHandler) {
                jumpHandler = null;
            }
            ownJumpHandler = null;
        }

    }

    public final void checkAppUpdate() {
        // Runs on a background executor. The update info is stored as JSON and the dialog-shown
        // flag is reset to false. If fetching or converting throws, nothing is written and the
        // error is only logged.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSON json = (JSON) JSON.toJSON(UpdateUtil.b());
                    PreferenceUtil.putBoolean("UPDATE_DIALOG_SHOWED", false);
                    PreferenceUtil.putString("updateDOWrapper", json.toJSONString());
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("Splash-SplashActivity", "CheckVersionTask error:");
                }

            }
        });
    }

    /**
     * see package name is tuyasmart or not
     */
    public final void checkPackageName() {
        String packageName = AppContextHolder.getContext().getPackageName();
        // Any package name other than the two listed makes the presenter run checkExperience, if a
        // presenter exists.
        if (!"com.tuya.smart".equals(packageName) && !"com.tuya.smartiot".equals(packageName)) {
            L.i("Splash-SplashActivity", "this is not tuyasmart.check is perience");
            if (presenter != null) {
                presenter.checkExperience();
            }
        }
    }

    /**
     * 检查登录状态和时长间隔
     */
    public final void checkLoginAndNavigate() {
        L.i("timeinfo", "SplashActivity checkTimeInterval............");
        // A logged-out user on a device that supports carrier login is handed to
        // presenter.checkCmccLogin, and nothing is launched here. Every other case launches after
        // the minimum wait.
        if (!userService.isLogin()) {
            if (LoginStateUtils.isCmccLoginSupported(this)) {
                presenter.checkCmccLogin();
                L.i("timeinfo", "SplashActivity checkIsSupportCmccLogin............");
            } else {
                waitMinimumTime();
            }
        } else {
            waitMinimumTime();
        }
    }

    public final void startTimeoutWait() {
        if (ownJumpHandler != null) {
            // After 2000 ms SplashHandler launches unless privacyAgreed is already true. Nothing
            // is sent once onDestroy has cleared this activity's handler.
            ownJumpHandler.sendEmptyMessageDelayed(0x300, 2000);
        }
        //初始化一键登录sdk
        initCmccSso();
    }

    /**
     * 初始化一键登录sdk
     */
    public final void initCmccSso() {
        String appKey = "";
        String appSecret = "";
        // Both keys are read from ThirdPartyTool and null or empty values are normalized to ""
        // before the service check. Without the service nothing is initialized. The finish
        // callback ignores its code.
        AbsCmccSsoService absCmccSsoService = (AbsCmccSsoService) AppContextHolder.findService(AbsCmccSsoService.class.getName());
        appKey = ThirdPartyTool.getString("simAppKey");
        appSecret = ThirdPartyTool.getString("simAppSecret");
        if (TextUtils.isEmpty(appKey)) {
            appKey = "";
        }
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = "";
        }
        if (absCmccSsoService == null) {
            return;
        }
        absCmccSsoService.t1(appKey, appSecret, new CmccGetPhoneInfoListener() {
            @Override
            public void onFinish(int code) {
            }
        });
    }

    public final void waitMinimumTime() {
        // Example: if 180 ms have passed since startTime, jumpRunnable is posted for 320 ms. At
        // 500 ms or more the launch happens immediately. A startTime of 0 makes the interval very
        // large, so that launch is immediate too.
        long timeInterval = System.currentTimeMillis() - startTime;
        if (timeInterval < 500) {
            handler.postDelayed(jumpRunnable, 500 - timeInterval);
        } else {
            getLaunchHelper().launch(this);
        }
    }

    public final String getRegion() {
        // Falls back to "international" only when the package lookup throws. A metadata bundle
        // without a region key gives null, and onCreate treats null as not "international".
        String region = "international";
        try {
            Context context = AppContextHolder.getContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String meta = applicationInfo.metaData.getString("region");
            region = meta;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return region;
    }


    /**
     * 显示缓存广告图
     */
    public final boolean showCachedAd() {
        // showAdInfo becomes true as soon as a bean exists. The caller then skips its own
        // navigation both when the ad is shown and when this method navigates itself because the
        // file is missing.
        boolean showAdInfo = false;
        SplashAdBean adBean = SplashAdCache.pickAd();
        if (adBean != null) {
            //能展示广告
            String fileName = UrlUtils.getFileName(adBean.getUri());
            // The file's presence is checked under cachePath, while the view loads the image from
            // cacheUrl plus the file name.
            boolean isFileExists = FileUtils.exists(new File(SplashAdCache.cachePath), fileName);
            showAdInfo = true;
            if (isFileExists) {
                setContentView(SplashLayoutRes.splash_activity_splash);
                String filePath = SplashAdCache.cacheUrl + "/" + fileName;
                //记录打点服务
                StatService statService = AppContextHolder.getServiceManager().findService(StatService.class.getName());
                // An impression event carrying the ad id is recorded when the view is created. The
                // click listener below records a click event only for a non-empty URL.
                adView = new AdView(this, adBean.getDuration(), filePath, adBean.getJumpLink());
                if (statService != null) {
                    Map<String, String> params = new HashMap<>(1);
                    params.put("id", adBean.getId());
                    statService.v1("4cKGxVYbedZUV3xXheqwH", params);
                }
                adView.l(this, new AdView.OnSplashViewActionListener() {

                    @Override
                    public void a(boolean adTimeOut) {
                        L.i("Splash-SplashActivity", "onSplashViewDismiss : " + adTimeOut);
                        // Dismissing the ad, whether by timeout or not, continues into
                        // checkLoginAndNavigate.
                        onAdDismissed(SplashActivity.this);
                    }

                    @Override
                    public void b(String url) {
                        L.i("Splash-SplashActivity", "onSplashImageClick : " + url);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        //记录打点服务,点击开屏广告
                        if (statService != null) {
                            Map<String, String> paramsClick = new HashMap<>(1);
                            paramsClick.put("id", adBean.getId());
                            statService.v1("4nakeXvc5pFTzshtA8oZ9", paramsClick);
                        }
                        getLaunchHelper().launchUrl(SplashActivity.this, url);
                    }
                });

            } else {
                L.i("Splash-SplashActivity", "fileName : " + fileName + " not exist");
                checkLoginAndNavigate();
            }
        }
        return showAdInfo;
    }

    /**
     * 显示广告图片
     *
     * @param iAdSplashView 远程广告
     */
    public final void showAdView(final IAdSplashView iAdSplashView) {
        // The online ad gets the same dismiss and click handling as the cached ad, but no
        // statistics events are recorded for it.
        iAdSplashView.a(this, new OnADSplashViewActionListener() {
            @Override
            public void a(boolean adTimeOut) {
                L.i("Splash-SplashActivity", "onSplashViewDismiss : " + adTimeOut);
                onAdDismissed(SplashActivity.this);
            }

            @Override
            public void b(String url) {
                L.i("Splash-SplashActivity", "onSplashImageClick : " + url);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                getLaunchHelper().launchUrl(SplashActivity.this, url);
            }
        });
    }

    /**
     * 隐私协议不同意弹框
     */
    public final void showGuideConfirmDialog() {
        // Confirm closes the activity. Cancel reopens the privacy dialog through onGuideDeclined,
        // so declining consent loops between the two dialogs until the user agrees or confirms
        // leaving.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(SplashStringRes.sewiser_guide_confirmation_dialog_title),
                getString(SplashStringRes.sewiser_guide_confirmation_dialog_content),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        onGuideDeclined(SplashActivity.this);
                    }
                });
    }

    /**
     * 显示隐私协议弹框
     */
    public final void showPrivacyDialog() {
        createPrivacyDialog(new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                onPrivacyDeclined(SplashActivity.this);
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                L.i("timeinfo", "SplashActivity privacy dialog onClick............");
                if (getPresenter(SplashActivity.this) != null) {
                    // Steps on agreement, in order: the presenter is told, the agree-terms
                    // pipeline event is sent, time and the region gateway are refreshed, and the
                    // app version is stored so that isPrivacyShown is true on later starts. All of
                    // this happens before init runs.
                    getPresenter(SplashActivity.this).onPrivacyAgreed();
                }
                CustomPipelineStartService startService = AppContextHolder.getServiceManager().findService(CustomPipelineStartService.class.getName());
                if (startService != null) {
                    startService.onStartEvent("event_user_agree_terms");
                }
                TimeManager.initTime();
                FusionRegionGwManager.getInstance().checkAndUpdate();
                PreferenceUtil.putString("key_splash_privacy_showed", AppContextHolder.getAppInfo().getVersion());
                if (!shouldSkipInit()) {
                    init();
                }
                return true;
            }
        });
    }

    /**
     * 创建隐私协议弹框
     */
    public final void createPrivacyDialog(BooleanConfirmAndCancelListener listener) {
        // The layout is inflated without a parent. The separate service link is hidden because
        // applyAgreementSpan puts both agreements into the privacy link text.
        View layout = (ScrollView) LayoutInflater.from(context).inflate(SplashLayoutRes.sewiser_privacy_layout, null);
        TextView tvPrivacyLink = layout.findViewById(SplashIdRes.tv_privacy_link);
        TextView tvServiceLink = layout.findViewById(SplashIdRes.tv_service_link);
        TextView tvPrivacyContent = layout.findViewById(SplashIdRes.tv_privacy_content);
        tvPrivacyContent.setText(getString(SplashStringRes.sewiser_privacy_content));
        applyAgreementSpan(tvPrivacyLink);
        tvServiceLink.setVisibility(View.GONE);

        String mTitle = context.getString(SplashStringRes.sewiser_privacy_title);
        String mConfirmButton = context.getString(SplashStringRes.ty_agree);
        String mCancelButton = context.getString(SplashStringRes.ty_disagree);

        FamilyDialogUtils.showCustomViewDialog(context, mTitle, null, mConfirmButton, mCancelButton, false, layout, listener);
    }

    public void applyAgreementSpan(TextView serviceAgreement) {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String serviceAgreementString = context.getString(SplashStringRes.service_agreement);
        String privacyString = context.getString(SplashStringRes.privacy);
        // LinkSpanBuilder below adds the privacy link, then " and " text, then the service link,
        // all at the ts_15 size converted to sp. Links use one color resource and the joining text
        // another. Each link click is reported to ViewTrackerAgent before it opens its document.
        spannableStringBuilder.append(serviceAgreementString).append(privacyString);

        LinkSpanBuilder linkSpanBuilder = new LinkSpanBuilder();
        linkSpanBuilder.appendLink(privacyString, DensityUtil2.px2sp(this, this.getResources().getDimensionPixelSize(SplashDimenRes.ts_15)), TyTheme.INSTANCE.getColor(this, SplashColorRes.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onPrivacyLinkClick(SplashActivity.this);
            }
        });
        linkSpanBuilder.appendText(" " + context.getString(SplashStringRes.login_and) + " ", DensityUtil2.px2sp(this, this.getResources().getDimensionPixelSize(SplashDimenRes.ts_15)), TyTheme.INSTANCE.getColor(this, SplashColorRes.color_22242C));
        linkSpanBuilder.appendLink(serviceAgreementString, DensityUtil2.px2sp(this, this.getResources().getDimensionPixelSize(SplashDimenRes.ts_15)), TyTheme.INSTANCE.getColor(this, SplashColorRes.color_2374CC), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onServiceLinkClick(SplashActivity.this);
            }
        });
        linkSpanBuilder.applyTo(serviceAgreement);
    }


    /**
     * Static forwarders that let the anonymous listeners call back into the given activity
     * instance.
     */
    public static SplashPresenter getPresenter(SplashActivity splashActivity) {
        return splashActivity.presenter;
    }

    public static void onAdDismissed(SplashActivity splashActivity) {
        splashActivity.checkLoginAndNavigate();
    }

    public static void onPrivacyDeclined(SplashActivity splashActivity) {
        splashActivity.showGuideConfirmDialog();
    }

    public static void onGuideDeclined(SplashActivity splashActivity) {
        splashActivity.showPrivacyDialog();
    }

    public static void onPrivacyLinkClick(SplashActivity splashActivity) {
        splashActivity.applyPrivacyCountry();
    }

    public static void onServiceLinkClick(SplashActivity splashActivity) {
        splashActivity.applyServiceCountry();
    }

    /**
     * 隐私协议
     */
    public final void applyPrivacyCountry() {
        // Nothing opens when the presenter or the country service is missing. Otherwise the
        // selected country's code is passed to the presenter.
        if (presenter != null) {
            CountrySelectService service = AppContextHolder.getServiceManager().findService(CountrySelectService.class.getName());
            if (service != null) {
                String countryCode = service.getCountryData(context).getCountryCode();
                new StringBuilder().append("getPrivacy countryCode：").append(countryCode);
                presenter.openPrivacy(countryCode);
            }
        }
    }

    /**
     * 服务协议
     */
    public final void applyServiceCountry() {
        if (presenter != null) {
            CountrySelectService service = AppContextHolder.getServiceManager().findService(CountrySelectService.class.getName());
            if (service != null) {
                String countryCode = service.getCountryData(context).getCountryCode();
                new StringBuilder().append("getService countryCode：").append(countryCode);
                presenter.openService(countryCode);
            }
        }
    }

    @Override
    public void q0(String url, String title) {
        // Opens the URL through RouteManager, with the title and a Login flag of false in the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        RouteManager.open(context, url, bundle);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Holds the activity through a weak reference, so a pending delayed message does not keep a
     * destroyed activity reachable.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<Activity> activityWeakReference;

        public SplashHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // The base dispatch runs first. Only the 0x300 timeout message is acted on, and it
            // launches only while privacyAgreed is false, setting the flag first so that repeats
            // do nothing.
            super.dispatchMessage(msg);
            Activity activity = activityWeakReference.get();
            if (msg.what == 0x300 && !SplashActivity.isPrivacyAgreed()) {
                SplashActivity.setPrivacyAgreed(true);
                SplashActivity.getLaunchHelper().launch(activity);

            }
        }
    }

}
