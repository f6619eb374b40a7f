/*
 * Plugin that collects app, network and user details into one AppInfo snapshot for a container.
 * getConstants() reads the app key, region and ttid from the network layer and the version and
 * package name from the context. It also reads the country code and time zone from common
 * utilities, stored config from a key-value store, and the current time stamp. The phone code is
 * added only when a logged-in user is found. Each call builds a new AppInfo.
 */
package com.tuya.smart.plugin.tyuniappinfomanager;

import com.tuya.android.universal.base.TYUniBasePlugin;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.plugin.tyuniappinfomanager.bean.AppInfo;

import unnamed.AppUtils;
import unnamed.KeyValueStore;
import unnamed.ServiceLocator;
import unnamed.UniContext;

public class TYUniAppInfoManager extends TYUniBasePlugin implements ITYUniAppInfoManagerSpec {

    public TYUniAppInfoManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * Returns null if the user plugin or its core manager is unavailable, so callers must check
     * the result.
     */
    private User getUser() {
        ITuyaUserAggregationPlugin userPlugin = PluginManager.service(ITuyaUserAggregationPlugin.class);
        if (userPlugin != null) {
            IUser iUser = userPlugin.getUserCoreManager();
            if (iUser != null) {
                return iUser.getUser();
            }
        }
        return null;
    }

    public AppInfo getConstants() {
        AppInfo resultBean = new AppInfo();
        resultBean.appKey = TuyaSmartNetWork.mAppId;
        resultBean.appVersion = AppUtils.getVersionName(getUniContext().getContext());
        resultBean.bundleId = getUniContext().getContext().getPackageName();
        resultBean.countryCode = TyCommonUtil.getCountryCode(getUniContext().getContext(), "");
        AbsIconFontService absIconFontService = (AbsIconFontService)ServiceLocator.getInstance().getService(AbsIconFontService.class.getName());
        // Fall back to the stored map when no icon font service is registered
        resultBean.iconfontNameMap = absIconFontService != null? absIconFontService.getIconFontNameMap(): KeyValueStore.get("fonts_icon_name");
        // Read straight from the key-value store, with no service lookup, unlike the icon font map
        // above.
        resultBean.panelCommonConfig = KeyValueStore.get("panel_common_config");
        User user = getUser();
        // Without a user, phoneCode stays unset while every other field is still filled.
        if (user != null) {
            resultBean.phoneCode = user.getPhoneCode();
        }
        resultBean.region = TuyaSmartNetWork.getRegion();
        // Read from TimeStampManager when getConstants() runs, so the snapshot carries the time of
        // this call.
        resultBean.timestamp = TimeStampManager.instance().getCurrentTimeStamp();
        resultBean.timezoneId = TyCommonUtil.getTimeZoneId();
        resultBean.ttid = TuyaSmartNetWork.getTtid();

        return resultBean;
    }
}
