/*
 * Runs the sign-in screen where a user enters an account and password, picks a country, or
 * branches to verification-code login, password reset, registration or a default login screen.
 * onCreate picks a layout, wires the views, creates a GuidePresenter and a LoginPresenter (both
 * calling back into this activity), offers a stored app update once, and shows a privacy dialog on
 * first launch. Text watchers keep the sign-in button enabled only while both fields hold text,
 * and they set accountType, which doSewiserLogin passes to LoginPresenter.login. The presenter
 * reports back through onActionResult and updateCountryInfo, and the country fields set there feed
 * the navigation extras and the MFA retry. Persistent flags in KeyValueStore record which dialogs
 * have already been handled across launches.
 */
package com.tuya.smart.login.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.SoftKeyBoardListener;
import com.tuya.smart.login.base.utils.rclayout.RCImageView;
import com.tuya.smart.login.base.view.IGuideView;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.netdiagnosis.api.NetDiagnosisService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;

import unnamed.UpdateConfirmHelper;
import unnamed.R_string;
import unnamed.UpdateInfo;
import unnamed.LoadingDialogUtils;
import unnamed.StatusBarHelper;
import unnamed.BaseActivity;
import unnamed.LoginInitializer;
import unnamed.LoginPresenter;
import unnamed.LayoutResources;
import unnamed.GlobalSettings;
import unnamed.LoginUtils;
import unnamed.KeyValueStore;
import unnamed.ToastUtil2;
import unnamed.ActivityNavigator2;
import unnamed.GuidePresenter;
import unnamed.ServiceLocator;
import unnamed.SchemeNavigator;
import unnamed.LoginViewIds;

/**
 * Acts as the click listener for its own controls and for the links inside the privacy dialog, and
 * as the view for both presenters, so every tap is routed through onClick.
 */
public class SewiserGuideActivity extends BaseActivity implements View.OnClickListener, IGuideView, ILoginView {
    public Button mLoginBtn;
    public View sewiserLoginBtn;
    public RCImageView iv_login_guide_icon;
    public TextView tv_country_info;
    public EditText edt_account;
    public EditText edt_password;
    public View view_divider;
    public ImageView img_clear;
    public ImageView img_password_clear;
    public ImageView img_password_secure;
    public TextView tv_error_msg;
    public RelativeLayout rl_guide_btns;

    public String countryCode;
    public String countryName;
    public Context context;
    /**
     * 0 means a phone-style (all-digit) account and 1 means an email. It is set only by the
     * account text watcher, starts at 0, and keeps its previous value when the text is neither.
     */
    public int accountType;
    /**
     * Opens the privacy policy and service agreement pages for the current countryCode; it is
     * created in initPresenters and released in onDestroy.
     */
    public GuidePresenter mPrivacypPesenter;
    public LoginPresenter presenter;

    public final int ICON_WIDTH = 114;
    public final int ICON_HEIGHT = 114;
    public final int BTN_WIDTH = 90;
    public final int BTN_HEIGHT = 90;
    public final int DRAWABLERIGHT = 102;

    /**
     * Tracks the eye icon state. false means the password is masked, which matches how the field
     * starts.
     */
    public boolean displayPassword = false;
    /**
     * Request code for the registration screen. onActivityResult only treats a result as a
     * registration result when this code comes back together with result code 1.
     */
    public int registerRequestCode = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the alternate guide layout when the custom app sign string resource equals this
        // fixed value, and the default guide layout otherwise; both layouts must provide every
        // view id that initView looks up.
        if ("Acme".equals(getString(R_string.custom_app_sign))) {
            setContentView(LayoutResources.login_activity_elko_guide1);
        } else {
            setContentView(LayoutResources.login_activity_sewiser_guide1);
        }
        initToolbar();
        setDisplayHomeAsUpEnabled(R.drawable.login_sewiser_back, null);
        // context must be assigned before initView, which reads the package name and strings
        // through it; moving this line later would make initView dereference null.
        context = this;
        initView();
        // Both presenters get this activity as their view, so their callbacks (loading dialogs,
        // country updates, action results) land in the methods below.
        initPresenters(context, this);
        checkAppUpdate();
        // When the soft keyboard hides, the divider that the password touch handler showed is
        // hidden again.
        SoftKeyBoardListener.register(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                new StringBuilder().append("keyBoardHide, height\uff1a").append(height);
                view_divider.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int height) {
                new StringBuilder().append("keyBoardShow, height\uff1a").append(height);
            }
        });
        // The first-launch flag is written only when the user agrees in the dialog. Declining and
        // then exiting leaves it unset, so the dialog appears again on the next launch.
        if (!isGuideDialogShown()) {
            showPrivacyDialogAndSaveGuide();
        }
        KeyValueStore.putString("handoverSection", "");
        // Runs after initView because it writes into edt_account and tv_country_info.
        initData();
    }

    /**
     * init view and data
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        // Declared final so the password touch handler can capture it for the delayed scroll.
        final ScrollView scrollView = findViewById(LoginViewIds.scroll_view);
        iv_login_guide_icon = findViewById(LoginViewIds.iv_login_guide_icon);
        // Logo choice: a fixed package name gets the family logo. Otherwise a drawable named
        // login_logo is looked up by name at runtime; getIdentifier returns 0 when no such
        // resource exists, so the launcher icon is used instead.
        if ("com.tuya.smart".equals(context.getPackageName())) {
            iv_login_guide_icon.setImageResource(R.drawable.login_family_logo);
        } else {
            int resId = getResources().getIdentifier("login_logo", "drawable", getPackageName());
            if (resId > 0) {
                L.i("GuideActivity", "use login_logo");
                iv_login_guide_icon.setAdjustViewBounds(true);
                iv_login_guide_icon.setImageResource(resId);
            } else {
                iv_login_guide_icon.setImageResource(R.drawable.ic_launcher);
                ViewGroup.LayoutParams layoutParams = iv_login_guide_icon.getLayoutParams();
                iv_login_guide_icon.setLayoutParams(layoutParams);
                L.i("GuideActivity", "use ic_launcher");
            }
        }
        mLoginBtn = findViewById(LoginViewIds.btn_login);
        sewiserLoginBtn = findViewById(LoginViewIds.btn_sewiser_login);
        sewiserLoginBtn.setOnClickListener(this);
        // The sign-in button starts disabled; only the two text watchers enable it, once both
        // fields are non-empty.
        sewiserLoginBtn.setEnabled(false);
        mLoginBtn.setOnClickListener(this);
        rl_guide_btns = findViewById(LoginViewIds.rl_guide_btns);
        view_divider = findViewById(LoginViewIds.view_divider);

        context.getString(R_string.hub_page_button_style);

        tv_country_info = findViewById(LoginViewIds.tv_country_info);
        img_clear = findViewById(LoginViewIds.img_clear);
        img_password_clear = findViewById(LoginViewIds.img_password_clear);
        img_password_secure = findViewById(LoginViewIds.img_password_secure);
        tv_error_msg = findViewById(LoginViewIds.tv_error_msg);
        findViewById(LoginViewIds.rl_country_code).setOnClickListener(this);
        findViewById(LoginViewIds.tv_vertification_code_login).setOnClickListener(this);
        findViewById(LoginViewIds.tv_forgot_password).setOnClickListener(this);
        img_password_clear.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        img_password_secure.setOnClickListener(this);
        TextView sewiserRegisterButton = findViewById(LoginViewIds.btn_sewiser_register);
        sewiserRegisterButton.setOnClickListener(this);
        // The register button stays invisible, yet its click branch in onClick still opens
        // registration whenever it is shown.
        sewiserRegisterButton.setVisibility(View.INVISIBLE);

        edt_account = findViewById(LoginViewIds.edt_account);
        edt_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed only for these checks, so typing 138 0013 is classified as
                // 1380013; doSewiserLogin later sends the trimmed text, which keeps inner spaces.
                String account = s.toString();
                if (account.contains(" ")) {
                    account = account.replace(" ", "");
                }
                if (!TextUtils.isEmpty(account)) {
                    // Enables sign-in only if the password also has non-blank text; emptying the
                    // account disables it in the else branch below.
                    if (!TextUtils.isEmpty(edt_password.getText().toString().trim())) {
                        sewiserLoginBtn.setEnabled(true);
                    }
                    if (ValidatorUtil.isEmail(account)) {
                        accountType = 1;
                    } else {
                        try {
                            Long.valueOf(account);
                            accountType = 0;
                        } catch (Exception e) {
                            //边输入边查找，忽略特殊字符、空格导致异常。
                        }
                    }

                    // The clear icon is shown only while the account field has focus, so text set
                    // programmatically while another view is focused does not reveal it.
                    if (edt_account.hasFocus()) {
                        img_clear.setVisibility(View.VISIBLE);
                    } else {
                        img_clear.setVisibility(View.GONE);
                    }
                } else {
                    img_clear.setVisibility(View.GONE);
                    sewiserLoginBtn.setEnabled(false);
                }
            }
        });

        edt_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Keeps the clear icon in step with focus: visible only when focused and
                // non-empty.
                if (v == edt_account) {
                    if (hasFocus) {
                        if (edt_account.getText().toString().length() > 0) {
                            img_clear.setVisibility(View.VISIBLE);
                        } else {
                            img_clear.setVisibility(View.GONE);
                        }
                    } else {
                        img_clear.setVisibility(View.GONE);
                    }
                }
            }
        });

        edt_password = findViewById(LoginViewIds.edt_password);
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the account check, the password is not trimmed here, so a password made
                // only of spaces still counts as present; the enable check on the account side
                // does trim.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(edt_account.getText().toString().trim())) {
                        sewiserLoginBtn.setEnabled(true);
                    }
                    // The clear and show-password icons move together and appear only while the
                    // password field is focused.
                    if (edt_password.hasFocus()) {
                        img_password_clear.setVisibility(View.VISIBLE);
                        img_password_secure.setVisibility(View.VISIBLE);
                    } else {
                        img_password_clear.setVisibility(View.GONE);
                        img_password_secure.setVisibility(View.GONE);
                    }
                } else {
                    img_password_clear.setVisibility(View.GONE);
                    img_password_secure.setVisibility(View.GONE);
                    sewiserLoginBtn.setEnabled(false);
                }
            }
        });
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == edt_password) {
                    if (hasFocus) {
                        if (edt_password.getText().toString().length() > 0) {
                            img_password_clear.setVisibility(View.VISIBLE);
                            img_password_secure.setVisibility(View.VISIBLE);
                        } else {
                            img_password_clear.setVisibility(View.GONE);
                            img_password_secure.setVisibility(View.GONE);
                        }

                    } else {
                        img_password_clear.setVisibility(View.GONE);
                        img_password_secure.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Touching the password field takes focus from the account field and turns off its touch
        // focusability, so a tap cannot bounce focus back; the account touch handler below
        // reverses this.
        edt_password.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 清除账号输入框焦点
                edt_account.clearFocus();
                edt_account.setFocusableInTouchMode(false);
                // 焦点设置到密码输入输入框
                edt_password.setFocusable(true);
                edt_password.requestFocus();
                edt_password.setFocusableInTouchMode(true);
                // 密码输入框显示删除线，账号输入框删除线隐藏
                view_divider.setVisibility(View.VISIBLE);

                // 页面自动滚动到底部
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                }, 100);
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard.
                return false;
            }
        });

        // Mirror of the password handler: it restores account focus, disables password touch
        // focus, and hides the divider.
        edt_account.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 清除密码输入框焦点
                edt_password.clearFocus();
                edt_password.setFocusableInTouchMode(false);
                // 焦点设置到账号输入输入框
                edt_account.setFocusable(true);
                edt_account.requestFocus();
                edt_account.setFocusableInTouchMode(true);
                // 账号输入框显示删除线，密码输入框删除线隐藏
                view_divider.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Fills the screen from launch extras. The country label changes only when both country extras
     * are non-empty, and the countryName and countryCode fields are not touched here.
     */
    public final void initData() {
        Intent intent = getIntent();
        String countryNameIntent = intent.getStringExtra("countryName");
        String countryCodeIntent = intent.getStringExtra("countryCode");
        String usernameIntent = intent.getStringExtra("username");

        if (!TextUtils.isEmpty(countryCodeIntent) && !TextUtils.isEmpty(countryNameIntent)) {
            tv_country_info.setText(String.format("%s +%s", countryNameIntent, countryCodeIntent));
        }

        if (!TextUtils.isEmpty(usernameIntent)) {
            // Setting the text runs the account text watcher, so accountType and the sign-in
            // button state update as if the user had typed it.
            edt_account.setText(usernameIntent);
            edt_account.setSelection(edt_account.length()); // 光标位于编辑框尾
        }
    }


    public final void initPresenters(Context context, IGuideView iGuideView) {
        mPrivacypPesenter = new GuidePresenter(context, iGuideView);
        presenter = new LoginPresenter(context, this);
    }



    /**
     * Offers a stored update at most once: the shown flag is written right after the confirmation
     * is raised, so later launches skip it even if the user dismissed it. Any exception from
     * parsing or showing is caught and printed, so it cannot abort onCreate.
     */
    public final void checkAppUpdate() {
        try {
            boolean isUpdateDialogShown = KeyValueStore.getBoolean("UPDATE_DIALOG_SHOWED");
            String updateDOWrapperStr = KeyValueStore.getString("updateDOWrapper");

            UpdateInfo updateInfo = JSON.parseObject(updateDOWrapperStr, new TypeReference<UpdateInfo>() {
            });

            if (updateInfo != null && !isUpdateDialogShown) {
                UpdateConfirmHelper.confirmUpgrade(updateInfo, this);
                KeyValueStore.putBoolean("UPDATE_DIALOG_SHOWED", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag for the first-launch privacy dialog. It is separate from isPrivacyAgreed, so agreeing
     * here does not skip the dialog on the default login button.
     */
    public boolean isGuideDialogShown() {
        return KeyValueStore.getBoolean("is_show_guide_dialog");
    }

    /**
     * Flag set only through the default login button's dialog; it gates gotoLoginActivity.
     */
    public final boolean isPrivacyAgreed() {
        return KeyValueStore.getBoolean("login_pravicy_showed");
    }



    /**
     * Dispatches by view id after reporting the click to the view tracker. The privacy and service
     * link ids belong to the dialog views, which register this same listener.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == LoginViewIds.btn_sewiser_login) {
              {
                doSewiserLogin();
            }
        } else if (v.getId() == LoginViewIds.btn_login) {
            // The default login screen opens only after agreement; on agreement the flag is saved
            // first, so later taps go straight through, while cancel does nothing.
            if (!isPrivacyAgreed()) {
                showPrivacyDialogWithListener(new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        savePrivacyAgreed();
                        gotoLoginActivity();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                gotoLoginActivity();
            }

        } else if (v.getId() == LoginViewIds.tv_privacy_link) {
            if (mPrivacypPesenter != null) mPrivacypPesenter.showPrivacyPolicy(countryCode);
        } else if (v.getId() == LoginViewIds.rl_country_code) {
            presenter.selectCountry();
        } else if (v.getId() == LoginViewIds.img_clear) {
            edt_account.setText("");
        } else if (v.getId() == LoginViewIds.img_password_clear) {
            edt_password.setText("");
        } else if (v.getId() == LoginViewIds.img_password_secure) {
            // Each tap flips between showing the password as plain text and masking it, and swaps
            // the icon to match.
            displayPassword = !displayPassword;
            if (displayPassword) {
                edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_password_secure.setImageResource(R.drawable.login_password_on);
            } else {
                edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_password_secure.setImageResource(R.drawable.login_password_off);
            }
            // Puts the cursor back at the end of the password after the display mode changes.
            edt_password.setSelection(edt_password.getText().length());
        } else if (v.getId() == LoginViewIds.tv_vertification_code_login) {
            gotoVerificationCodeLogin();
        } else if (v.getId() == LoginViewIds.tv_forgot_password) {
            gotoForgotPassword();
        } else if (v.getId()==LoginViewIds.btn_sewiser_register)
        {
            Intent intent = new Intent(context, RegisterActivity.class);
            ActivityNavigator2.startForResult((Activity) context, intent, registerRequestCode, 0, false);
        }else if (v.getId() == LoginViewIds.tv_service_link) {
            if (mPrivacypPesenter != null) mPrivacypPesenter.showServiceAgreement(countryCode);
        }
    }

    /**
     * Returns the raw account text, spaces included; the verification-code path strips spaces
     * instead.
     */
    public String getAccountText() {
        return edt_account.getText().toString();
    }

    /**
     * Forget password
     */
    public void gotoForgotPassword() {
        // Opens the shared account input screen in mode 3, with the title, current account and
        // country passed in a HashMap under the obj extra. GlobalSettings.counter is set to 1 only
        // on this path.
        int MODE_FORGOT_PASSWORD = 3;
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("title", context.getString(R_string.ty_login_forget_keyword));
        argsMap.put("username", getAccountText());
        argsMap.put("mode", MODE_FORGOT_PASSWORD);
        argsMap.put("countryName", countryName);
        argsMap.put("countryCode", countryCode);

        Intent intent = new Intent(context, AccountInputActivity.class);
        GlobalSettings.counter = 1;
        intent.putExtra("obj", argsMap);
        ActivityNavigator2.start((Activity) context, intent, 0, false);
    }

    /**
     * Verification code login
     */
    public void gotoVerificationCodeLogin() {
        // Same screen as password reset but in mode 2, with all spaces removed from the account.
        int MODE_VERIFICATION_CODE = 2;
        HashMap<String, Object> argsMap = new HashMap<>();
        argsMap.put("title", context.getString(R_string.ty_login_sms));
        argsMap.put("username", edt_account.getText().toString().replace(" ", ""));
        argsMap.put("mode", MODE_VERIFICATION_CODE);
        argsMap.put("countryName", countryName);
        argsMap.put("countryCode", countryCode);

        Intent intent = new Intent(context, AccountInputActivity.class);
        intent.putExtra("obj", argsMap);
        ActivityNavigator2.start((Activity) context, intent, 0, false);
    }

    /**
     * Login
     */
    public void doSewiserLogin() {
        // The account is trimmed but the password is sent exactly as typed. Either one being empty
        // shows a toast and returns before anything is stored or sent.
        String phone = edt_account.getText().toString().trim();
        String password = edt_password.getText().toString();

        if (phone.length() == 0) {
            ToastUtil2.showToast(context, getString(R_string.account_not_empty));
            return;
        }

        if (password.length() == 0) {
            ToastUtil2.showToast(context, getString(R_string.login_password_not_empty));
            return;
        }

        // Records the login platform before the request: accountType 0 stores the phone value, and
        // any other value stores the mail value.
        if (accountType == 0) {
            KeyValueStore.putString("platform_key", "platform_phone");
        } else {
            KeyValueStore.putString("platform_key", "platform_mail");
        }

        presenter.login(phone, password, accountType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                LoginInitializer.initAfterLogin(context);
            }
        } else if (requestCode == registerRequestCode && resultCode == 1) {
            // This branch reads extras from data without a null check, so it relies on the
            // registration screen returning an Intent with result code 1.
            String countryNameIntent = data.getStringExtra("countryName");
            String countryCodeIntent = data.getStringExtra("countryCode");
            String usernameIntent = data.getStringExtra("username");

            // Updates only the label; the countryName and countryCode fields keep their values
            // until updateCountryInfo runs.
            tv_country_info.setText(String.format("%s +%s", countryNameIntent, countryCodeIntent));
            edt_account.setText(usernameIntent);
            edt_account.setSelection(edt_account.length()); // 光标位于编辑框尾
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void checkUserName(String userName) {
        "86".equals(userName);
    }

    /**
     *   Default login
     */

    public final void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        ActivityNavigator2.start(this, intent, 0, false);
    }



    @Override
    public void dismissLoadingDialog() {
        LoadingDialogUtils.hide();
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.hide();
    }

    @Override
    public void updateCountryInfo(String countryNameIntent, String countryCodeIntent, String host, boolean needLoginOut) {
        countryName = countryNameIntent;
        countryCode = countryCodeIntent;
        tv_country_info.setText(String.format("%s +%s", countryName, countryCode));
    }

    @Override
    public void onLoginRefresh() {
    }

    @Override
    public void onLoginReset() {
    }

    @Override
    public void onGuideReset() {
    }

    @Override
    public void gotoNetDiagnosis() {
        // Looks the diagnosis service up by class name; when none is registered the call is
        // silently skipped.
        NetDiagnosisService netDiagnosisService = ServiceLocator.getInstance().getService(NetDiagnosisService.class.getName());
        if (netDiagnosisService != null)
            netDiagnosisService.gotoNetDiagnosis(context);
    }

    @Override
    public void openUrl(String doamin, String title) {
        // Opens the given address with a Title extra and Login set to false in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        SchemeNavigator.openUrlWithBundle(context, doamin, bundle);
    }

    @Override
    public void onActionResult(int actionid, Result result) {
        if (actionid == 15) {
            LoadingDialogUtils.hide();
            PreferencesUtil.set("login_from", 0);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (edt_password != null) {
                        edt_password.setText("");
                    }
                }
            }, 3000);

        } else if (actionid == 16) {
            String errCode = result.getErrorCode();
            if ("MFA_NEED_SEND_CODE".equals(errCode)) {
                presenter.loginWithMfaCode(countryCode, edt_account.getText().toString(), edt_password.getText().toString(), "");
            } else {
                tv_error_msg.setText(result.error);
                // Illegal mobile or email errors point at the account field; every other error
                // code highlights the password field.
                if ("USER_MOBILE_ILLEGAL".equals(errCode) || "USER_EMAIL_ILLEGAL".equals(errCode)) {
                    LoginUtils.highlightField(edt_account);

                } else {
                    LoginUtils.highlightField(edt_password);
                }
            }
        }
    }

    @Override
    public void onCountryAndPhone(String country, String tel) {
    }

    @Override
    public String getPageName() {
        return "GuideActivity";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Releases both presenters after the superclass teardown; the null checks cover an activity
     * destroyed before initPresenters ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPrivacypPesenter) {
            mPrivacypPesenter.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

     /**
      * Shown when the user declines the privacy dialog. Confirm closes the activity, and cancel
      * reopens the privacy dialog, so the user loops until they agree or leave.
      */
     public final void showExitConfirmDialog() {
            String title = getString(R_string.sewiser_guide_confirmation_dialog_title);
            String content = getString(R_string.sewiser_guide_confirmation_dialog_content);
            FamilyDialogUtils.showConfirmAndCancelDialog(this, title, content, new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                    showPrivacyDialogAndSaveGuide();
                }
            });

        }




    /**
     * Only agreement marks the first-launch dialog as shown; declining leads to the exit
     * confirmation instead.
     */
    public final void showPrivacyDialogAndSaveGuide() {
        showPrivacyDialogWithListener(new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                saveGuideDialogShown();
            }

            @Override
            public void onCancelClick() {
                showExitConfirmDialog();
            }
        });
    }


    public void saveGuideDialogShown() {
        KeyValueStore.putBoolean("is_show_guide_dialog", true);

    }

    public final void savePrivacyAgreed() {
        KeyValueStore.putBoolean("login_pravicy_showed", true);
    }

    /**
     * privacy dialog method 2
     */
    public final void showPrivacyDialogWithListener(FamilyDialogUtils.ConfirmAndCancelListener listener) {
        ScrollView view = (ScrollView) LayoutInflater.from(context).inflate(LayoutResources.sewiser_privacy_layout, null);

        TextView tv_privacy_link = view.findViewById(LoginViewIds.tv_privacy_link);
        TextView tv_service_link = view.findViewById(LoginViewIds.tv_service_link);
        TextView tv_privacy_content = view.findViewById(LoginViewIds.tv_privacy_content);
        tv_privacy_content.setText(getString(R_string.login_privacy_content));

        tv_privacy_link.setOnClickListener(this);
        tv_service_link.setOnClickListener(this);

        String title = context.getString(R_string.login_privacy_title);
        String agreeBtn = context.getString(R_string.ty_agree);
        String cancelBtn = context.getString(R_string.ty_disagree);

        FamilyDialogUtils.showCustomViewDialog(context, title, null, view, cancelBtn, agreeBtn, listener);
    }

    @Override
    public void initSystemBarColor()
    {
     // Sets the status bar through the helper with colour value 0 and the two flags shown,
     // overriding the base activity's system bar setup.
     StatusBarHelper.setStatusBarColor(this, 0, false, true);
    }

}
