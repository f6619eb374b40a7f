/*
 * Shows the account-verification step. It fills a message with the stored user's mobile or email,
 * depending on the "isPhoneType" argument. Its button opens the "change_password" route with the
 * username, country code and phone-or-email flag read from the arguments.
 */
package com.tuya.smart.safety.base.land;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.HashMap;

import unnamed.PersonalLayoutRes;
import unnamed.PersonalStringRes;
import unnamed.RouteBuilder;
import unnamed.PersonalIdRes;
import unnamed.RouteManager;

public class AccountVertifyFragment extends BaseFragment {
    /**
     * These three fields are read from the fragment arguments in initView and passed on unchanged
     * when the button is pressed.
     */
    public String username;

    public String countryCode;

    public boolean isPhoneType;

    public TextView tvAccountVertify;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(PersonalLayoutRes.fragment_account_vertify, container, false);
        // initView reads getArguments() directly, so this fragment must be created with arguments;
        // with none the reads would throw a NullPointerException.
        initView(mView);

        initToolbar(mView);
        setTitle(getResources().getString(PersonalStringRes.account_vertify));
        setDisplayHomeAsUpEnabled();
        initMenu();
        return mView;
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public final void initView(View mView) {
        tvAccountVertify = (TextView) mView.findViewById(PersonalIdRes.tv_account_vertify);
        User user = TuyaHomeSdk.getUserInstance().getUser();

        BaseBundle arguments = getArguments();
        username = arguments.getString("username");
        countryCode = arguments.getString("countryCode");
        // Defaults to the email form when the argument is absent.
        isPhoneType = arguments.getBoolean("isPhoneType", false);
        if (isPhoneType) {
            String phoneVertify = getString(PersonalStringRes.account_vertify_message_for_phone);
            // The placeholder is filled by plain text replacement, not by format; the contact
            // shown comes from the SDK's stored user, not from the "username" argument, and is
            // empty when there is no user.
            tvAccountVertify.setText(phoneVertify.replace("%s", user != null ? user.getMobile() : ""));
        } else {
            String emailVertify = getString(PersonalStringRes.account_vertify_message_for_email);
            tvAccountVertify.setText(emailVertify.replace("%s", user != null ? user.getEmail() : ""));
        }

        // Both branches build the same map with mode 3 and differ only in the isPhoneType value;
        // the map goes in as one serializable extra under "obj", with request code 0.
        mView.findViewById(PersonalIdRes.btn_login).setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            if (isPhoneType) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", username);
                map.put("countryCode", countryCode);
                map.put("mode", 3);
                map.put("isPhoneType", true);
                map.put("title", getString(PersonalStringRes.ty_input_validate_code));
                map.put("isFromPersonal", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", map);
                RouteManager.openRoute(new RouteBuilder(getContext(), "change_password")
                        .withExtras(bundle)
                        .withRequestCode(0));

            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", username);
                map.put("countryCode", countryCode);
                map.put("mode", 3);
                map.put("isPhoneType", false);
                map.put("title", getString(PersonalStringRes.ty_input_validate_code));
                map.put("isFromPersonal", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", map);
                RouteManager.openRoute(new RouteBuilder(getContext(), "change_password")
                        .withExtras(bundle)
                        .withRequestCode(0));

            }

        });
    }

    public final void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "AccountVertifyFragment";
    }


}
