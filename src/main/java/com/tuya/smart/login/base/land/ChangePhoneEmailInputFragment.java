/*
 * Collects a new password, checks it as it is typed, and on submit hands it to
 * ChangePhoneEmailPresenter. In the change-account flow the presenter requests a verification
 * code. When GlobalSettings.maxLimit is 101 the presenter submits the password instead.
 * onCreateView creates the presenter first, then initData turns the arguments and current user
 * into the title, tips and account fields, then initView copies those fields into the views, so
 * these three calls must keep their order. The presenter reports back through showErrorMessage and
 * onNextAction, and onNextAction either opens the bind route with request code 140 or pops
 * straight back to account settings. textWatcher recomputes the error text and the next-button
 * state on every edit.
 */
package com.tuya.smart.login.base.land;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.activity.AccountInputActivity;
import com.tuya.smart.login.base.utils.AdaptWidthTextView;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ChangePhoneEmailPresenter;
import unnamed.ConfigStore;
import unnamed.DeleteHintDialogConfig;
import unnamed.FamilyFooterConfirmDialog;
import unnamed.GlobalSettings;
import unnamed.KeyboardHelper;
import unnamed.LayoutResources;
import unnamed.LoginViewIds;
import unnamed.NavigationHelper;
import unnamed.R_string;
import unnamed.ActivityNavigator2;
import unnamed.SchemeNavigator;
import unnamed.ViewVisibilityUtils;

public class ChangePhoneEmailInputFragment extends BaseFragment implements IChangePhoneEmailInputView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These views are bound in initView and stay null until onCreateView has run, which is why
     * getInputText checks passwordInput for null.
     */
    public EditText passwordInput;
    public ToggleButton passwordToggle;
    public ImageView clearButton;
    public LoadingButton nextButton;
    public TextView errorView;

    /**
     * Set only through the setCountryInfo callback and forwarded unchanged to the bind route and
     * the account-input screen, so they are null if that callback never fired.
     */
    public String countryCode;
    public String countryName;
    /**
     * Filled in initData only in the change-account flow with a non-null user; otherwise it stays
     * null and openAccountInput skips the prefix split.
     */
    public String account;
    /**
     * Read from is_change_phone_type with a default of true, but it stays false when the fragment
     * has no arguments at all.
     */
    public boolean mobileMode;
    public String phoneOrEmailType;
    public String titleText = "";
    public String tipsText = "";

    /**
     * Rule number from config that selects the hint text and is passed to isPasswordValid; it is 1
     * when the config value cannot be parsed.
     */
    public int passwordRegular;
    public boolean isChangeUser;
    public ChangePhoneEmailPresenter inputPresenter;


    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutResources.login_activity_input_phone_email, container, false);
        initToolbar(view);
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Up navigation removes only this destination, unlike back(), which pops to the
                // account settings screen.
                NavigationHelper.findNavController(getView()).navigateUp();
            }
        });
        initPresenter();
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 140 is the request code openBindEmail passes, so RESULT_OK from the bind route
            // returns to account settings.
            case 140:
                if (resultCode == Activity.RESULT_OK) {
                    back();
                }
                break;

        }
    }

    public final void initPresenter() {
        // Created only once, so a second onCreateView on the same instance reuses the existing
        // presenter and its state.
        if (inputPresenter == null) {
            inputPresenter = new ChangePhoneEmailPresenter(getContext(), this);
        }
    }

    @Override
    public void setCountryInfo(String name, String code) {
        countryCode = code;
        countryName = name;
    }


    @SuppressLint("StringFormatInvalid")
    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both flags keep their previous values when there are no arguments, so isChangeUser
            // is then false.
            isChangeUser = bundle.getBoolean("IS_FROM_CHANGE_USER", false);
            mobileMode = bundle.getBoolean("is_change_phone_type", true);
        }

        // If this returns null, tipsText and titleText stay empty strings and account stays null
        // in both modes.
        User user = inputPresenter.getCurrentUser();

        if (isChangeUser) {
            String hint = getResources().getString(R_string.ty_login_change_mobile);
            String emailHint = getResources().getString(R_string.ty_login_change_email);
            if (user != null) {
                if (mobileMode) {

                    // String.format puts the mobile number into the placeholder of the string
                    // resource, and the email branch does the same with the email.
                    tipsText = String.format(hint, user.getMobile());
                    titleText = getResources().getString(R_string.ty_mobile_change_button);
                    phoneOrEmailType = getString(R_string.login_phone);
                    account = user.getMobile();
                    setTitle(getResources().getString(R_string.login_change_phone));

                } else {
                    tipsText = String.format(emailHint, user.getEmail());
                    titleText = getResources().getString(R_string.ty_login_change_email_title);
                    phoneOrEmailType = getString(R_string.login_email);
                    account = user.getEmail();
                    setTitle(getResources().getString(R_string.login_change_email));
                }
            }
        } else {
            // When neither the change-account flag nor maxLimit 101 applies, the title and tips
            // stay empty.
            if (GlobalSettings.maxLimit == 101) {
                String hint = getResources().getString(R_string.ty_password_bind);
                titleText = getString(R_string.ty_set_password);
                if (user != null) {
                    if (mobileMode) {
                        tipsText = String.format(hint, user.getMobile());
                    } else {
                        tipsText = String.format(hint, user.getEmail());
                    }
                }
            }
        }
    }


    public final void initView(View view) {

        TextView textView = (TextView) view.findViewById(LoginViewIds.tv_tips);
        textView.setText(tipsText);
        AdaptWidthTextView titleTextView = (AdaptWidthTextView) view.findViewById(LoginViewIds.tv_title);
        titleTextView.setText(titleText);
        errorView = (TextView) view.findViewById(LoginViewIds.tv_error_msg);

        nextButton = (LoadingButton) view.findViewById(LoginViewIds.btn_next);
        // Stays disabled until textWatcher sees a password that isPasswordValid accepts.
        nextButton.setEnabled(false);
        ViewVisibilityUtils.setOnClickListener(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                KeyboardHelper.hideKeyboard(getActivity());
                if (inputPresenter != null) {
                    // This static-pattern check on the trimmed text is separate from
                    // isPasswordValid. A mismatch shows the rule hint in a dialog rather than as
                    // inline text.
                    Matcher matcher = ChangePhoneEmailPresenter.passwordPattern.matcher(getInputText());
                    if(!matcher.matches()){
                        FamilyDialogUtils.showMessageDialog(getContext(), null, getPasswordRegularHint(), null);
                    } else {
                        // After a valid match, only the change-account flow or maxLimit 101
                        // triggers a presenter call, and any other mode does nothing.
                        if (isChangeUser) {
                            inputPresenter.requestVerifyCode(getInputText());
                        } else if (GlobalSettings.maxLimit == 101) {
                            inputPresenter.submitVerifyCode(getInputText());
                        }
                    }
                }
            }
        });

        passwordInput = (EditText) view.findViewById(LoginViewIds.edt_password);
        passwordInput.addTextChangedListener(textWatcher);
        passwordToggle = (ToggleButton) view.findViewById(LoginViewIds.tgl_password_hide);
        clearButton = (ImageView) view.findViewById(LoginViewIds.img_password_clear);

        TextView forgetTxt = (TextView) view.findViewById(LoginViewIds.tv_forget_password);
        TextView rightBtn = (TextView) view.findViewById(LoginViewIds.tv_menu_login_toolbar);
        forgetTxt.setOnClickListener(this);
        try {
            // A config value such as "2" gives rule 2. A non-numeric value, or any exception while
            // reading it, falls back to rule 1.
            passwordRegular = Integer.parseInt(ConfigStore.getConfig("user_password_regular", getResources().getString(R_string.user_password_regular)));
        } catch (Exception e) {
            passwordRegular = 1;
        }


        // Only the change-account flow offers the forgotten-password link, and only the maxLimit
        // 101 mode offers the toolbar skip action.
        if (isChangeUser) {
            forgetTxt.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.GONE);
        } else {
            if (GlobalSettings.maxLimit == 101) {
                forgetTxt.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(this);
                nextButton.setText(getString(R_string.finish));
                // In the set-password mode the rule hint is shown before anything is typed.
                errorView.setText(getPasswordRegularHint());
            }
        }

        // onClick has no branch for the toggle's id, so only onCheckedChanged changes anything
        // when it is tapped.
        passwordToggle.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);
        clearButton.setOnClickListener(this);

        // Drop typed single spaces
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space is dropped, and returning null keeps every
                // other input. A paste such as "a b" therefore still keeps its inner space.
                if (TextUtils.equals(source, " ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the whole filter array, so any filters set earlier on this EditText
        // are dropped.
        passwordInput.setFilters(new InputFilter[]{inputFilter});
    }

    public final void back() {
        // The pop is not inclusive, so account settings stays on top while this screen and
        // everything above it are removed.
        NavigationHelper.findNavController(getView()).popBackStack(LoginViewIds.fragment_account_setting, false);
    }

    public final void setErrorMessage(String message) {
        errorView.setText(message);
    }

    public void clearErrorMessage() {
        errorView.setText("");
    }

    /**
     * The visibility toggle and the clear button are always shown or hidden together.
     */
    public final void setTogglesVisibility(int visibility) {
        passwordToggle.setVisibility(visibility);
        clearButton.setVisibility(visibility);
    }

    public String getInputText() {
        // Trimming turns "  abc1 " into "abc1". This value is what is validated, submitted, and
        // used for the caret position.
        return passwordInput != null ? passwordInput.getText().toString().trim() : "";
    }

    public final void openBindEmail(String account, String countryCode, String phoneOrEmailType) {
        Bundle bundle = new Bundle();
        bundle.putString("username", account);
        bundle.putString("countryCode", countryCode);
        // countryName comes from the field and not from a parameter, unlike the other three
        // values.
        bundle.putString("countryName", countryName);
        bundle.putBoolean("islogin", true);
        bundle.putString("phoneOrEmailType", phoneOrEmailType);
        bundle.putBoolean("IS_FROM_CHANGE_USER", true);

        String path = "wiser_bind_email_style";
        // Request code 140 routes the result back to onActivityResult, where RESULT_OK pops to
        // account settings.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(getContext(), path, bundle, 140));
    }

    public final void showSkipDialog() {
        String content = getString(R_string.ty_password_skip);
        DeleteHintDialogConfig config = new DeleteHintDialogConfig(getActivity(), content, false);
        // The dialog cannot be cancelled, so it closes only through its footer, whose confirm
        // action leaves this screen via back().
        FamilyFooterConfirmDialog confirmDialog = new FamilyFooterConfirmDialog(getContext(), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return false;
            }

            @Override
            public boolean onConfirm(Object o) {
                ChangePhoneEmailInputFragment.this.back();
                return true;
            }
        }, getString(R_string.ty_ez_status_failed_know));
        CustomDialog.Factory.newBuilder()
                .setContent(config)
                .setFooter(confirmDialog)
                .setCancelable(false)
                .build()
                .show(getContext());
    }

    public final void openAccountInput() {
        HashMap hashMap = new HashMap();

        String loginName = account;
        // The split happens only in mobile mode and only when the account contains a dash.
        boolean hasPhoneCode = loginName != null && loginName.contains("-");
        // Strip the country code prefix from a phone account
        if (mobileMode && hasPhoneCode) {
            String[] split = loginName.split("-");
            if (split.length > 1) {
                // Takes the segment after the first dash, so "1-5551234" becomes "5551234", and
                // anything after a second dash is dropped.
                loginName = split[1];
            }
        }

        hashMap.put("username", loginName);
        hashMap.put("countryCode", countryCode);
        hashMap.put("countryName", countryName);
        hashMap.put("title", getString(R_string.ty_login_forget_keyword));
        hashMap.put("isFromPersonalChangeUser", Boolean.TRUE);
        hashMap.put("mode",3);

        Intent intent = new Intent(getContext(), AccountInputActivity.class);
        intent.putExtra("obj", hashMap);
        // The map travels as the serializable "obj" extra on the intent.
        ActivityNavigator2.startActivity(getActivity(), intent, 0, false);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
        int i = buttonView.getId();
        if (i == LoginViewIds.tgl_password_hide) {
            if (isChecked) {
                // Checked shows plain text and unchecked masks it again.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordInput.requestFocus();
            // Changing the transformation can move the caret, so it is put back at the end.
            // Because it uses the trimmed length, the caret lands before any trailing whitespace.
            passwordInput.setSelection(getInputText().length());
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Only rules 2 and 3 have their own hint, so 1, the parse fallback and any other number all
     * show hint 1.
     */
    public String getPasswordRegularHint() {
        if (passwordRegular == 2) {
            return getResources().getString(R_string.ty_password_regular2);
        } else if (passwordRegular == 3) {
            return getResources().getString(R_string.ty_password_regular3);
        }
        return getResources().getString(R_string.ty_password_regular1);
    }


    @Override
    public void showErrorMessage(String type, String errorInfo) {
        // The type argument is ignored, and every error lands in the same inline view.
        errorView.setText(errorInfo);
    }


    @Override
    public void onNextAction() {
        // The change-account flow continues to the bind route, while any other flow returns to
        // account settings.
        if (isChangeUser) {
            openBindEmail(account, countryCode, phoneOrEmailType);

        } else {
            back();
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing first means a valid entry never shows a stale error.
            clearErrorMessage();
            // This check uses the untrimmed text, whereas submission uses the trimmed text. When
            // maxLimit is 100 the hint is suppressed but the button is still disabled.
            if (!inputPresenter.isPasswordValid(s.toString(), passwordRegular)) {
                if (GlobalSettings.maxLimit != 100) {
                    setErrorMessage(getPasswordRegularHint());
                }
                nextButton.setEnabled(false);
            } else {
                clearErrorMessage();
                nextButton.setEnabled(true);
            }

            // The toggle and the clear button are visible only while there is text.
            if (!TextUtils.isEmpty(s)) {
                setTogglesVisibility(View.VISIBLE);
            } else {
                setTogglesVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Chinese characters are not allowed in the password
            for (int i = 0; i < getInputText().length(); i++) {
                String regEx = "[\\u4e00-\\u9fa5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(String.valueOf(getInputText().charAt(i)));
                if (m.matches()) {
                    setErrorMessage(getPasswordRegularHint());
                    nextButton.setEnabled(false);
                    return;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Handles the forgotten-password link, the clear button and the toolbar skip action.
        int id = v.getId();
        if (id == LoginViewIds.tv_forget_password) {
            openAccountInput();

        } else if (id == LoginViewIds.img_password_clear) {
            clearErrorMessage();
            // setText fires textWatcher again. The explicit disable keeps the button off whatever
            // isPasswordValid returns for empty text.
            passwordInput.setText("");
            nextButton.setEnabled(false);

        } else if (id == LoginViewIds.tv_menu_login_toolbar) {
            showSkipDialog();

        }
    }

}
