/*
 * Starts the user-agreement task, either unconditionally or only when the user-aggregation plugin
 * reports a logged-in user.
 */
package com.tuya.smart.initializer.custompipeline;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.sdk.user.model.IUser;

import unnamed.BaseScenarioType;
import unnamed.CacheCleaner;
import unnamed.LogFacade;

public class UserAgreeScenarioType extends BaseScenarioType {

    public static void startIfLoggedIn() {
        if (isUserLoggedIn()) {
            startUserAgreeTask();
        }
    }

    public static boolean isUserLoggedIn() {
        ITuyaUserAggregationPlugin aggregationService = PluginManager.service(ITuyaUserAggregationPlugin.class);
        // A missing plugin service, a missing user core manager or a user who is not logged in all
        // give false.
        if (aggregationService == null) return false;

        IUser user = aggregationService.getUserCoreManager();
        return user != null && user.isLogin();
    }

    public static void startUserAgreeTask() {
        LogFacade.info("UserAgreeScenarioType", "startUserAgree Task");
        // The task key is this class's fully qualified name written as a literal, so moving or
        // renaming the class means updating it.
        CacheCleaner.startTask("com.tuya.smart.initializer.custompipeline.UserAgreeScenarioType");
    }

}
