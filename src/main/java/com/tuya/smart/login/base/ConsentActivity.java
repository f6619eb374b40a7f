/*
 * Shows a consent page for information sharing and marketing notifications before the user creates
 * or joins a home. onCreate picks one of two layouts by country code, wires the views and builds
 * the PasswordModel. Tapping create or join sends both toggle choices to the server, then opens
 * the matching next page. The country code comes from the launching intent, or from the stored
 * value when the intent has none. Both onCreate and initView read it.
 */
package com.tuya.smart.login.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;

import unnamed.BaseActivity;
import unnamed.KeyValueStore;
import unnamed.LayoutResources;
import unnamed.LoginViewIds;
import unnamed.PasswordModel;
import unnamed.PermissionDialogs;
import unnamed.R_string;
import unnamed.StatusBarHelper;

/**
 * 信息分享与营销通知同意页面，在创建或加入家庭之前
 */


public class ConsentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate after initView, so it is null while the views are being wired. The
     * update methods check for null before using it.
     */
    public PasswordModel presenter;
    public ToggleButton shareInfoToggle;
    public ToggleButton notificationToggle;

    @Override
    public String getPageName() {
        return "ConsentActivity";
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setSystemBarColor(this, Color.TRANSPARENT, true, true);
    }

    public final void initView() {
        LinearLayout llShareInfo = findViewById(LoginViewIds.ll_tgl_agree_share);
        llShareInfo.setOnClickListener(this);
        LinearLayout llNotification = findViewById(LoginViewIds.ll_tgl_agree_notification);
        llNotification.setOnClickListener(this);
        shareInfoToggle = findViewById(LoginViewIds.tgl_agree_share);
        notificationToggle = findViewById(LoginViewIds.tgl_agree_notification);
        Button bttnCreate = findViewById(LoginViewIds.btn_create_home);
        Button bttnJoin = findViewById(LoginViewIds.btn_join_home);
        bttnCreate.setOnClickListener(this);
        bttnJoin.setOnClickListener(this);

        // For the "Elko" app sign, both home buttons get a different background. The click
        // handling stays the same.
        if ("Elko".equals(getString(R_string.custom_app_sign))) {
            bttnCreate.setBackgroundResource(R.drawable.login_elko_bg_radius_button_style2);
            bttnJoin.setBackgroundResource(R.drawable.login_elko_bg_radius_button_style2);
        }
        findViewById(LoginViewIds.rl_share_info).setOnClickListener(this);
        findViewById(LoginViewIds.rl_notication).setOnClickListener(this);

        TextView textShareInfo = findViewById(LoginViewIds.tv_share_info);
        TextView textMarketingNotification = findViewById(LoginViewIds.tv_notification);

        // An intent extra that is empty or missing falls back to the stored "countryCode" value.
        String countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = KeyValueStore.getString("countryCode");
        }
        // For country codes "61" and "64", both toggles start checked. For every other code they
        // keep the state the layout gives them.
        if ("61".equals(countryCode) || "64".equals(countryCode)) {
            shareInfoToggle.setChecked(true);
            notificationToggle.setChecked(true);
        }
    }

    /**
     * Does not call super, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // Tapping the row around a toggle flips that toggle. Tapping the info rows opens an
        // explanation dialog instead.
        if (view.getId() == LoginViewIds.ll_tgl_agree_share) {
            shareInfoToggle.setChecked(!shareInfoToggle.isChecked());
        } else if (view.getId() == LoginViewIds.ll_tgl_agree_notification) {
            notificationToggle.setChecked(!notificationToggle.isChecked());
        } else if (view.getId() == LoginViewIds.btn_create_home) {
            // Both updates are asynchronous and the next page opens right away without waiting for
            // their results. Create and join run the same two updates; only the destination
            // differs.
            updateShareInfoSetting();
            updateMarketingPush();
            startActivity(new Intent(ConsentActivity.this, CreateHomeActivity.class));
        } else if (view.getId() == LoginViewIds.rl_share_info) {
            PermissionDialogs.showShareInfoDialog(this);
        } else if (view.getId() == LoginViewIds.rl_notication) {
            PermissionDialogs.showNotificationDialog(this);
        } else if (view.getId() == LoginViewIds.btn_join_home) {
            updateShareInfoSetting();
            updateMarketingPush();
            startActivity(new Intent(ConsentActivity.this, JoinHomeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = KeyValueStore.getString("countryCode");
        }
        // Country code "7" gets its own layout. Any other value, including empty, uses the default
        // one.
        if ("7".equals(countryCode)) {
            setContentView(LayoutResources.activity_consent_russia);
        } else {
            setContentView(LayoutResources.activity_consent);
        }
        // Must run after setContentView, because initView looks up views in the layout just set.
        initView();
        presenter = new PasswordModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Lets the model release whatever it holds when the page is destroyed.
            presenter.onDestroy();
        }
    }

    public final void updateShareInfoSetting() {

        if (presenter == null) return;
        // Sends the share-info toggle state through the model. The local preference is written
        // only in onSuccess, so a failed request leaves the stored value unchanged.
        presenter.setShareInfo(shareInfoToggle.isChecked(),
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse,
                                          Boolean aBoolean, String s) {

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse,
                                          Boolean aBoolean, String s) {
                        // 记录自己隐私更新
                        PreferencesUtil.set("nodisturb_switch_share_info", shareInfoToggle.isChecked());
                    }
                });
    }

    public final void updateMarketingPush() {
        // Sets the marketing push type on or off to match the toggle. On success the same state is
        // mirrored into the "nodisturb_switch_other" preference.
        TuyaHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_MARKETING, notificationToggle.isChecked(), new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // 记录营销消息通知打开/关闭
                PreferencesUtil.set("nodisturb_switch_other", notificationToggle.isChecked());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

}
