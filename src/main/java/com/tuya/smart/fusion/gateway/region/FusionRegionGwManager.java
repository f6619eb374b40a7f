/*
 * Routes gateway requests to a per-region host. A region code is looked up in the in-memory map
 * (seeded with built-in AZ and EU entries), then once in the domain JSON saved in secure
 * preferences, then by a network fetch that merges into the map and saves the raw JSON with a
 * timestamp. A hit yields the online or preview URL by custom or debug environment; single-region
 * mode skips all this and asks FusionSingleRegion for one host.
 */
package com.tuya.smart.fusion.gateway.region;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.fusion.gateway.FusionGatewayUtil;
import com.tuya.smart.fusion.gateway.FusionSingleRegion;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.EnvironmentConfig;

/**
 * 网关地区路由
 */
public class FusionRegionGwManager {

    private static final String TAG = "fRegionGwMng";

    public static final String TAG_US = "AZ";
    public static final String TAG_EU = "EU";
    public static final String TAG_CN = "AY";

    private static final String HOST_SUFFIX = "api.json";
    /**
     * One day: 1*24*60*60*1000 = 86,400,000 ms, the default refresh period for checkAndUpdate.
     */
    private static final long CONFIG_UPDATE_PERIOD = 1*24*60*60*1000;

    private static final String SP_FILE = "fusion_gw_config";
    private static final String SP_NAME_UPDATE_TIME = "fusion_gw_config";
    /**
     * Key under which the raw domain response JSON is saved; readDomainData parses it back with
     * the same response class.
     */
    private static final String SP_NAME_DOMAIN_DATA = "fusion_gw_data";

    private static final String ERROR_DOMAIN = "domain error";
    private static final String ERROR_REGION = "region error";

    @Deprecated
    public static final int ENV_TAG_DAILY = 3;
    /**
     * setCustomEnv values 1 and 2 force the online or preview URL here. Any other value, including
     * the initial -1 and 3, defers to mAppEnv, though FusionSingleRegion still maps 3 to its daily
     * resource.
     */
    public static final int ENV_TAG_ONLINE = 1;
    public static final int ENV_TAG_PREVIEW = 2;
    // 默认靠自动识别

    private int mCustomEnv = -1;

    // region code, domain
    private Map<String, FusionGwDomain> mDomains;

    private FusionSingleRegion mSingleManager;

    private boolean isSingleRegion = false;

    /**
     * volatile so a period set on one thread is seen by checkAndUpdate on another.
     */
    private volatile long mUpdatePeriod = CONFIG_UPDATE_PERIOD;

    /**
     * Runs once. The map is concurrent since the caller thread, executor tasks and network
     * callbacks may all touch it; mAppEnv is set only here, so later environment switches are not
     * seen.
     */
    private FusionRegionGwManager() {

        if (mDomains==null) {
            mDomains = new ConcurrentHashMap<>();
            mDomains.putAll(FusionGatewayUtil.getDefaultDomains());
        }

        AbstractDebugConfigService abstractDebugConfigService = FusionGatewayUtil.getDebugService();
        if (abstractDebugConfigService != null) {
            mAppEnv = abstractDebugConfigService.getCurrentEnvironment();
        }
    }


    public static class Holder {
        private static final FusionRegionGwManager mInstance =  new FusionRegionGwManager();

        private Holder() {
        }
    }

    public static FusionRegionGwManager getInstance() {
        return Holder.mInstance;
    }

    public void setCustomEnv(int customEnv) {
        mCustomEnv = customEnv;
    }

    public void setSingleRegion(boolean isSingleRegion) {
        this.isSingleRegion = isSingleRegion;
        // Each true call makes a new FusionSingleRegion, dropping any cached host.
        if (isSingleRegion) {
            mSingleManager = new FusionSingleRegion();
        }
    }

    public void setUpdatePeriod(long updatePeriod) {
        mUpdatePeriod = updatePeriod;
    }

    private EnvironmentConfig.EnvironmentType mAppEnv;

    /**
     * Null entries and entries with an empty region code are skipped.
     */
    public void addRegionConfig(List<FusionGwDomain> configs) {
        // 可自定义额外配置,同区域码会覆盖原有
        if (configs != null && !configs.isEmpty()) {
            for (FusionGwDomain config : configs) {
                if (config != null) {
                    if (!TextUtils.isEmpty(config.getRegionCode())) {
                        mDomains.put(config.getRegionCode(), config);
                    }
                }
            }
        }
    }

    /**
     * Refetches in the background when the saved fetch time is more than mUpdatePeriod old. For
     * example, saved at t and called at t+90,000,000 with the default period gives a gap over
     * 86,400,000, so it fires. Time is saved only after a non-empty response, so failures retry on
     * the next call.
     */
    public void checkAndUpdate() {
        long updateTime = getUpdateTime();
        long gap = System.currentTimeMillis() - updateTime;
        if (gap > mUpdatePeriod) {
            // 过期后重新拉取
            requestAndUpdateCache(null);
        }
    }

    /**
     * Set after the first preference read; afterwards a map miss goes straight to the network
     * step.
     */
    private volatile boolean hasReadFile = false;

    /**
     * A null callback makes this a no-op, an empty region code reports ERROR_REGION, and
     * single-region mode answers at once with the single host, which may be empty.
     */
    public void enqueueServerUrl(final String regionCode, final IServerUrlCallback callback) {
        L.i(TAG, "enqueueServerUrl region: " + regionCode);

        if (callback==null) {
            return;
        }
        if (TextUtils.isEmpty(regionCode)) {
            callback.onError(ERROR_REGION, "region code is empty");
            return;
        }

        if (isSingleRegion) {
            callback.onSuccess(getSingleHostUrl());
            return;
        }

        // RegionCode不区分大小写
        enqueueStep1(regionCode, callback);
    }

    private void enqueueStep1(final String regionCode, final IServerUrlCallback callback) {
        L.i(TAG, "enqueueStep1 start, hasReadFile:" + hasReadFile);
        // A memory hit answers synchronously on the caller's thread.
        FusionGwDomain fusionGwDomain = mDomains.get(regionCode.toUpperCase());
        if (fusionGwDomain==null) {
            L.i(TAG, regionCode+": no domain in Map");
            if (hasReadFile) {
                enqueueStep3(regionCode, callback);
            } else {
                enqueueStep2(regionCode, callback);
            }
        } else {
            L.i(TAG, "enqueueStep1 success");
            callback.onSuccess(chooseUrlByEnv(fusionGwDomain));
        }
    }
    private void enqueueStep2(final String regionCode, final IServerUrlCallback callback) {
        L.i(TAG, "enqueueStep2 start");
        // Runs as an executor task, so the callback may fire off the caller's thread; concurrent
        // first misses may both read, which readDomainData's lock serializes.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                readDomainData();
                hasReadFile = true;
                FusionGwDomain fusionGwDomain = mDomains.get(regionCode.toUpperCase());

                if (fusionGwDomain!=null) {
                    L.i(TAG, "enqueueStep2 success");
                    callback.onSuccess(chooseUrlByEnv(fusionGwDomain));
                } else {
                    enqueueStep3(regionCode, callback);
                }
            }
        });
    }
    private void enqueueStep3(final String regionCode, final IServerUrlCallback callback) {
        L.i(TAG, "enqueueStep3 start");
        // 发起请求
        requestAndUpdateCache(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                FusionGwDomain fusionGwDomain = mDomains.get(regionCode.toUpperCase());
                if (fusionGwDomain!=null) {
                    L.i(TAG, "enqueueStep3 success");
                    callback.onSuccess(chooseUrlByEnv(fusionGwDomain));
                    return;
                }
                L.i(TAG, "enqueueStep3 error: " + regionCode + " no domain in remote data");
                callback.onError(ERROR_DOMAIN, regionCode +": no domain in remote data");
            }
        });
    }


    /**
     * 根据mCustomEnv 或 Debug环境选择不同的url
     */
    private String chooseUrlByEnv(FusionGwDomain fusionGwDomain) {
        L.i(TAG, "chooseUrlByEnv- mCustom=" + mCustomEnv + " | mAppEnv=" + mAppEnv);
        // Custom env 1 picks the online URL and 2 the preview one. Otherwise only a PREVIEW app
        // environment picks preview, and ONLINE, DAILY or none fall back to online.
        if (FusionRegionGwManager.ENV_TAG_ONLINE == mCustomEnv) {
            return fusionGwDomain.getSolutionApiUrl();
        } else if (FusionRegionGwManager.ENV_TAG_PREVIEW == mCustomEnv) {
            return fusionGwDomain.getPreSolutionApiUrl();
        } else {
            if (EnvironmentConfig.EnvironmentType.ONLINE == mAppEnv) {
                return fusionGwDomain.getSolutionApiUrl();
            } else if (EnvironmentConfig.EnvironmentType.PREVIEW == mAppEnv) {
                return fusionGwDomain.getPreSolutionApiUrl();
            } else if (EnvironmentConfig.EnvironmentType.DAILY == mAppEnv) {
                return fusionGwDomain.getSolutionApiUrl();
            } else {
                // 默认不用daily
                return fusionGwDomain.getSolutionApiUrl();
            }
        }
    }


    /**
     * Same choice as chooseUrlByEnv but between the US hosts, used for the domain table request;
     * these are null if default domains were built without an application.
     */
    public String getDomainObtainUrlByEnv() {
        L.i(TAG, "getDomainObtainUrlByEnv- mCustom=" + mCustomEnv + " | mAppEnv=" + mAppEnv);
        if (FusionRegionGwManager.ENV_TAG_ONLINE == mCustomEnv) {
            return FusionGatewayUtil.HOST_US_ONLINE;
        } else if (FusionRegionGwManager.ENV_TAG_PREVIEW == mCustomEnv) {
            return FusionGatewayUtil.HOST_US_PRE;
        } else {
            if (EnvironmentConfig.EnvironmentType.ONLINE == mAppEnv) {
                return FusionGatewayUtil.HOST_US_ONLINE;
            } else if (EnvironmentConfig.EnvironmentType.PREVIEW == mAppEnv) {
                return FusionGatewayUtil.HOST_US_PRE;
            } else if (EnvironmentConfig.EnvironmentType.DAILY == mAppEnv) {
                return FusionGatewayUtil.HOST_US_ONLINE;
            } else {
                // 默认不用daily
                return FusionGatewayUtil.HOST_US_ONLINE;
            }
        }
    }

    private void checkDomain(FusionGwDomain fusionGwDomain) {
        fusionGwDomain.setSolutionApiUrl(getValidUrl(fusionGwDomain.getSolutionApiUrl()));
        fusionGwDomain.setPreSolutionApiUrl(getValidUrl(fusionGwDomain.getPreSolutionApiUrl()));
    }

    /**
     * 'gw/v1' and 'gw/v1/' both become 'gw/v1/api.json', a URL already ending in api.json is kept,
     * and null or empty is returned unchanged.
     */
    private String getValidUrl(String url) {
        String validUrl;
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.endsWith(HOST_SUFFIX)) {
            validUrl=  url;
        } else {
            if ('/'==url.charAt(url.length()-1)) {
                validUrl=  url + HOST_SUFFIX;
            } else {
                validUrl=  url + "/" + HOST_SUFFIX;
            }
        }
        return validUrl;
    }

    /**
     * Used by enqueueServerUrl's single-region branch and by FusionGatewayApiParam; empty when
     * single-region mode was never enabled or no host resource exists.
     */
    public String getSingleHostUrl() {
        if (mSingleManager != null) {
            return mSingleManager.getServerHostUrl(mCustomEnv);
        }
        return "";
    }

    /**
     * The cached single host does not follow later setCustomEnv calls; clearing it makes the next
     * getSingleHostUrl read resources again.
     */
    public void resetSingleHost() {
        if (mSingleManager != null) {
            mSingleManager.resetSingleServerHost();
        }
    }

    /**
     * Each call issues a new request; callback may be null, as from checkAndUpdate.
     */
    private void requestAndUpdateCache(final IResultCallback callback) {
        FusionRegionGwBusiness fusionRegionGwBusiness = new FusionRegionGwBusiness();
        fusionRegionGwBusiness.requestDomainConfig(new Business.ResultListener<String>(){
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String error) {
                L.i(TAG , "checkAndUpdate- onFailure: "+bizResponse.getErrorCode()+ " | "+bizResponse.getErrorMsg());
                if (callback!=null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String error) {
                L.d(TAG , "checkAndUpdate- onSuccess: " + result);
                // 存文件
                saveResponseData(result);
                if (callback!=null) {
                    callback.onSuccess();
                }
            }
        });
    }
    /**
     * Empty text or an empty allDomain list leaves the map and storage untouched. Otherwise
     * entries merge at once, and the raw JSON and current time are saved on an executor task.
     */
    private void saveResponseData(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        FusionRegionGwConfigResp domains = JSON.parseObject(result, FusionRegionGwConfigResp.class);
        L.i(TAG, "saveResponseData- domains is not null ? --> " + (domains!=null));
        if (domains==null || domains.getAllDomain()==null || domains.getAllDomain().isEmpty()) {
            L.i(TAG, "saveResponseData- fail: domains is null or empty");
            return;
        }
        domainRespToMap(domains);
        // 存文件
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                saveUpdateTime(System.currentTimeMillis());
                saveDomainData(result);
            }
        });
    }

    private void domainRespToMap(FusionRegionGwConfigResp domains) {
        List<FusionGwDomain> allDomain = domains.getAllDomain();
        // Collected first, then merged with putAll, so codes missing from this response keep their
        // old entries; keys are upper-cased to match lookups.
        Map<String, FusionGwDomain> newList = new HashMap<>();
        for (FusionGwDomain domain : allDomain) {
            if (TextUtils.isEmpty(domain.getRegionCode())) {
                continue;
            }
            checkDomain(domain);
            newList.put(domain.getRegionCode().toUpperCase(), domain);
        }
        mDomains.putAll(newList);
    }

    /**
     * Saved JSON takes the same path as a fresh response, so URLs are normalized again; nothing
     * saved means nothing merged.
     */
    private synchronized void readDomainData() {
        String domainJson = TYSecurityPreferenceGlobalUtil.getString(SP_NAME_DOMAIN_DATA);
        if (TextUtils.isEmpty(domainJson)) {
            return;
        }
        FusionRegionGwConfigResp configResp = JSON.parseObject(domainJson, FusionRegionGwConfigResp.class);
        if (configResp!=null) {
            domainRespToMap(configResp);
        }
    }

    private synchronized void saveDomainData(String result) {
        TYSecurityPreferenceGlobalUtil.set(SP_NAME_DOMAIN_DATA, result);
    }

    private synchronized long getUpdateTime() {
        return TYSecurityPreferenceGlobalUtil.getLong(SP_FILE);
    }
    private synchronized void saveUpdateTime(long time) {
        TYSecurityPreferenceGlobalUtil.set(SP_FILE, time);
    }

}
