/*
 * Backs the personal settings screen. It builds the list of menu items, measures and clears cache
 * directories, and runs account actions such as the firmware check, user refresh, push toggling
 * and logout. Menus come either from a JSON config list, mapped entry by entry by tag through
 * buildConfigMenus, or from the fixed order in getDefaultMenus. Both paths share the single-item
 * builders, which fill a MenuBean and, for most items, a data copy through fillMenuData.
 * Asynchronous work reports back on the shared handler: 909 to refresh, 5 and 6 for login state,
 * and resultSuccess or resultError for logout. The fields hasNewVersion, cacheDirs and languages
 * keep state between calls, so checkFirmwareUpdate must finish before a menu rebuild for the
 * upgrade red dot to show its result.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.login_finger_login_api.FingerService;
import com.tuya.smart.message.api.MessageService;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.personal.R;
import com.tuya.smart.rntab.api.AbsPanelTabService;
import com.tuya.smart.rntab.api.IPanelTabService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingModel extends BaseModel implements ISettingModel {

    /**
     * Null until the first getCachePaths call, which builds the list once; every later call
     * returns this same list.
     */
    public List<String> cacheDirs;
    /**
     * Written only by the firmware check callback and read by getDeviceUpgradeMenu for its red
     * dot. It stays false until an admin's check succeeds, and a failed check leaves the last
     * value in place.
     */
    public boolean hasNewVersion = false;

    /**
     * Display names from setting_lang_list after the Spanish filter in the constructor;
     * languageIndex indexes into this filtered list, not into the raw resource array.
     */
    public List<String> languages = new ArrayList<>();
    /**
     * Loaded from the stored TY_LANG value with a default of 0; setLanguageIndex changes only this
     * field, and nothing in this class writes TY_LANG back.
     */
    public int languageIndex;

    public SettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        // 填充语言数据
        String[] lang = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // Reads the theme attribute is_spain_support and defaults to false when the theme doesn't
        // set it; the TypedArray is recycled right after this single read, as the platform
        // requires.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{
                R.attr.is_spain_support
        });
        boolean isSupportSpain = typedArray.getBoolean(0, false);
        typedArray.recycle();
        String spain = context.getString(R.string.lang_span);
        // Keeps every entry except the one equal to the lang_span string, which is kept only when
        // the theme allows it. Example: three entries where the second equals that string and the
        // flag is false leave languages with two entries, so index 1 then names the third resource
        // entry.
        for (String str : lang) {
            if (spain.equals(str)) {
                if (isSupportSpain) {
                    languages.add(str);
                }
            } else {
                languages.add(str);
            }
        }
        languageIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    /**
     * 计算缓存数据大小
     */
    public static String computeCacheSize(List<String> cacheDirList) {
        // Sums the byte size of each directory in the list and formats the total with
        // CacheUtils.formatSize. Paths gathered from the panel tab service are left out of the
        // count; clearCache builds the same exclusion list.
        long totalSizeOfCacheFile = 0;
        List<String> panelTabCacheDirs = new ArrayList<>();
        IPanelTabService panelTabService = ServiceManager.getInstance().findService(AbsPanelTabService.class.getName());
        if (panelTabService != null) {
            // The two lists from the service are merged into one exclusion list; with no service
            // the list stays empty.
            panelTabCacheDirs.addAll(panelTabService.I0());
            panelTabCacheDirs.addAll(panelTabService.T());
        }
        for (String path : cacheDirList) {
            try {
                // With no exclusions the plain directory size is taken; otherwise the size is
                // computed with the excluded paths left out.
                if (panelTabCacheDirs.isEmpty()) {
                    totalSizeOfCacheFile += FileDirProvider.getSize(new File(path));
                } else {
                    totalSizeOfCacheFile += FileDirProvider.getSizeExcluding(new File(path), panelTabCacheDirs.toArray(new String[0]));
                }
            } catch (Exception e) {
                L.i("cache", e.getMessage());
            }
        }
        return CacheUtils.formatSize(totalSizeOfCacheFile);
    }

    /**
     * 异步检测是否有新的可升级固件
     */
    @Override
    public void checkFirmwareUpdate() {
        // Returns without posting anything when no family service exists, so hasNewVersion keeps
        // its previous value.
        final AbsFamilyService familyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        if (null == familyService) {
            return;
        }
        // 获取当前家庭id
        long homeId = familyService.w1();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        AbsOTACheckService otaCheckService = ServiceLocator.findService(AbsOTACheckService.class.getName());
        // The check starts only when the current home is in the cached data, the user is its admin
        // and an OTA service is present; otherwise nothing is posted.
        if (homeBean != null && homeBean.isAdmin() && otaCheckService != null) {
            ITuyaDataCallback<OtaDeviceInfoBean> callback = new ITuyaDataCallback<OtaDeviceInfoBean>() {
                @Override
                public void onSuccess(OtaDeviceInfoBean otaDeviceInfoBean) {
                    //有新版本
                    hasNewVersion = otaDeviceInfoBean == OtaDeviceInfoBean.NEW_VERSION;
                    // Posts the same message as sendRefreshMessage so the screen rebuilds with the
                    // new red dot state.
                    mHandler.sendEmptyMessage(909);
                }

                // Errors are ignored: no message is posted and hasNewVersion is unchanged.
                @Override
                public void onError(String s, String s1) {

                }
            };
            // The home id is handed to the OTA service as a decimal string.
            otaCheckService.x1(String.valueOf(homeId), callback);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String[] getLanguageList() {
        // Returns a new array on each call, so callers can't change languages through it.
        return languages.toArray(new String[languages.size()]);
    }

    @Override
    public int getLanguageIndex() {
        return languageIndex;
    }

    @Override
    public void setLanguageIndex(int index) {
        // Only the in-memory index changes; nothing in this class persists it.
        languageIndex = index;
    }

    @Override
    public void setPushEnabled(final boolean open) {
        // When no message service is registered the call does nothing, not even a refresh.
        MessageService mService = ServiceLocator.findService(MessageService.class.getName());
        if (null != mService) {
            mService.t1(open, new ITuyaDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Success and failure both call applyLanguage with 1 for open and 0 for
                    // closed, so the report and the refresh happen whatever the outcome.
                    applyLanguage(open ? 1 : 0);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    applyLanguage(open ? 1 : 0);
                }
            });
        }
    }

    @Override
    public void setPadStyle(boolean isOpen) {
        // Stored under app_ui_style_pad, the key getPadMenu reads to set its switch.
        TYSecurityPreferenceGlobalUtil.set("app_ui_style_pad", isOpen);
    }

    @Override
    public void updateUserInfo2() {
        // Offline, the user refresh is skipped but sendRefreshMessage still runs, so each of the
        // three paths posts exactly one 909.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    mHandler.sendEmptyMessage(909);
                }

                @Override
                public void onSuccess() {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    // Codes other than 1 and 2 leave the stored temperature unit as it was; the
                    // refresh message is posted either way.
                    if (user != null) {
                        if (user.getTempUnit() == 1) { // 摄氏度单位
                            RegionUtils.setTempUnit(RegionUtils.CELSIUS);
                        } else if (user.getTempUnit() == 2) {  // 华氏度单位
                            RegionUtils.setTempUnit(RegionUtils.FAHRENHEIT);
                        }
                    }
                    mHandler.sendEmptyMessage(909);
                }
            });
        } else {
            sendRefreshMessage();
        }
    }

    @Override
    public void updateLoginState() {
        // Posts 5 when a login service reports a login, and 6 otherwise, including when no login
        // service exists.
        if (isLoggedIn()) {
            mHandler.sendEmptyMessage(5);
        } else {
            mHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void clearCache() {
        // Uses the same exclusion list as computeCacheSize, so the shown size and what gets
        // deleted both leave out the panel tab paths.
        List<String> panelTabCacheDirs = new ArrayList<>();
        IPanelTabService panelTabService = ServiceManager.getInstance().findService(AbsPanelTabService.class.getName());
        if (panelTabService != null) {
            panelTabCacheDirs.addAll(panelTabService.I0());
            panelTabCacheDirs.addAll(panelTabService.T());
        }
        // Each cache root is walked by deleteFilesExcept; a root directory itself is deleted only
        // when it is already empty at visit time.
        for (String path : getCachePaths()) {
            deleteFilesExcept(new File(path), panelTabCacheDirs);
        }
    }


    @Override
    public String getCacheSize() {
        // Walks the disk on every call, so each menu build that shows the cache size pays that
        // cost.
        List<String> cacheDirList = getCachePaths();
        return computeCacheSize(cacheDirList);
    }

    @Override
    public List<MenuBean> getMenuBeans() {
        // The remote flag use_local_json under personalcenter:config defaults to true, and also
        // stays true when the config service isn't registered.
        TangramApiService service = (TangramApiService) ServiceLocator.getServiceManager().findService(TangramApiService.class.getName());

        boolean showDefaultJson = true;
        if (service != null) {
            showDefaultJson = service.path("personalcenter:config").valueBoolean("use_local_json", true);
        }
        // Loads the setting section of configList.json; a null result falls back to the default
        // menus.
        ArrayList<MenuConfig> configList = MenuConfigLoader2.load("configList.json", "setting");

        // Example: flag true and a loaded list gives buildConfigMenus; flag false gives
        // getDefaultMenus even when the list loaded.
        if (showDefaultJson && configList != null) {
            return buildConfigMenus(configList);
        } else {
            return getDefaultMenus();
        }
    }

    public List<String> getCachePaths() {
        // Built only once per instance, so a storage mode change after the first call isn't
        // reflected in the camera cache path.
        if (cacheDirs == null) {
            cacheDirs = new ArrayList<>();
            cacheDirs.add(CacheUtils.getRootPath() + "/h5");
            cacheDirs.add(CacheUtils.getRootPath() + "/i18n");
            cacheDirs.add(CacheUtils.getSecondaryCachePath());
            cacheDirs.add(CacheUtils.getCacheDir(mContext, null).getAbsolutePath() + "/splash");
            String basePath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) { // Android 10 起的分区存储
                // Under scoped storage the camera cache sits under the app's own Downloads
                // directory on external storage, which the platform returns as null when that
                // storage isn't available.
                File cacheDir = ServiceLocator.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                basePath = cacheDir != null ? cacheDir.getPath() : "";
            } else {
                // Older releases, or apps still on legacy storage, use the shared external storage
                // root.
                basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            String cameraCachePath = basePath + "/Camera/Cache/";
            cacheDirs.add(cameraCachePath);
        }
        AbsMiniAppClearCacheService service = (AbsMiniAppClearCacheService)ServiceLocator.
                findService(AbsMiniAppClearCacheService.class.getName());
        return cacheDirs;
    }

    /**
     * Deletes files under the given file recursively, keeping each regular file whose absolute
     * path contains one of the exception strings. The match is a substring test, so an exception
     * of /a/b also keeps /x/a/bc/f. Directories are deleted only when already empty when visited;
     * a directory emptied by this same walk stays until a later call.
     */
    public final void deleteFilesExcept(File file, List<String> exceptDir) throws SecurityException {
        // A null or missing file is a no-op, so cache roots that were never created cost nothing.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            boolean isExcept = false;
            for (String dir : exceptDir) {
                if (file.getAbsolutePath().contains(dir)) {
                    isExcept = true;
                    break;
                }
            }
            if (!isExcept) {
                FileDeleter.deleteFile(file);
            }
            return;
        }

        // listFiles returns null on an I/O error; that case is treated like an empty directory and
        // the directory itself is deleted.
        File files[] = file.listFiles();
        if (files == null || files.length == 0) {
            FileDeleter.deleteFile(file);
            return;
        }
        for (File child : files) {
            deleteFilesExcept(child, exceptDir);
        }
    }

    /**
     * 默认的设置菜单列表
     */
    public final List<MenuBean> getDefaultMenus() {

        // Fixed order: separator, account, security, separator, sound, push, optional scan, unit,
        // optional dark mode, separator, about, privacy, separator, network, cache. Then come the
        // language debug item outside ONLINE, the developer language item, and logout with a
        // separator before it.
        List<MenuBean> menuBeans = new ArrayList<>();

        // This one separator instance is added several times, so changing it changes every
        // separator in the list. It never gets data through fillMenuData.
        MenuBean empty = new MenuBean();
        empty.setTag("empty");
        menuBeans.add(empty);

        // 个人信息
        MenuBean personalInfo = new MenuBean();
        personalInfo.setTitle(mContext.getString(R.string.ty_personal_data));
        personalInfo.setTag("account");
        fillMenuData(personalInfo);
        personalInfo.setUri(LinkIdProvider.getLinkId("personal_info"));
        personalInfo.getData().setClick("1");
        personalInfo.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        menuBeans.add(personalInfo);

        // 我的安全
        MenuBean security = new MenuBean();
        security.setTag("security");
        security.setTitle(ServiceLocator.getContext().getString(R.string.account_security));
        security.setUri("account_and_safety");
        security.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        menuBeans.add(security);

        // 空一行
        menuBeans.add(empty);

        // 声音设置开关
        MenuBean voiceSet = new MenuBean();
        voiceSet.setTitle(mContext.getString(R.string.setting_voice));
        // Mode 1 when the stored voice state is true, else 2; the scan, pad and weather builders
        // also use 1 for the enabled side.
        voiceSet.setSwitchMode(PreferencesUtil.getBoolean("setting_voice_state", false)?
                1 : 2);
        voiceSet.setTag("sound");
        fillMenuData(voiceSet);
        menuBeans.add(voiceSet);

        // 消息
        MenuBean pushBean = new MenuBean();
        pushBean.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        fillMenuData(pushBean);
        pushBean.setUri(LinkIdProvider.getLinkId("push_setting"));
        pushBean.getData().setClick("1");
        pushBean.setTag("push");
        menuBeans.add(pushBean);

        //扫一扫
        boolean isSupportScan = ConfigStore.getBoolean("is_open_home_device_discover",
                ServiceLocator.getContext().getResources().getBoolean(R.bool.is_open_home_device_discover));
        // The stored is_open_home_device_discover value wins, and the bool resource is only its
        // default. A stored closed flag gives switch mode 2.
        if (isSupportScan) {
            MenuBean scanMenu = new MenuBean();
            scanMenu.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean isClose = TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close");
            scanMenu.setSwitchMode(isClose ? 2 : 1);
            scanMenu.setTag("scan");
            fillMenuData(scanMenu);
            menuBeans.add(scanMenu);
        }

        // 温度单位
        MenuBean tempUnit = new MenuBean();
        tempUnit.setTitle(ServiceLocator.getContext().getString(R.string.temperature_unit));
        // The subtitle is the current unit name, which updateUserInfo2 can change after a
        // successful user refresh.
        tempUnit.setSubTitle(new SpannableString(RegionUtils.getTempUnitName()));
        tempUnit.setTag("unit");
        tempUnit.setItemContentDesc(mContext.getString(R.string.auto_test_center_temp));
        menuBeans.add(tempUnit);

        // The dark mode item appears only when the theme supports it; otherwise getDarkModeMenu
        // returns null and nothing is added.
        MenuBean darkModeMenu = getDarkModeMenu();
        if (darkModeMenu != null) {
            menuBeans.add(darkModeMenu);
        }
        menuBeans.add(empty);

        // 关于
        MenuBean about = new MenuBean();
        about.setTitle(mContext.getString(R.string.menu_title_about));
        about.setTag("about");
        fillMenuData(about);
        about.setIconResId(R.drawable.personal_about_about);
        about.setIcon("ty_about_icon");
        about.setUri(LinkIdProvider.getLinkId("about"));
        about.getData().setClick("1");
        about.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        menuBeans.add(about);

        // 隐私设置
        MenuBean privacyMenu = new MenuBean();
        privacyMenu.setTitle(mContext.getString(R.string.ty_setting_fast_privacy));
        privacyMenu.setTag("privacySetting");
        privacyMenu.setUri(LinkIdProvider.getLinkId("privacy_setting"));
        menuBeans.add(privacyMenu);

        // 空条目
        menuBeans.add(empty);

        // 网络诊断
        MenuBean networkDiagnosis = new MenuBean();
        networkDiagnosis.setTitle(mContext.getString(R.string.network_diagnosis));
        networkDiagnosis.setTag("network");
        networkDiagnosis.setUri(LinkIdProvider.getLinkId("netdiagnosis_home"));
        fillMenuData(networkDiagnosis);
        networkDiagnosis.getData().setClick("1");
        menuBeans.add(networkDiagnosis);

        // 缓存清理
        MenuBean cacheMenu = new MenuBean();
        cacheMenu.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // Computing this subtitle walks every cache directory each time the default list is built.
        cacheMenu.setSubTitle(new SpannableString(getCacheSize()));
        cacheMenu.setTag("cache");
        fillMenuData(cacheMenu);
        cacheMenu.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cacheMenu.getData().setClick("1");
        menuBeans.add(cacheMenu);

        //debug环境下才显示国际化
        if( EnvironmentHelper.getEnvironmentType() != EnvironmentConfig.EnvironmentType.ONLINE) {
            // Shown only outside the ONLINE environment; its subtitle is the entry at
            // languageIndex in the filtered language list.
            MenuBean langDebug = new MenuBean();
            langDebug.setTitle(mContext.getString(R.string.setting_lang_title));
            langDebug.setSubTitle(new SpannableString(languages.get(languageIndex)));
            langDebug.setTag("language-debug");
            fillMenuData(langDebug);
            langDebug.getData().setClick("1");
            menuBeans.add(langDebug);
        }

        // The developer item is added, after a separator, only when the user's extras map has
        // developer equal to the Integer 1. A value of another type fails the cast, is caught and
        // printed, and the item is left out.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user && user.getExtras() != null) {
            Map<String, Object> extraMap = user.getExtras();
            if (extraMap.containsKey("developer") && extraMap.get("developer") != null) {
                try {
                    int dev = (Integer) extraMap.get("developer");
                    if (dev == 1) {
                        menuBeans.add(empty);
                        MenuBean debugLanguage = new MenuBean();
                        debugLanguage.setTitle(mContext.getString(R.string.ty_debug_language_mode));
                        boolean debugKeyIsOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
                        boolean debugResourceIsDownload = StorageHelper.getBooleanValue("debug_resource_is_download", false);
                        boolean savedLanguageIsAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
                        // The item reads on when any debug flag differs from its default: debug
                        // key open, debug resource downloaded, or saved language not set to auto.
                        if (debugKeyIsOpen || debugResourceIsDownload || !savedLanguageIsAuto) {
                            //调试模式开启
                            debugLanguage.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));

                        } else {
                            //调试模式未开启
                            debugLanguage.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        }
                        debugLanguage.setTag("language");
                        fillMenuData(debugLanguage);
                        debugLanguage.setUri(LinkIdProvider.getLinkId("multilingual_debug"));
                        debugLanguage.getData().setClick("1");
                        menuBeans.add(debugLanguage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // When getLogoutMenu returns null, neither the separator nor the item is added.
        MenuBean logout = getLogoutMenu();
        if (logout != null) {
            menuBeans.add(empty);
            menuBeans.add(logout);
        }

        return menuBeans;
    }

    /**
     * 获取夜间模式的MENU
     */
    public final MenuBean getDarkModeMenu() {
        // Returns null when the theme has no dark mode support, and callers drop the item.
        TyTheme theme = TyTheme.INSTANCE;
        if (!theme.isSupportDarkMode()) {
            return null;
        }

        MenuBean menu = new MenuBean();
        menu.setTag("darkColorMode");
        menu.setTitle(ServiceLocator.getContext().getString(R.string.ty_dark_mode));

        int curAppUiMode = theme.getAppUiMode();
        String subTitle = ServiceLocator.getContext().getString(R.string.ty_dark_mode_off);
        // Mode 1 gives on, 2 gives off and 3 gives follow system; any other mode keeps the off
        // text set before the switch.
        switch (curAppUiMode) {
            case 1:
                subTitle = ServiceLocator.getContext().getString(R.string.ty_dark_mode_on);
                break;
            case 2:
                subTitle = ServiceLocator.getContext().getString(R.string.ty_dark_mode_off);
                break;
            case 3:
                subTitle = ServiceLocator.getContext().getString(R.string.ty_dark_mode_follow_system);
                break;
        }
        menu.setSubTitle(new SpannableString(subTitle));
        return menu;
    }

    /**
     * 获取debug语言设置Menu
     */
    public final MenuBean getDebugLanguageMenu() {
        // Uses the same developer check and subtitle rule as getDefaultMenus, but returns the item
        // alone, without a separator, or null when the check fails.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user && user.getExtras() != null) {
            Map<String, Object> extraMap = user.getExtras();
            if (extraMap.containsKey("developer") && extraMap.get("developer") != null) {
                try {
                    int dev = (Integer) extraMap.get("developer");
                    if (dev == 1) {
                        MenuBean debugLanguage = new MenuBean();
                        debugLanguage.setTitle(mContext.getString(R.string.ty_debug_language_mode));
                        boolean debugKeyIsOpen = StorageHelper.getBooleanValue("debug_key_is_open", false);
                        boolean debugResourceIsDownload = StorageHelper.getBooleanValue("debug_resource_is_download", false);
                        boolean savedLanguageIsAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true);
                        if (debugKeyIsOpen || debugResourceIsDownload || !savedLanguageIsAuto) {
                            //调试模式开启
                            debugLanguage.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_on)));
                        } else {
                            //调试模式未开启
                            debugLanguage.setSubTitle(new SpannableString(mContext.getString(R.string.ty_debug_language_off)));
                        }
                        debugLanguage.setTag("language");
                        fillMenuData(debugLanguage);
                        debugLanguage.setUri(LinkIdProvider.getLinkId("multilingual_debug"));
                        debugLanguage.getData().setClick("1");
                        return debugLanguage;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取扫一扫设置Menu
     */
    public final MenuBean getScanMenu() {
        // Returns null when discovery is off, and buildConfigMenus then drops the entry.
        boolean isSupportScan = ConfigStore.getBoolean("is_open_home_device_discover",
                ServiceLocator.getContext().getResources().getBoolean(R.bool.is_open_home_device_discover));
        if (isSupportScan) {
            MenuBean scanMenu = new MenuBean();
            scanMenu.setTitle(TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover));
            boolean isClose = TYSecurityPreferenceGlobalUtil.getBoolean("home_device_discover_close");
            scanMenu.setSwitchMode(isClose ? 2 : 1);
            scanMenu.setTag("scan");
            fillMenuData(scanMenu);
            return scanMenu;
        }
        return null;
    }

    /**
     * 获取账号安全设置Menu
     */
    public final MenuBean getSecurityMenu() {
        // No fillMenuData call here, so this method sets no data on the item. The URI is the
        // literal account_and_safety, not a LinkIdProvider link.
        MenuBean security = new MenuBean();
        security.setTag("security");
        security.setTitle(ServiceLocator.getContext().getString(R.string.account_security));
        security.setUri("account_and_safety");
        security.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        return security;
    }

    /**
     * 获取个人信息Menu
     */
    public final MenuBean getAccountMenu() {
        MenuBean personalInfo = new MenuBean();
        personalInfo.setTitle(mContext.getString(R.string.ty_personal_data));
        personalInfo.setTag("account");
        fillMenuData(personalInfo);
        personalInfo.setUri(LinkIdProvider.getLinkId("personal_info"));
        personalInfo.getData().setClick("1");
        personalInfo.setItemContentDesc(mContext.getString(R.string.auto_test_center_account));
        return personalInfo;
    }

    /**
     * 获取声音设置Menu
     */
    public final MenuBean getSoundMenu() {
        MenuBean voiceSet = new MenuBean();
        voiceSet.setTitle(mContext.getString(R.string.setting_voice));
        voiceSet.setSwitchMode(PreferencesUtil.getBoolean("setting_voice_state", false)?
                1 : 2);
        voiceSet.setTag("sound");
        fillMenuData(voiceSet);
        return voiceSet;
    }

    public MenuBean getWeatherMenu() {
        MenuBean weatherMenu = new MenuBean();
        weatherMenu.setTitle(mContext.getString(R.string.personal_enable_weather_on_homepage));
        // Only the exact stored string false gives mode 2; any other stored value gives 1.
        weatherMenu.setSwitchMode(KeyValueStore.getString("setting_weather_state").equals("false")?
                2 : 1);
        weatherMenu.setTag("weather");
        fillMenuData(weatherMenu);
        return weatherMenu;

    }

    /**
     * 获取缓存设置Menu
     */
    public final MenuBean getCacheMenu() {
        // 缓存清理
        MenuBean cacheMenu = new MenuBean();
        cacheMenu.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // getCacheSize walks the cache directories on each call, including when getMenuByTag
        // builds this item for a dependency check.
        cacheMenu.setSubTitle(new SpannableString(getCacheSize()));
        cacheMenu.setTag("cache");
        fillMenuData(cacheMenu);
        cacheMenu.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        cacheMenu.getData().setClick("1");
        return cacheMenu;
    }

    /**
     * 获取关于设置Menu
     */
    public final MenuBean getAboutMenu() {
        // 关于
        MenuBean about = new MenuBean();
        about.setTitle(mContext.getString(R.string.menu_title_about));
        about.setTag("about");
        fillMenuData(about);
        about.setIconResId(R.drawable.personal_about_about);
        about.setIcon("ty_about_icon");
        about.setUri(LinkIdProvider.getLinkId("about"));
        about.getData().setClick("1");
        about.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        return about;
    }

    /**
     * 获取是否显示语言切换功能
     */
    public final MenuBean getLanguageDebugMenu() {
        // Null in the ONLINE environment, so the config entry for this tag adds nothing there.
        if (EnvironmentHelper.getEnvironmentType() == EnvironmentConfig.EnvironmentType.ONLINE) {
            return null;
        }
        MenuBean langDebug = new MenuBean();
        langDebug.setTitle(mContext.getString(R.string.setting_lang_title));
        langDebug.setSubTitle(new SpannableString(languages.get(languageIndex)));
        langDebug.setTag("language-debug");
        fillMenuData(langDebug);
        langDebug.getData().setClick("1");
        return langDebug;
    }

    /**
     * 获取推送设置Menu
     */
    public final MenuBean getPushMenu() {
        MenuBean pushBean = new MenuBean();
        pushBean.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        fillMenuData(pushBean);
        pushBean.setUri(LinkIdProvider.getLinkId("push_setting"));
        pushBean.getData().setClick("1");
        pushBean.setTag("push");
        return pushBean;
    }

    /**
     * 获取隐私设置Menu
     */
    public final MenuBean getPrivacyMenu() {
        MenuBean privacyMenu = new MenuBean();
        privacyMenu.setTitle(mContext.getString(R.string.ty_setting_fast_privacy));
        privacyMenu.setTag("privacySetting");
        privacyMenu.setUri(LinkIdProvider.getLinkId("privacy_setting"));
        return privacyMenu;
    }

    /**
     * 获取退出登录Menu
     */
    public MenuBean getLogoutMenu() {
        // Returns an item only when isLoggedIn reports false, and null otherwise.
        if (!isLoggedIn()) {
            MenuBean logoutMenu = new MenuBean();
            logoutMenu.setTitle(ServiceLocator.getContext().getString(R.string.logout));
            logoutMenu.setTag("logout");
            fillMenuData(logoutMenu);
            logoutMenu.getData().setClick("1");
            return logoutMenu;
        }
        return null;
    }

    /**
     * 获取网络诊断
     */
    public final MenuBean getNetworkMenu() {
        MenuBean networkDiagnosis = new MenuBean();
        networkDiagnosis.setTitle(mContext.getString(R.string.network_diagnosis));
        networkDiagnosis.setTag("network");
        networkDiagnosis.setUri(LinkIdProvider.getLinkId("netdiagnosis_home"));
        fillMenuData(networkDiagnosis);
        networkDiagnosis.getData().setClick("1");
        return networkDiagnosis;
    }

    /**
     * 获取温度单位设置Menu
     */
    public final MenuBean getTempUnitMenu() {
        MenuBean tempUnit = new MenuBean();
        tempUnit.setTitle(ServiceLocator.getContext().getString(R.string.temperature_unit));
        tempUnit.setSubTitle(new SpannableString(RegionUtils.getTempUnitName()));
        tempUnit.setTag("unit");
        tempUnit.setItemContentDesc(mContext.getString(R.string.auto_test_center_temp));
        return tempUnit;
    }

    /**
     * 获取Pad风格设置Menu
     */
    public final MenuBean getPadMenu() {
        // Offered only on pad or large screens; the switch is 1 when the stored pad style set by
        // setPadStyle is true.
        if (ScreenUtil2.isPad() || ScreenUtil2.isLargeScreen()) {
            MenuBean padBean = new MenuBean();
            padBean.setTag("pad");
            boolean isPadStyle = TYSecurityPreferenceGlobalUtil.getBoolean("app_ui_style_pad");
            padBean.setSwitchMode(isPadStyle ? 1 : 2);
            padBean.setTitle(ServiceLocator.getContext().getString(R.string.ty_setting_pad_switch));
            padBean.setItemContentDesc(mContext.getString(R.string.auto_test_setting_pad_switch));
            return padBean;
        }
        return null;
    }

    /**
     * 获取设备升级Menu
     */
    public final MenuBean getDeviceUpgradeMenu() {

        // getFamilyId gives 0 when no family service exists, and the admin check then decides on
        // that id.
        long homeId = getFamilyId();
        if (!isAdminOfHome(homeId)) {
            return null;
        }

        MenuBean upgradeBean = new MenuBean();
        upgradeBean.setTitle(mContext.getString(R.string.ty_device_upgrade_title));
        upgradeBean.setTag("deviceUpgrades");
        // The red dot follows the last successful firmware check, so it stays off until
        // checkFirmwareUpdate has posted its result.
        upgradeBean.setNeedShowRedDot(hasNewVersion);
        // Example: home 42 puts relationId 42 into the link params used to build the upgrade list
        // link.
        Map<String, String> params = new HashMap<>(1);
        params.put("relationId", String.valueOf(homeId));
        upgradeBean.setUri(LinkIdProvider.getLinkId("device_upgrades_list", params));
        return upgradeBean;
    }

    /**
     * 传入的服务模块标签获取对应模块的Menu
     * @param config
     */
    public final MenuBean getMenuByTag(MenuConfig config) {
        // Used by getConditionalMenu to test whether a dependency would show. A null config or
        // tag, or the empty tag, gives an untagged MenuBean, which counts as absent. Tags without
        // a case here, such as security, unit, darkColorMode, weather and deviceUpgrades, go to
        // getCustomMenu and count as present only when their config has a title.
        MenuBean tempMenu = new MenuBean();
        if (config==null || config.getTag() == null) {
            return tempMenu;
        }
        String tag = config.getTag();
        switch(tag) {
            case "account": {
                tempMenu = getAccountMenu();
                break;
            }
            case "sound": {
                tempMenu = getSoundMenu();
                break;
            }
            case "push": {
                tempMenu = getPushMenu();
                break;
            }
            case "scan": {
                tempMenu = getScanMenu();
                break;
            }
            case "about": {
                tempMenu = getAboutMenu();
                break;
            }
            case "privacySetting": {
                tempMenu = getPrivacyMenu();
                break;
            }
            case "network": {
                tempMenu = getNetworkMenu();
                break;
            }
            case "cache": {
                tempMenu = getCacheMenu();
                break;
            }
            case "language-debug": {
                tempMenu = getLanguageDebugMenu();
                break;
            }
            case "language": {
                tempMenu = getDebugLanguageMenu();
                break;
            }
            case "logout": {
                tempMenu = getLogoutMenu();
                break;
            }
            case "pad": {
                tempMenu = getPadMenu();
                break;
            }
            case "empty": {
                break;
            }
            default: {
                tempMenu = getCustomMenu(config);
                break;
            }
        }

        return tempMenu;
    }

    public final MenuBean getEmptyMenu(MenuConfig config) {
        // Copies the config's title size onto both the item and its data, setting the data
        // directly instead of through fillMenuData.
        MenuBean empty = new MenuBean();
        empty.setTag("empty");
        empty.setTitleSize(config.getTitleSize());
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag("empty");
        iMenuBean.setTitleSize(config.getTitleSize());
        empty.setData(iMenuBean);
        return empty;
    }

    /**
     * 解析本地JSON使用的辅助方法
     * @param config
     * @param list
     */
    public final MenuBean getConditionalMenu(MenuConfig config, List<MenuConfig> list) {
        // 如果 需要检查依赖, 那么 开始检测, 如果不存在, 那么不显示
        String[] count = config.getDependTags();
        // Without dependTags the separator is always shown. With them, it is shown only when some
        // config anywhere in the list has a depended-on tag whose builder yields a tagged item.
        // Example: dependTags of scan with a scan config but discovery off gives null from
        // getScanMenu, so the separator is dropped.
        if (count != null && count.length > 0) {
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                MenuConfig menuConfig = list.get(i);
                for (String tag : count) {
                    if (tag.equals(menuConfig.getTag())) {
                        MenuBean tempMenu = getMenuByTag(menuConfig);
                        if (tempMenu != null && !TextUtils.isEmpty(tempMenu.getTag())) {
                            // The break leaves only the tag loop; the outer loop keeps scanning
                            // the list, and only whether index is still -1 matters.
                            index = i;
                            break;
                        }
                    }
                }
            }
            if (index == -1) {
                return null;
            }
        }
        return getEmptyMenu(config);
    }

    /**
     * 将配置文件配置的Menu转换成appmain的Menu集合
     * @param configList
     */
    public final List<MenuBean> buildConfigMenus(List<MenuConfig> configList) {
        // Output order follows configList. Configs with an empty tag or the photo tag add nothing,
        // and a null result from any builder is skipped.
        List<MenuBean> menuBeans = new ArrayList<>();
        if(null != configList && configList.size() > 0) {
            for(int i = 0; i < configList.size(); i++) {
                MenuBean tempMenu = new MenuBean();
                MenuConfig config = configList.get(i);

                if(TextUtils.isEmpty(config.getTag())) {
                    continue;
                }

                switch(config.getTag()) {
                    case "account": {
                        tempMenu = getAccountMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "security": {
                        tempMenu = getSecurityMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "sound": {
                        tempMenu = getSoundMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "push": {
                        tempMenu = getPushMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "scan": {
                        tempMenu = getScanMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "unit": {
                        tempMenu = getTempUnitMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "darkColorMode": {
                        tempMenu = getDarkModeMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "photo": {
                        // 已删除
                        break;
                    }
                    case "about": {
                        tempMenu = getAboutMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "privacySetting": {
                        tempMenu = getPrivacyMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "network": {
                        tempMenu = getNetworkMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "cache": {
                        tempMenu = getCacheMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "language-debug": {
                        tempMenu = getLanguageDebugMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "language": {
                        tempMenu = getDebugLanguageMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "logout": {
                        tempMenu = getLogoutMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "pad": {
                        tempMenu = getPadMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "weather": {
                        tempMenu = getWeatherMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "deviceUpgrades": {
                        tempMenu = getDeviceUpgradeMenu();
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    case "empty": {
                        // 根据依赖的其他节点是否存在来决定是否展现本节点
                        tempMenu = getConditionalMenu(config, configList);
                        // The dependency check covers the whole config list, entries before and
                        // after this position alike.
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                    default: {
                        // Unknown tags become custom items built from the config's own title, icon
                        // and URI.
                        tempMenu = getCustomMenu(config);
                        if(null != tempMenu) {
                            menuBeans.add(tempMenu);
                        }
                        break;
                    }
                }
            }
        }

        return menuBeans;
    }

    /**
     * 获取非内置模块Menu
     * @param config
     */
    public final MenuBean getCustomMenu(MenuConfig config) {
        // The icon is looked up by drawable name in this app's package; 0 means no match, so no
        // icon is set. An exception is only printed, and the item goes on without an icon.
        MenuBean tempMenu = new MenuBean();
        if(null != config) {
            try {
                int res = mContext.getResources().getIdentifier(config.getIcon(), "drawable", mContext.getPackageName());
                if (res != 0) {
                    tempMenu.setIconResId(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有标题则不显示
            if(TextUtils.isEmpty(config.getTitle())) {
                return null;
            }
            tempMenu.setTitle(config.getTitle());
            if(!TextUtils.isEmpty(config.getUri())) {
                tempMenu.setUri(LinkIdProvider.getLinkId(config.getUri()));
            }

            tempMenu.setTag(config.getTag());
            // fillMenuData runs after the title and tag are set, so the data copy carries both.
            fillMenuData(tempMenu);
        }
        return tempMenu;
    }

    @Override
    public void logout() {
        // Clears the terms agreement flag and the stored speech websocket URL before any sign-out
        // step.
        PreferencesUtil.set("user_agree_terms", false);
        PreferencesUtil.set("key_speech_websocket_url", "");
        // When the finger service exists its calls run, and if its check returns true it receives
        // the current user; the user is read before logout2 starts.
        FingerService fingerService = ServiceLocator.findService(FingerService.class.getName());
        if (null != fingerService) {
            fingerService.s1().h();
            User serviceUser = TuyaHomeSdk.getUserInstance().getUser();
            if (fingerService.s1().q() && serviceUser != null) {
                fingerService.s1().updateUser(serviceUser);
            }
        }

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            ITuyaFacebookLogin facebookLogin = SocialLoginProvider.getFacebookLogin();
            // The social login sign-out runs only with a context, and only for users with
            // registration source 5 or outside the domestic region.
            if (null != facebookLogin && mContext != null && (user.getRegFrom() == 5
                    || !RegionChecker.isDomesticRegion())) {
                facebookLogin.logout();
            }
        }
        Logger2.INSTANCE.i("Nimbus-SettingModel", "logout preview");
        // Success reports code 4 with TRUE, and failure reports code 3 with the error code and
        // text, through the base model's result methods.
        LoginHelper.logout2(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                Logger2.INSTANCE.i("Nimbus-SettingModel", "logout onSuccess");
                resultSuccess(4, Boolean.TRUE);
            }

            @Override
            public void onError(String errorCode, String errorInfo) {
                Logger2.INSTANCE.e("Nimbus-SettingModel", "logout onError errorCode：" + errorCode + "，errorMsg：" + errorInfo);
                resultError(3, errorCode, errorInfo);
            }
        });
    }

    public final boolean isLoggedIn() {
        // False when no login service is registered.
        LoginUserService mLoginService = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (mLoginService != null) {
            return mLoginService.isLogin();
        }
        return false;
    }

    /**
     * 判断当前用户是否为那个家庭的管理员
     */
    public final boolean isAdminOfHome(long homeId) {
        // False when the home isn't in the cached home data.
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean == null) {
            return false;
        } else {
            return homeBean.isAdmin();
        }
    }

    /**
     * 获取当前家庭Id
     */
    public final long getFamilyId() {
        // Returns 0 when no family service is registered.
        AbsFamilyService service = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (null != service) {
            long homeId = service.w1();
            return homeId;
        }
        return 0;
    }

    public final void sendRefreshMessage() {
        // The same message the firmware check and user refresh callbacks post.
        mHandler.sendEmptyMessage(909);
    }

    public final void applyLanguage(int isOpen) {
        // Reports the value, then posts the refresh message; setPushEnabled passes 1 for open and
        // 0 for closed.
        SettingReporter.report(isOpen);
        mHandler.sendEmptyMessage(909);
    }

    public final void fillMenuData(MenuBean menuBean) {
        // Copies tag, title and subtitle as they are at call time into a new data object that
        // replaces any earlier one; values set on the MenuBean afterwards aren't copied. A null
        // subtitle becomes an empty string in the copy.
        IMenuBean data = new IMenuBean();
        data.setTag(menuBean.getTag());
        data.setTitle(menuBean.getTitle());
        data.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(data);
    }
}
