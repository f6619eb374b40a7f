/*
 * Builds a bottom-bar tab that hosts a React Native panel described by one entry of the stored tab
 * configuration. The constructor looks up its key and resolves the UI version and UiInfo, through
 * the silent-update service when one is registered. It also derives the on-disk UI path.
 * createFragment packs these fields into a PanelBundle for a TYReactFragment, while
 * createIndicatorView builds the title and icon. Subclasses choose the key and override
 * getDelayFactor to stagger panel start.
 */
package com.tuya.smart.rntab.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.panel.react_native.ui.TYReactFragment;
import com.tuya.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.tuya.smart.reactnative.config.BundleConfig;
import com.tuya.smart.reactnative.config.PanelBundle;
import com.tuya.smart.rntab.R;
import com.tuya.smart.rntab.bean.TYRnTabItemInfo;
import com.tuya.smart.sdk.bean.UiInfo;

import java.io.File;
import java.util.Map;

import unnamed.AppShellDimen;
import unnamed.DensityUtil2;
import unnamed.DrawableSelectorUtil;
import unnamed.GlobalConfig;
import unnamed.RnFileUtil;
import unnamed.RnTabConfigStore;
import unnamed.RnTabStateChecker;
import unnamed.SdkVersion2;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.ThemeManager;

public class TYPanelRNBaseTab extends BaseTabWidget {

    public String productId;
    public String uiId;
    public String tabKey;
    public String uiVersion;

    public String uiInfoJson = "";
    public String itemNameCode = "";

    public String uiPath;

    /**
     * Stays false when the config map or this key's entry is missing; the remaining fields are
     * then left unset and createFragment returns null.
     */
    public boolean available = false;

    public AbsPanelSilentUpdateService silentUpdateService;

    /**
     * itemKey selects the entry in the stored tab map and is kept as tabKey for state checks and
     * icon lookup.
     */
    public TYPanelRNBaseTab(String itemKey) {
        tabKey = itemKey;

        Map<String, TYRnTabItemInfo> tabInfoMap = RnTabConfigStore.getTabItems(ServiceLocator.getApplication());
        if (tabInfoMap == null) {
            available = false;
            return;
        }

        TYRnTabItemInfo tabItemInfo = tabInfoMap.get(itemKey);
        if (tabItemInfo == null) {
            available = false;
            return;
        }
        available = true;

        silentUpdateService = ServiceManager.getInstance().findServiceByName(AbsPanelSilentUpdateService.class.getName());

        this.productId = tabItemInfo.getProductId();
        this.uiId = tabItemInfo.getUiId();
        if (silentUpdateService != null) {
            // With a service, the current UI version is asked for with the configured one passed
            // in; without it the configured version is used as is.
            this.uiVersion = silentUpdateService.getCurrentUiVersion(uiId, tabItemInfo.getUiVersion());
        } else {
            this.uiVersion = tabItemInfo.getUiVersion();
        }

        UiInfo uiInfo = null;
        if (silentUpdateService != null) {
            uiInfo = silentUpdateService.getUiInfo(uiId);
        }

        // With no service or no stored UiInfo, a default release RN entry is built whose ui field
        // joins id and version, e.g. uiId "abc" and version "1.2" give "abc_1.2".
        if (uiInfo == null) {
            uiInfo = new UiInfo();
            uiInfo.setRnFind(true);
            uiInfo.setAppRnVersion(SdkVersion2.getVersion());
            uiInfo.setName("");
            uiInfo.setPhase("release");
            uiInfo.setType("rn");
            uiInfo.setUi(uiId + "_" + uiVersion);
        }

        this.uiInfoJson = JSON.toJSONString(uiInfo);

        this.itemNameCode = tabItemInfo.getItemNameCode();
        // The directory depends on the resolved uiVersion and the UiInfo's app RN version, so it
        // must be built after both are settled.
        this.uiPath = RnFileUtil.toUiPath(RnFileUtil.buildUiDir(uiId, uiVersion, uiInfo.getAppRnVersion()));
    }

    @Override
    public Fragment createFragment() {

        // A fragment is only built when the tab was found in config and the state checker reports
        // the key both configured and available; every other path returns null.
        if (available) {

            if (RnTabStateChecker.isTabConfigured(tabKey)) {

                if (!RnTabStateChecker.isTabAvailable(tabKey)) {
                    return null;
                }
            } else {
                return null;
            }


        } else {
            return null;
        }


        BundleConfig bundleConfig = new BundleConfig();
        bundleConfig.setUrlType(1);
        bundleConfig.setBundlePath(RnFileUtil.getBundleFilePath(uiPath));

        //DEBUG
        bundleConfig.setDebug(GlobalConfig.debugMode && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false));
        bundleConfig.setAppName("TYRCTApp");
        bundleConfig.setMainModule("index.android");
        bundleConfig.setUseDeveloperSupport(false);

        PanelBundle panelBundle = new PanelBundle();
        panelBundle.setBundleConfig(bundleConfig);

        Bundle args = new Bundle();
        args.putString("productId", productId);
        // The language timestamp is read from the product's language directory; see
        // getLangTimestamp.
        args.putLong("lang_timestamp", getLangTimestamp(productId));
        args.putString("uiInfo", uiInfoJson);
        args.putString("uiid", uiId);

        args.putBoolean("isTab", true);
        args.putString("uiPath", uiPath);
        // Each tab type starts its panel with its own delay
        args.putLong("delayTime", (getDelayFactor() * 500));

        Context context = ServiceLocator.getApplication().getApplicationContext();

        args.putInt("screen_width", DensityUtil2.getScreenWidth(context));

        // The panel height leaves out the tab bar, e.g. a 2340 px display with a 150 px tab height
        // passes 2190.
        args.putInt("screen_height", getDisplayHeight(context) - getTabHeight(context));

        panelBundle.setExtras(args);
        return TYReactFragment.newInstance(panelBundle);

    }

    @Override
    public View createIndicatorView(Context context) {

        ITabItemUi ui = ThemeManager.getInstance().createTabItemUi(context);

        try {
            // itemNameCode is treated as a string resource name; an unknown name gives id 0 so no
            // title is set, and any lookup exception is swallowed.
            int strId = ServiceLocator.getApplication().getResources().getIdentifier(itemNameCode, "string", context.getPackageName());
            if (strId > 0) {
                ui.setTitle(context.getString(strId));
            }
        } catch (Exception e) {
        }

        Drawable drawable = ThemeManager.getInstance().getTabIcon(context, tabKey);

        // A themed icon for tabKey wins; otherwise the bundled normal/selected pair is used and
        // tinted with the theme's normal and selected colors.
        if (null != drawable) {
            ui.setIconDrawable(drawable);
        } else {
            ui.setIconDrawable(DrawableSelectorUtil.create(context, R.drawable.ty_rn_default_icon_normal, R.drawable.ty_rn_default_icon_selected));
            ui.setIconTintColors(ThemeManager.getInstance().getNormalColor(), ThemeManager.getInstance().getSelectedColor());
        }

        return ui.getContentView();
    }

    @Override
    public void onTabEnter() {
        super.onTabEnter();

        // On every entry to the tab, a registered update service is asked to update this product's
        // panel.
        if (silentUpdateService != null) {
            silentUpdateService.silentUpdate(productId);
        }
    }

    /**
     * Returns the number in the first listed file's name minus ".txt", e.g. "123456.txt" gives
     * 123456; a missing or empty directory or a non-numeric name gives 1.
     */
    public final long getLangTimestamp(String productId) {
        String thePath = RnFileUtil.getLangDirPath(productId);
        File file = new File(thePath);
        String fileName = "";

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                fileName = files[0].getName().replace(".txt", "");
            }
        }
        try {
            return Long.parseLong(fileName);
        } catch (NumberFormatException e) {
        }
        return 1;
    }

    /**
     * Returns the default display's height in pixels, or 0 if the lookup throws.
     */
    public final int getDisplayHeight(Context ctx) {
        try {
            WindowManager windowManager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            return display.getHeight();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Reads the app shell's tab bar height dimension as whole pixels.
     */
    public final int getTabHeight(Context ctx) {
        return ctx.getResources().getDimensionPixelSize(AppShellDimen.ty_appshell_tab_height);
    }

    /**
     * Multiplied by 500 ms to give the delayTime argument passed to the panel.
     */
    public int getDelayFactor() {
        return 1;
    }
}
