/*
 * Shows the current user's mobile or email in masked form, lets the user reveal the full value,
 * and starts the change flow. onCreateView creates the presenter, then initData reads the mode and
 * both account forms, then initView fills the views from them. The action button asks the
 * presenter to check the login type, and the answer comes back through handleLoginTypeResult. A
 * result of -1 goes straight to the input fragment, while 1, 2 and 3 first show a confirm dialog
 * whose continue button performs the same navigation. The reveal toggle keeps its state in the
 * text of its own link.
 */
package com.tuya.smart.login.base.land;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.ChangePhoneNumberPresenter;
import unnamed.DataMasker;
import unnamed.DeleteHintDialogConfig;
import unnamed.LayoutResources;
import unnamed.LoginViewIds;
import unnamed.NavigationHelper;
import unnamed.R_string;
import unnamed.ToastUtil2;
import unnamed.ViewVisibilityUtils;

public class ChangePhoneOrEmailNumberFragment extends BaseFragment implements IChangePhoneEmailNumberView {
    public boolean mobileMode;
    /**
     * Both stay empty when there are no arguments or no current user.
     */
    public String fullAccount = "";
    public String maskedAccount = "";

    public TextView maskedAccountView;

    public ChangePhoneNumberPresenter numberPresenter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.login_activity_change_phone_email, container, false);

        initPresenter();
        initData();
        initView(view);
        return view;
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public final void initPresenter() {
        if (numberPresenter == null) {
            numberPresenter = new ChangePhoneNumberPresenter(getContext(), this);
        }
    }

    public final void initData() {
        Bundle bundle = getArguments();
        // Returning early leaves mobileMode false, so a fragment without arguments shows the email
        // texts and icons.
        if (bundle == null) {
            return;
        }

        mobileMode = bundle.getBoolean("is_change_phone_type", true);

        User user = numberPresenter.getUser();
        if (user != null) {
            if (mobileMode) {
                fullAccount = user.getMobile();
                // The screen holds both forms so the reveal toggle can switch between them without
                // asking the presenter again.
                maskedAccount = DataMasker.maskPhone(fullAccount);
            } else {
                fullAccount = user.getEmail();
                maskedAccount = DataMasker.maskEmail(fullAccount);
            }
        }
    }


    public final void initView(View view) {

        initToolbar(view);
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                back();
            }
        });

        ImageView accountIcon = (ImageView) view.findViewById(LoginViewIds.iv_phone_icon);
        TextView accountTitleView = (TextView) view.findViewById(LoginViewIds.tv_phone_content);
        TextView accountNumberView = (TextView) view.findViewById(LoginViewIds.tv_phone_number);
        Button actionButton = (Button) view.findViewById(LoginViewIds.btn_change_phone_or_email);
        ViewVisibilityUtils.setOnClickListener(actionButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The result arrives asynchronously through handleLoginTypeResult or
                // showOvertimeToast.
                numberPresenter.checkLoginType(mobileMode);
            }
        });
        TextView warningText = (TextView) view.findViewById(LoginViewIds.tv_change_phone_tips);
        TextView toolbarTitle = (TextView) view.findViewById(LoginViewIds.toolbar_title);
        maskedAccountView = (TextView) view.findViewById(LoginViewIds.tv_mask_account);

        if (mobileMode) {
            accountIcon.setImageResource(R.drawable.login_change_phone_icon);
            accountTitleView.setText(R_string.ty_login_yourmobile);
            actionButton.setText(R_string.ty_mobile_change_button);
            warningText.setText(R_string.ty_login_warning_mobile);
            toolbarTitle.setText(R_string.login_change_phone);
            // The link starts with the "show" label, which matches the masked account set on
            // accountNumberView below.
            maskedAccountView.setText(R_string.wiser_login_show_full_number);
        } else {
            accountIcon.setImageResource(R.drawable.login_change_email_icon);
            accountTitleView.setText(R_string.ty_login_youremail);
            actionButton.setText(R_string.ty_login_change_email_title);
            warningText.setText(R_string.ty_login_waring_email);
            toolbarTitle.setText(R_string.login_change_email);
            maskedAccountView.setText(R_string.wiser_login_show_full_email);
        }


        applyThemeIcon(accountIcon);
        accountNumberView.setText(maskedAccount);
        // The clicked view is passed along but not used; only the account text view matters to the
        // toggle.
        maskedAccountView.setOnClickListener(v -> onMaskClick(accountNumberView, v));
    }

    private void onMaskClick(TextView accountNumberView, View viewInner) {
        toggleMaskedAccount(accountNumberView);
    }

    // Use the deep icon variants on a dark theme
    public final void applyThemeIcon(ImageView accountIcon) {
        // This runs after the mode branch set the regular icon, so on a non-light B6 theme color
        // it replaces that icon with the deep variant.
        if (!TyTheme.INSTANCE.isLightColor(TyTheme.INSTANCE.getB6())) {
            if (mobileMode) {
                accountIcon.setImageResource(R.drawable.login_change_phone_icon_deep);
            } else {
                accountIcon.setImageResource(R.drawable.login_change_email_icon_deep);
            }
        }
    }

    /**
     * State is read from the link's current text: the "hide" label means the full value is
     * showing, so the account is masked again. Any other text, including the initial "show" label,
     * reveals the full value.
     */
    public final void toggleMaskedAccount(TextView accountNumberView) {
        if (mobileMode) {
            if (maskedAccountView.getText().toString().equals(getString(R_string.wiser_login_hide_full_number))) {
                maskedAccountView.setText(R_string.wiser_login_show_full_number);
                accountNumberView.setText(maskedAccount);

            } else {
                maskedAccountView.setText(R_string.wiser_login_hide_full_number);
                accountNumberView.setText(fullAccount);
            }
        } else {
            if (maskedAccountView.getText().toString().equals(getString(R_string.wiser_login_hide_full_email))) {
                maskedAccountView.setText(R_string.wiser_login_show_full_email);
                accountNumberView.setText(maskedAccount);

            } else {
                maskedAccountView.setText(R_string.wiser_login_hide_full_email);
                accountNumberView.setText(fullAccount);
            }
        }
    }

    public final void back() {
        // This leaves only this screen, unlike the input fragment, which pops back to account
        // settings.
        NavigationHelper.findNavController(getView()).navigateUp();
    }



    /**
     * The dialog cannot be dismissed from outside. Cancel only closes it, and continue opens the
     * input fragment.
     */
    public final void showConfirmDialog(String content) {
        DeleteHintDialogConfig config = new DeleteHintDialogConfig(getActivity(), content, false);

        DialogButtonBar confirmAction = new DialogButtonBar(getContext(), getString(R_string.ty_cancel), getString(R_string.ty_login_btn_continue), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                navigateToInput();
                return true;
            }
        }, true);
        // Gives the continue button the emphasized style.
        confirmAction.setConfirmEmphasis(true);
        CommonDialog.Builder dialogBuilder = null;
        dialogBuilder.newInstance()
                .setContent(config)
                .setFooter(confirmAction)
                .cancelable(false)
                .build()
                .show(getContext());
    }

    @Override
    public void showOvertimeToast() {
        // Shown centered with zero offsets.
        ToastUtil2.makeToast(getContext(), getString(R_string.ty_login_change_overtime), Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    @Override
    public void handleLoginTypeResult(int result) {
        // Any result other than -1, 1, 2 or 3 is ignored, leaving the user on this screen.
        switch (result) {
            case -1:
                navigateToInput();
                break;
            case 1:
                showConfirmDialog(getString(R_string.ty_login_thirdparty_sms));
                break;
            case 2:
                showConfirmDialog(getString(R_string.ty_login_thirdparty_call));
                break;
            case 3:
                showConfirmDialog(getString(R_string.ty_login_thirdparty));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 140:
                // RESULT_OK for request code 140 leaves this screen.
                if (resultCode == Activity.RESULT_OK) {
                    back();
                }
                break;

        }
    }

    @Override
    public void navigateToInput() {
        // The input fragment reads both keys. IS_FROM_CHANGE_USER set to true puts it into the
        // change-account flow, where it requests a verification code and then opens the bind
        // route.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_change_phone_type", mobileMode);
        bundle.putBoolean("IS_FROM_CHANGE_USER", true);
        NavigationHelper.findNavController(getView()).navigate(LoginViewIds.fragment_change_phone_email_input_fragment, bundle);
    }


    @Override
    public String getPageName() {
        return null;
    }
}
