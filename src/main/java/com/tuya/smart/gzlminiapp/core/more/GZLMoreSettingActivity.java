/*
 * Shows a mini app's platform information page. onCreate looks up the MiniApp by the miniAppId and
 * extraId intent extras, then fills the navigation bar title and a detail line from localized
 * strings, and styles the status bar according to the theme. initViews must run after the lookup,
 * because it reads both strings through miniApp.
 */
package com.tuya.smart.gzlminiapp.core.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar;

import unnamed.BaseActivity;
import unnamed.DebugMode;
import unnamed.MiniAppManager;
import unnamed.MiniAppThemeUtil;
import unnamed.ResourceColors;
import unnamed.ResourceIds3;
import unnamed.ResourceLayouts;
import unnamed.StatusBarUtil;

/**
 * 用于展示小程序详情页面，并且包含返回按钮
 *
 */
public class GZLMoreSettingActivity extends BaseActivity {
    public GZLNavigationBar navigationBar;
    public ImageView settingIcon;
    public TextView detailText;

    public MiniApp miniApp;

    @Override
    public String getPageName() {
        return "GZLSettingActivity"; //页面名称
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activity_miniapp_setting);

        // init data
        String miniAppId = getIntent().getStringExtra("miniAppId");
        String extraId = getIntent().getStringExtra("extraId");
        // Either extra may be absent; whatever the lookup returns is passed as is to the DebugMode
        // helpers in initViews.
        miniApp = MiniAppManager.getInstance().getMiniApp(miniAppId, extraId);

        initViews();
        applyStatusBarStyle();
    }

    public final void initViews() {
        navigationBar = findViewById(ResourceIds3.gzlToolbar);
        String title = DebugMode.getI18nString(miniApp, "TUYA_MINI_PLATFORM_SITE");
        navigationBar.setTitleText(title, null);
        navigationBar.applyStyle();
        // The back arrow only finishes this page.
        navigationBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });

        settingIcon = findViewById(ResourceIds3.miniapp_setting_icon);
        detailText = findViewById(ResourceIds3.miniapp_text_detail);

        String version = DebugMode.getAppName(miniApp);
        String detailStr = DebugMode.getI18nString(miniApp, "TUYA_MINI_PLATFORM_SITE_DESCRIPTION");
        // The detail line is the app name followed directly by the description string, with no
        // separator between them.
        detailText.setText(version + detailStr);
    }

    public final void applyStatusBarStyle() {
        // The status bar takes theme color b1. Dark mode applies a stable layout, while light mode
        // requests a light status bar style.
        int statusBarColor = getResources().getColor(ResourceColors.ty_theme_color_b1);
        StatusBarUtil.setStatusBarColor2(this, statusBarColor);
        boolean isInDarkMode = MiniAppThemeUtil.isDarkMode();
        if(isInDarkMode) {
            StatusBarUtil.setStableLayout(this);
        } else {
            StatusBarUtil.setLightStatusBar(this);
        }
    }
}
