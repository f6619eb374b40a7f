/*
 * Resolves and caches one gateway host for single-region mode, taken from a string resource chosen
 * by environment. getServerHostUrl picks the resource name via getEnvHostResId, reads it once and
 * keeps the result in mServerHostUrl. A missing or empty resource is remembered as NO_CONFIG, so
 * later calls return empty without another lookup until resetSingleServerHost clears the cache.
 */
package com.tuya.smart.fusion.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

import unnamed.EnvironmentConfig;

public class FusionSingleRegion {
    private static final String HOST_RES_ONLINE = "fusion_gateway_online";
    private static final String HOST_RES_DAILY = "fusion_gateway_daily";
    private static final String HOST_RES_PREVIEW = "fusion_gateway_preview";
    private static final String TAG = "FusionSingleRegion";
    /**
     * Sentinel stored in mServerHostUrl meaning the lookup ran and found nothing; callers see it
     * as an empty string.
     */
    private static final String NO_CONFIG = "NO_CONFIG";

    private String mServerHostUrl = null;

    /**
     * Explicit customEnv values 1, 2 and 3 map to the online, preview and daily resource names.
     * Any other value, such as the manager's default -1, falls back to the debug service's current
     * environment; with no debug service or another environment the online name stays. Returns 0
     * when the app package has no string with that name.
     */
    private int getEnvHostResId(Context context, int customEnv) {
        L.d(TAG, "getEnvHostResId- customEnv:" + customEnv);

        EnvironmentConfig.EnvironmentType envTag = null;
        String standardResId = HOST_RES_ONLINE;

        if (FusionRegionGwManager.ENV_TAG_ONLINE == customEnv) {

        } else if (FusionRegionGwManager.ENV_TAG_PREVIEW == customEnv) {
            standardResId = HOST_RES_PREVIEW;
        } else if (FusionRegionGwManager.ENV_TAG_DAILY == customEnv) {
            standardResId = HOST_RES_DAILY;
        } else {
            AbstractDebugConfigService abstractDebugConfigService = FusionGatewayUtil.getDebugService();
            if (abstractDebugConfigService != null) {
                envTag = abstractDebugConfigService.getCurrentEnvironment();
            }
            L.d(TAG, "getEnvHostResId- envTag:" + (envTag == null ? "Null" : envTag.name()));
            if (envTag.ONLINE == envTag) {
                standardResId = HOST_RES_ONLINE;
            } else if (envTag.PREVIEW == envTag) {
                standardResId = HOST_RES_PREVIEW;
            } else if (envTag.DAILY == envTag) {
                standardResId = HOST_RES_DAILY;
            }
        }

        L.d(TAG, "getEnvHostResId- resStr:" + standardResId);
        if (!TextUtils.isEmpty(standardResId)) {
            return context.getResources().getIdentifier(standardResId, "string", context.getPackageName());
        }
        return 0;
    }


    public String getServerHostUrl(int customEnv) {
        if (NO_CONFIG.equals(mServerHostUrl)) {
            // 已确认无配置
            return "";
        }
        if (!TextUtils.isEmpty(mServerHostUrl)) {
            L.d(TAG, "getServerHostUrl- found:" + mServerHostUrl);
            return mServerHostUrl;
        }

        // Only reached on the first call or after a reset, so the resource lookup happens once per
        // cache lifetime.
        Context context = TuyaSdk.getApplication().getApplicationContext();
        if (context != null) {
            int hostResId = getEnvHostResId(context, customEnv);
            L.d(TAG, "getServerHostUrl- hostResId:" + hostResId);
            if (hostResId != 0) {
                mServerHostUrl = context.getResources().getString(hostResId);
            }

        }
        L.d(TAG, "getServerHostUrl- host res get:" + mServerHostUrl);
        if (TextUtils.isEmpty(mServerHostUrl)) {
            mServerHostUrl = NO_CONFIG;
            return "";
        }
        return mServerHostUrl;
    }

    public void resetSingleServerHost() {
        mServerHostUrl = null;
    }
}
