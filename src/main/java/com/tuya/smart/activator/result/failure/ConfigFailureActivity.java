/*
 * Shows the screen after a device pairing attempt fails, with tips and retry, switch-mode and help
 * actions chosen by the pairing mode passed in the launch extras. onCreate reads the extras into
 * fields, binds the views, then builds the tip list for that mode and shows it in a RecyclerView.
 * Three asynchronous lookups feed shared fields later: the problem-report URL, the category for
 * the failed product id, and the help-page URLs. The click listener reads those fields to decide
 * where a retry or switch goes. It then finishes this screen, and most actions open a web page
 * through a shared route.
 */
package com.tuya.smart.activator.result.failure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.activator.reslut.R;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.TuyaPluginFacade;
import unnamed.SharedInstanceHolder;
import unnamed.DataReporter;
import unnamed.LoadingDialogUtils;
import unnamed.DeviceListServiceProxy;
import unnamed.ConnectType;
import unnamed.DeviceManagerHolder;
import unnamed.DeviceListenerRegistry;
import unnamed.ReportProblemBiz;
import unnamed.PackageUtils;
import unnamed.FailureStepAdapter;
import unnamed.BaseActivity;
import unnamed.ResString;
import unnamed.BleScanner;
import unnamed.ResId;
import unnamed.ResColor;
import unnamed.PadLayoutUtils;
import unnamed.ToastUtil2;
import unnamed.ResourceUtils;
import unnamed.ActivityNavigator2;
import unnamed.SchemeNavigator;
import unnamed.ServiceManager;
import unnamed.ActivatorErrorCode;
import unnamed.ResLayout;
import unnamed.ActivationPrefs;
import unnamed.RetryType;

/**
 * The public fields are filled by readIntentExtras and the async callbacks, and are read by the
 * click listener, so their values depend on which callbacks have returned by the time of a click.
 */
public class ConfigFailureActivity extends BaseActivity {

    public TextView devNoResponseView;
    public TextView retryTipView;
    public TextView retryButton;
    public TextView switchWayButton;
    public RecyclerView stepList;

    public List<String> failureTips;
    public List<String> feedbackItems;
    /**
     * Pairing mode compared against ConnectType values; it is -1 when the extra is missing, and
     * then no specific branch in initData or the retry handler matches it.
     */
    public int configWay;
    public String deviceName;
    /**
     * Subtitle text shown as a tip; it comes from the extras but is overwritten by
     * applyErrorMessages when an error code is present.
     */
    public String failureMsg;
    public String failurePid;

    /**
     * Set only by a successful category lookup and cleared on error; when null, the retry handler
     * falls back to the generic add-device flow.
     */
    public CategoryLevelThirdBean categoryBean;

    /**
     * Stays null until the report URL request succeeds, so a click before then opens nothing.
     */
    public String problemUrl;
    public ActivatorErrorCode errorCode;
    public String errorTitle;
    public TyGuideDeviceService guideService;


    /**
     * A null activity is a silent no-op; the bundle should carry the keys that readIntentExtras
     * reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConfigFailureActivity.class);
        intent.putExtras(bundle);
        ActivityNavigator2.startActivity(activity, intent, 0, false);
    }


    @Override
    public String getPageName() {
        return "ConfigFailureActivity";
    }

    @Override
    public void initSystemBarColor() {
        super.initSystemBarColor();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The left toolbar title is restyled as a plain "close" label with no icons, and its
        // clicks go to the shared listener.
        TextView textView = setDisplayLeftTitle(clickListener);
        textView.setCompoundDrawables(null, null, null, null);
        textView.setText(getString(ResString.ty_activator_feedback_close));
        textView.setTextColor(ResourceUtils.getColor(this, ResColor.black));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * One listener serves the retry button, the switch-mode button, the report link and the
     * toolbar title, and dispatches on the clicked view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int id = v.getId();
            if (id == ResId.activity_retry_step_bt) {
                // If the mode does not map to a known ConnectType, for example the default -1, the
                // retry click does nothing and the screen stays open.
                ConnectType connectType = ConnectType.getFromType(configWay);
                if (connectType == null) {
                    return;
                }
                // Wi-Fi modes EZ and AP restart network selection as a retry in the same mode,
                // while cellular modes NB and GPRS go back to the reset guide.
                if (configWay == ConnectType.EZ.getType() || configWay == ConnectType.AP.getType()) {
                    WifiChooseActivity.Companion.relaunch(ConfigFailureActivity.this, RetryType.RETRY, connectType);
                } else if (configWay == ConnectType.NB.getType() || configWay == ConnectType.GPRS.getType()) {
                    DeviceResetActivity.Companion.start(ConfigFailureActivity.this, configWay);
                } else if (configWay == ConnectType.BLE_WIFI.getType()) {
                    // When the category lookup has not succeeded, categoryBean is null, so the
                    // user is sent to add-device for the current home.
                    if (categoryBean == null) {
                        DeviceListenerRegistry.openAddDevice(ConfigFailureActivity.this, DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId());
                    } else {
                        DeviceListServiceProxy.INSTANCE.startActivator(ConfigFailureActivity.this, categoryBean, true);
                    }
                } else if (configWay == ConnectType.ZIGSUB.getType() && !TextUtils.isEmpty(failurePid)) {
                    if (categoryBean != null) {
                        DeviceListServiceProxy.INSTANCE.startCategoryActivator(ConfigFailureActivity.this, categoryBean);
                        // This early return skips finish(), so this screen stays on the back stack
                        // under the category activator.
                        return;
                    } else {
                        DeviceListenerRegistry.openAddDevice(ConfigFailureActivity.this, DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId());
                    }

                } else if (configWay == ConnectType.WA.getType()) {
                    DeviceResetActivity.Companion.start(ConfigFailureActivity.this, configWay);
                } else {
                    DeviceResetActivity.Companion.start(ConfigFailureActivity.this, configWay);
                }
                // Every retry path except the ZIGSUB category path above closes this screen after
                // navigating.
                finish();
            } else if (id == ResId.activity_switch_config_way_bt) {
                // Only EZ handles the switch click; the button is made visible only in initData's
                // EZ branch, so other modes never reach it.
                if (configWay == ConnectType.EZ.getType()) {
                    // If AP mode is supported, Wi-Fi selection is relaunched in switch mode with
                    // AP; otherwise the AP guide page opens, marked as coming from a retry.
                    if (SharedInstanceHolder.Companion.getSharedInstance().isConfigTypeSupported(ConnectType.AP.getType())) {
                        WifiChooseActivity.Companion.relaunch(ConfigFailureActivity.this, RetryType.SWITCH, ConnectType.AP);
                    } else {
                        String url = SharedInstanceHolder.Companion.getSharedInstance().getConfigGuideUrl(ConnectType.AP.getType());
                        if (!TextUtils.isEmpty(url)) {
                            openWebPage(url, true, "");
                        }
                    }
                    finish();
                }
            } else if (id == ResId.tv_report_problem) {
                if (!TextUtils.isEmpty(problemUrl)) {
                    openWebPage(problemUrl, false, "");
                }
            } else if (id == ResId.toolbar_left_title) {
                goBack();
            }
        }
    };

    /**
     * The tapped position is not used: every tip opens the same help page, chosen by whether an
     * error code came in the extras.
     */
    private void onItemClick(int position) {
        if (errorCode != null) {
            fetchFaqUrl();
        } else {
            openWebPage(PreferencesUtil.getString("common_config_faq"), false, "");
        }
    }

    /**
     * The report link is shown only when the app's package name is one of four fixed names, and
     * only after the report URL has arrived.
     */
    public final void initReportProblem() {
        String packageName = PackageUtils.getPackageName(TuyaSdk.getApplication());
        if(TextUtils.equals(packageName,"com.tuya.smart") || TextUtils.equals(packageName,"com.tuya.smartlife")||TextUtils.equals(packageName,"com.tuya.smartiot") || TextUtils.equals(packageName,"com.tuya.smartlifeiot")) {
            TextView reportProblemView = findViewById(ResId.tv_report_problem);
            reportProblemView.setVisibility(View.VISIBLE);
            reportProblemView.setOnClickListener(clickListener);
        }
    }

    public final void goBack() {
        onBackPressed();
    }


    /**
     * With no product id, BLE_WIFI only relabels the retry button and no lookup runs. Otherwise
     * the guide service is found on first use and asked for the product's category while a loading
     * dialog is shown. The callbacks set both categoryBean and the retry label, and initData calls
     * this after its own label changes, so the callback's text wins.
     */
    public final void loadCategoryBean() {
        if (TextUtils.isEmpty(failurePid)) {
            if (configWay == ConnectType.BLE_WIFI.getType()) {
                retryButton.setText(getString(ResString.ty_ez_status_failed_know));
            }
            return;
        }
        if (null == guideService) {
            guideService = ServiceManager.getInstance().findService(TyGuideDeviceService.class.getName());
        }
        if (null != guideService && !TextUtils.isEmpty(failurePid)) {
            LoadingDialogUtils.show(this, ResString.loading);
            // The leading 1 is passed through as given to the lookup.
            guideService.getCategoryByPid(1, failurePid, new IResultResponse<CategoryLevelThirdBean>() {
                @Override
                public void onSuccess(CategoryLevelThirdBean categoryLevelThirdBean) {
                    if (LoadingDialogUtils.isShowing()) {
                        LoadingDialogUtils.dismiss();
                    }

                    categoryBean = categoryLevelThirdBean;
                    retryButton.setText(getString(ResString.ty_activator_tryAgain));
                }

                @Override
                public void onError(@NotNull String s, @NotNull String s1) {
                    if (LoadingDialogUtils.isShowing()) {
                        LoadingDialogUtils.dismiss();
                    }
                    // Clearing the bean sends a later retry to the generic add-device flow.
                    categoryBean = null;
                    retryButton.setText(getString(ResString.ty_ez_status_failed_know));
                }
            });
        }


    }

    /**
     * Fetches common config to get help URLs, then picks one. NOT_FOUND_ROUTER gets the
     * router-help page, any other error code gets the network-failure page, and no code gets the
     * FAQ URL stored in preferences. A failed fetch only shows the error message as a toast.
     */
    public final void fetchFaqUrl() {
        LoadingDialogUtils.showLoading(this);
        TuyaPluginFacade.INSTANCE.getCommonServices2(new ICommonConfigCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtils.hideLoading();
                ToastUtil2.showToast(TuyaSdk.getApplication(), errorMsg);
            }

            @Override
            public void onSuccess(CommonConfigBean bean) {
                LoadingDialogUtils.hideLoading();
                if (errorCode != null) {
                    if (errorCode == ActivatorErrorCode.NOT_FOUND_ROUTER) {
                        openWebPage(bean.getRouter_help(), false, getString(ResString.ty_ez_help));
                    } else {
                        openWebPage(bean.getNetwork_failure(), false, getString(ResString.ty_ez_help));
                    }
                } else {
                    openWebPage(PreferencesUtil.getString("common_config_faq"), false, "");
                }
            }
        });

    }

    /**
     * An empty or null URL opens nothing. The page opens with login and toolbar flags set, the
     * retry flag passed through, and a title only when one is given.
     */
    public final void openWebPage(String url, boolean fromRetry, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("extra_from_retry", fromRetry);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(this,
                "tuyaweb", bundle));
    }

    /**
     * Reads the launch extras into fields, using -1 and empty-string defaults.
     */
    public void readIntentExtras() {
        if (null == getIntent()) return;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            configWay = bundle.getInt("CONFIG_WAY", -1);
            // failureMsg is read before the error code on purpose, so applyErrorMessages below can
            // replace it with the error-specific subtitle.
            failureMsg = bundle.getString("config_failure_msg", "");
            if (bundle.getSerializable("BLE_WIFI_OR_AP_ERROR_CODE") != null) {
                errorCode = (ActivatorErrorCode) bundle.getSerializable("BLE_WIFI_OR_AP_ERROR_CODE");
                applyErrorMessages(errorCode);
            }
            failurePid = bundle.getString("config_failure_pid", "");
            deviceName = bundle.getString("config_device_name", "");
        }
    }


    /**
     * Binds the views and wires the shared listener. The switch button starts hidden, since
     * initData shows it only for EZ with more than one mode and switching allowed. Must run after
     * setContentView and before initData, which writes to these views.
     */
    public void initViews() {
        initToolbar();

        devNoResponseView = findViewById(ResId.tv_activity_dev_no_response);
        retryTipView = findViewById(ResId.tv_activity_retry);
        retryButton = findViewById(ResId.activity_retry_step_bt);
        retryButton.setOnClickListener(clickListener);

        switchWayButton = findViewById(ResId.activity_switch_config_way_bt);
        switchWayButton.setOnClickListener(clickListener);
        switchWayButton.setVisibility(View.GONE);

        stepList = findViewById(ResId.rv_step);
        fetchProblemUrl();
    }

    /**
     * On success, stores the report URL and then reveals the report link. On error nothing
     * happens, so the link is never made visible by this screen.
     */
    public void fetchProblemUrl() {

        final ReportProblemBiz ticketBiz = new ReportProblemBiz();
        ticketBiz.requestReportUrl(new IResultResponse<String>() {
            @Override
            public void onSuccess(String reportUrl) {
                problemUrl = reportUrl;
                initReportProblem();
            }

            @Override
            public void onError(@NonNull String s, @NonNull String s1) {
            }
        });

    }

    /**
     * Maps an error code to a title and subtitle. Form, password and sub-device-limit errors clear
     * failureMsg to an empty string. Any code not listed gets the generic connect-failure title
     * with the shared "other" subtitle.
     */
    public final void applyErrorMessages(ActivatorErrorCode errorCode) {
        switch (errorCode) {
            case DATA_FORM_ERROR:
                errorTitle = getString(ResString.config_ble_wifi_form_error);
                failureMsg = "";
                break;
            case WIFI_PASSWORD_ERROR:
                errorTitle = getString(ResString.config_ble_wifi_wifi_password_error);
                failureMsg = "";
                break;
            case CANNOT_NOT_CONNECT_ROUTER:
                errorTitle = getString(ResString.config_ble_wifi_connot_connect_router);
                failureMsg = getString(ResString.config_ble_wifi_other_sub_title);
                break;
            case DHCP_DISPATCH_FAIL:
                errorTitle = getString(ResString.config_ble_wifi_dhcp_dispatch_fail);
                failureMsg = getString(ResString.config_ble_wifi_other_sub_title);
                break;
            case CONNOT_NOT_CONNECT_CLOUDY:
                errorTitle = getString(ResString.config_ble_wifi_connot_connect_cloudy);
                failureMsg = getString(ResString.config_ble_wifi_other_sub_title);
                break;
            case NOT_FOUND_ROUTER:
                errorTitle = getString(ResString.config_ble_wifi_not_found_router);
                failureMsg = getString(ResString.config_ble_wifi_not_found_router_sub_title);
                break;
            case SUB_DEV_OVER_LIMIT:
                errorTitle = getString(ResString.current_sub_devices_over_the_limit);
                failureMsg = "";
                break;
            default:
                errorTitle = getString(ResString.config_connect_fail_title);
                failureMsg = getString(ResString.config_ble_wifi_other_sub_title);
                break;
        }
    }

    /**
     * True only when the current home's device list for the "supportAssistActive" attribute is
     * non-null and non-empty.
     */
    public final boolean hasAssistDevice() {
        List<DeviceBean> supportBleWacActiveDeviceList = DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceListByAttr("supportAssistActive");
        return supportBleWacActiveDeviceList != null && !supportBleWacActiveDeviceList.isEmpty();
    }

    /**
     * Builds failureTips, and for some modes feedbackItems, from configWay, and adjusts the header
     * and button texts. Each branch adds a fixed set of tips: EZ adds three, and QC_NO_WIFI adds
     * three for a foreign account or two otherwise. Unknown modes, including the -1 default, fall
     * to the generic GPRS/NB tip.
     */
    @SuppressLint({"StringFormatInvalid", "ResourceAsColor"})
    public void initData() {
        failureTips = new ArrayList<>();
        feedbackItems = new ArrayList<>();

        if (configWay == ConnectType.EZ.getType()) {
            feedbackItems.add(getString(ResString.ty_activator_feedback_item1));
            feedbackItems.add(getString(ResString.ty_activator_feedback_item2));
            feedbackItems.add(getString(ResString.ty_activator_feedback_item4));
            failureTips.add(getString(ResString.ty_activator_ez_failure1));
            failureTips.add(getString(ResString.ty_activator_ez_failure2));
            failureTips.add(getString(ResString.ty_activator_ezAp_failure));
            ActivationPrefs prefs = ActivationPrefs.INSTANCE;
            // Loads stored pairing preferences before the mode count and switch-disabled flag are
            // read.
            prefs.load();
            // initViews hides switchWayButton; it is shown and styled here when switching is
            // possible.
            if (prefs.getConfigModeCount() > 1 && !prefs.isSwitchDisabled()) {
                switchWayButton.setVisibility(View.VISIBLE);
                switchWayButton.setBackgroundResource(R.drawable.shape_config_failure_m1);
                switchWayButton.setTextColor(ResourceUtils.getColor(this, ResColor.ty_theme_color_m1_n1));
            }
        } else if (configWay == ConnectType.AP.getType()) {
            // With an error code, AP shows the mapped title and subtitle and hides the retry hint
            // instead of the generic AP tips.
            if (errorCode != null) {
                retryTipView.setVisibility(View.GONE);
                devNoResponseView.setText(errorTitle);
                failureTips.add(failureMsg);
            } else {
                feedbackItems.add(getString(ResString.ty_activator_feedback_item1));
                feedbackItems.add(getString(ResString.ty_activator_feedback_item3));
                feedbackItems.add(getString(ResString.ty_activator_feedback_item4));
                failureTips.add(getString(ResString.ty_activator_ap_failure1));
                failureTips.add(getString(ResString.ty_activator_ap_failure2));
                failureTips.add(getString(ResString.ty_activator_ezAp_failure));
            }

        } else if (configWay == ConnectType.ZIGSUB.getType()
                || configWay == ConnectType.SUB433.getType()) {

            // Without a product id the generic sub-device tips are used. With one, a single tip is
            // shown and the retry label is cleared until loadCategoryBean sets it.
            if (TextUtils.isEmpty(failurePid)) {
                failureTips.add(getString(ResString.ty_activator_sub_failure1));
                failureTips.add(getString(ResString.ty_activator_sub_failure2));
                failureTips.add(getString(ResString.ty_activator_qrcodeSub_failure));
            } else {
                failureTips.add(getString(ResString.ty_activator_feedback_ble_sub_title));
                retryButton.setText("");
            }

        } else if (configWay == ConnectType.QC.getType()) {

            failureTips.add(getString(ResString.ty_activator_qrcodeSub_failure));
            failureTips.add(getString(ResString.ty_activator_qrcode_failure2));
            failureTips.add(getString(ResString.ty_activator_ezAp_failure));
            failureTips.add(getString(ResString.ty_activator_qrcode_failure3));
            failureTips.add(getString(ResString.ty_activator_qrcode_failure4));
        } else if (configWay == ConnectType.WN.getType()) {
            failureTips.add(getString(ResString.ty_activator_gateway_failure));
        } else if (configWay == ConnectType.QC_NO_WIFI.getType()) {
            if (TuyaSdk.isForeignAccount()) {
                failureTips.add(getString(ResString.ty_activator_4g_config_failure1));
                failureTips.add(getString(ResString.ty_activator_4g_config_failure2));
                failureTips.add(getString(ResString.ty_activator_4g_config_failure3));
            } else {
                failureTips.add(getString(ResString.ty_activator_4g_config_failure2));
                failureTips.add(getString(ResString.ty_activator_4g_config_failure3));
            }
        } else if (configWay == ConnectType.NB.getType() || configWay == ConnectType.GPRS.getType()) {
            // A message from the extras replaces the generic cellular tip and hides the "no
            // response" header.
            if (!TextUtils.isEmpty(failureMsg)) {
                failureTips.add(failureMsg);
                devNoResponseView.setVisibility(View.GONE);
            } else {
                failureTips.add(getString(ResString.ty_activator_gprsNB_failure));
            }
        } else if (configWay == ConnectType.BLE_WIFI.getType()) {
            if (errorCode != null) {
                devNoResponseView.setText(errorTitle);
                failureTips.add(failureMsg);
            } else {
                failureTips.add(getString(ResString.ty_activator_feedback_ble_sub_title));
                retryButton.setText("");
            }
            // For BLE_WIFI the retry hint is always hidden and the label cleared; loadCategoryBean
            // then sets the final label.
            retryTipView.setVisibility(View.GONE);
            retryButton.setText("");
        } else if (configWay == ConnectType.WA.getType()) {
            devNoResponseView.setText(getString(ResString.ty_activator_accessory_timeout));
            retryTipView.setText(getString(ResString.ty_activator_accessory_failure_tips));
            retryButton.setText(getString(ResString.retry));
            // The assist-device tip is added only when the home has no assist-capable device. That
            // gives four tips in total without one, and three with one.
            if (!hasAssistDevice()) {
                failureTips.add(getString(ResString.ty_activator_accessory_ensure_contain_assist_device));
            }
            failureTips.add(getString(ResString.ty_activator_accessory_assist_device_online));
            // The device name fills the format argument of these two strings, and is empty when
            // the extra was absent.
            failureTips.add(getString(ResString.ty_activator_accessory_reset_ensure, deviceName));
            failureTips.add(getString(ResString.ty_activator_accessory_assist_device_near, deviceName));
        } else {
            failureTips.add(getString(ResString.ty_activator_gprsNB_failure));
        }

        // Runs after the mode-specific label changes above, so its label, set now or in its
        // callback, is the one that stays.
        loadCategoryBean();

        setupFeedbackList();
    }


    /**
     * EZ and AP get an extra "more questions" tip at the end, for example three EZ tips become
     * four rows. Every row tap goes to onItemClick.
     */
    public final void setupFeedbackList() {
        if (configWay == ConnectType.EZ.getType() || configWay == ConnectType.AP.getType()) {
            failureTips.add(getString(ResString.ty_activator_more_question));
        }
        stepList.setLayoutManager(new LinearLayoutManager(this));
        FailureStepAdapter bindPhoneStepAdapter = new FailureStepAdapter(this, this::onItemClick);
        stepList.setAdapter(bindPhoneStepAdapter);
        bindPhoneStepAdapter.submitList(failureTips);
    }

    public final void reportPageEvent() {
        // Records one fixed analytics event each time the page is created.
        DataReporter.getInstance().recordEvent("ty_gs4e2zoxcrouo3bw1x1xf4dgpkgya0f9");
    }


    /**
     * Closes the shared BLE scanner after the normal back handling, both for the system back key
     * and for the toolbar close via goBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BleScanner.getInstance().close();
    }

    @Override
    public boolean isUseCustomTheme() {
        // Uses the custom theme only when the pad dialog layout applies, matching
        // applyPadDialogLayout in onCreate.
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    /**
     * Order matters: the layout must be set before views are looked up, and the extras must be
     * read before initViews and initData, which branch on configWay, errorCode and failurePid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_new_activator_failure);
        PadLayoutUtils.applyPadDialogLayout(this);
        readIntentExtras();
        initViews();
        initData();

        reportPageEvent();
    }


}
