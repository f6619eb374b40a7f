/*
 * Runs the "lightning" device activation in two phases. In the search phase, each mesh device id
 * starts a lightning search, and MQTT results come back through onResult as LightningSearchBean
 * objects for the search listener. In the activation phase, the chosen beans are grouped by server
 * id, and each distinct non-negative sl value is gathered into slConfigMap and filled by server
 * requests. Configuration then starts on each server's device model, with or without the fetched
 * rc list. A token checker with a main-thread timeout reports devices online. Those devices pass
 * through cacheDevice to the activator listener, while three report methods log events from the
 * activeRecord taken from the checker.
 */
package com.tuya.sdk.hardware;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LightningSearchResult;

/**
 * The instance registers itself both as the MQTT listener for search results and as the listener
 * of the token checker, so those callbacks land on the shared fields below.
 */
public class LightningDevActiveManager extends BasePresenter implements ITuyaLightningActivator, IDeviceMqttProtocolListener, ICheckDevActiveStatusByTokenListener {
    public static final String TAG = "TuyaLightningDevActiveManager";
    public ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);
    /**
     * Either this or pskConfigType is written as "type" into every event map, chosen by pskUsed at
     * the moment of reporting.
     */
    public String lightningConfigType = "wifi_config_lightning";
    public String pskConfigType = "wifi_config_lightning_2";

    public ITuyaDevActivatorListener activatorListener;
    public ICheckDevAcitveStatusByToken tokenChecker;
    public ITuyaLightningSearchListener searchListener;
    public String token;
    /**
     * Reset by each startActive and set true once any selected device has a non-negative sl.
     */
    public boolean pskUsed = false;
    public List<String> searchDevIds;
    public Map<String, LightningSearchBean> searchBeans = new ConcurrentHashMap<>();
    /**
     * Keys are sl values and values are rc strings, starting as "" and overwritten by
     * requestSlConfigs; SparseArray keeps keys sorted, so later iteration runs in ascending sl
     * order.
     */
    public SparseArray<String> slConfigMap = new SparseArray<>();
    public static final int MSG_TIMEOUT = 1;
    /**
     * Null until a LightningTokenChecker exists; each report method reloads it from the checker
     * before use.
     */
    public ActivatorState activeRecord;

    /**
     * Runs on the main looper; startTokenCheck posts MSG_TIMEOUT, and stopActive and
     * notifyActiveSuccess remove it, so it fires only if neither happened in time.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                // Error 1006 and the finish event are sent only when a listener is set, but
                // onDestroy runs on every timeout.
                if (activatorListener != null) {
                    activatorListener.onError("1006", "time out");
                    reportActiveFinish();
                }
                onDestroy();
            }
            return false;
        }
    });
    public ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

    @Override
    public void startSearch(List<String> devOfMeshIds, long searchTimeout, long searchPeriod, ITuyaLightningSearchListener listener) {
        if (devicePlugin == null) {
            return;
        }
        // An empty list returns before the listener is stored or the MQTT listener registered, so
        // no results will be delivered.
        if (devOfMeshIds == null || devOfMeshIds.isEmpty()) {
            return;
        }
        searchListener = listener;
        searchDevIds = devOfMeshIds;

        //只有注册 LightningSearchResult 才触发相关的搜索 onResult 回调
        devicePlugin.getTuyaSmartDeviceInstance().registerDeviceMqttListener(LightningSearchResult.class, this);

        // The per-device callback is empty; found devices arrive only through onResult, which
        // needs the registration above.
        for (String devId : devOfMeshIds) {
            IDevModel devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), devId);
            if (devModel == null) {
                continue;
            }
            devModel.startLightingSearchExecute(devId, searchTimeout, searchPeriod, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    public void stopSearch() {
        if (devicePlugin == null) {
            return;
        }
        // Uses the ids from the last startSearch; the list is not cleared here, so a second call
        // sends the stop requests again.
        if (searchDevIds == null || searchDevIds.isEmpty()) {
            return;
        }
        for (String devId : searchDevIds) {
            IDevModel devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), devId);
            if (devModel == null) {
                continue;
            }
            devModel.stopLightingSearchExecute(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }

        // After this, no further LightningSearchResult reaches onResult.
        devicePlugin.getTuyaSmartDeviceInstance().unRegisterDeviceMqttListener(LightningSearchResult.class, this);
    }

    /**
     * 按照服务id分组获取uuid
     */
    public final Map<String, List<String>> groupUuidsByServerId(List<LightningSearchBean> lightningSearchBeanList) {
        Map<String, List<String>> serverIdUuidMap = new HashMap<>();
        if (lightningSearchBeanList == null || lightningSearchBeanList.isEmpty()) {
            return serverIdUuidMap;
        }

        // Example: beans (A,u1), (B,u2), (A,u3) give {A:[u1,u3], B:[u2]}, with order inside each
        // list following the input; a repeated uuid is added again.
        for (LightningSearchBean lightningSearchBean : lightningSearchBeanList) {
            if (serverIdUuidMap.containsKey(lightningSearchBean.getServerId())) {
                serverIdUuidMap.get(lightningSearchBean.getServerId()).add(lightningSearchBean.getUuid());
            } else {
                List<String> uuidList = new ArrayList<>();
                uuidList.add(lightningSearchBean.getUuid());
                serverIdUuidMap.put(lightningSearchBean.getServerId(), uuidList);
            }
        }
        return serverIdUuidMap;
    }

    @Override
    public void startActive(TuyaLightningDevActivatorBuilder builder) {
        L.i(TAG, "[startActive] start Lightning Activator");
        if (builder == null) {
            return;
        }
        if (devicePlugin == null) {
            return;
        }

        // 按服务ID 将uuid 进行分组
        // 建立uuid sl 映射 map
        final Map<String, List<String>> lightningMap = groupUuidsByServerId(builder.getLightningSearchBeanList());
        // An empty grouping returns before the listener and token are stored, so no token check or
        // timeout starts.
        if (lightningMap.isEmpty()) {
            return;
        }
        // Maps uuid to sl; a uuid listed twice keeps the sl of its last bean.
        Map<String, Integer> uuidSlRelMap = new HashMap<>();
        for (LightningSearchBean lightningSearchBean : builder.getLightningSearchBeanList()) {
            uuidSlRelMap.put(lightningSearchBean.getUuid(), lightningSearchBean.getSl());
        }

        activatorListener = builder.getListener();
        long timeOut = builder.getTimeOut();
        token = builder.getToken();

        // A fresh map each call keeps sl entries from an earlier activation out of this one.
        slConfigMap = new SparseArray<>();
        pskUsed = false;
        for (String serverId : lightningMap.keySet()) {
            List<String> uuids = lightningMap.get(serverId);
            if (uuids == null || uuids.isEmpty()) {
                continue;
            }
            for (String lightningUuid : uuids) {
                // Skips uuids whose sl entry is null.
                if (uuidSlRelMap.get(lightningUuid) == null) {
                    continue;
                }
                int sl = uuidSlRelMap.get(lightningUuid);

                // A negative sl means the device takes no PSK. Example: devices with sl 0, 2, 2
                // and -1 give keys {0,2}, so each distinct sl is requested once.
                if (sl < 0) {
                    L.e(TAG, "[startActive] device sl is:" + sl + ", No request required PSK");
                    continue;
                }
                if (!pskUsed) {
                    pskUsed = true;
                }
                slConfigMap.put(sl, "");// 目前默认是空白字符串

            }
        }

        //如果需要PSK配网
        if (slConfigMap != null && slConfigMap.size() > 0) {
            requestSlConfigs(slConfigMap, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "[startActive] getSlConfig error:" + code + ",msg:" + error);

                    //失败则直接启动配网，不使用PSK
                    for (String serverId : lightningMap.keySet()) {
                        List<String> uuids = lightningMap.get(serverId);
                        if (uuids == null || uuids.isEmpty()) {
                            continue;
                        }
                        // All servers share the same rc list in the PSK path, whichever sl values
                        // their own devices carry.
                        startLightingConfigExecute(serverId, uuids, new SparseArray<String>());
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "[startActive] getSlConfig success");
                    //通过成功则直接将数据一并透传给sdk
                    for (String serverId : lightningMap.keySet()) {
                        List<String> uuids = lightningMap.get(serverId);
                        if (uuids == null || uuids.isEmpty()) {
                            continue;
                        }
                        startLightingConfigExecute(serverId, uuids, slConfigMap);
                    }
                }
            });
        } else {
            for (String serverId : lightningMap.keySet()) {
                List<String> uuids = lightningMap.get(serverId);
                if (uuids == null || uuids.isEmpty()) {
                    continue;
                }
                startLightingConfigExecute(serverId, uuids, new SparseArray<String>());
            }
        }

        // Runs right after the sl requests are sent, without waiting for them, so the timeout also
        // covers the time spent fetching configs.
        startTokenCheck(token, timeOut);
    }


    /**
     * Called after each response arrives. It returns silently while any entry fails
     * RcsChecker.hasInvalidRcs, so onSuccess comes only once every entry passes. A null callback
     * does nothing.
     */
    public final void checkSlConfigResult(SparseArray<String> slConfigMap, IResultCallback iResultCallback) {
        if (iResultCallback == null) {
            return;
        }
        for (int i = 0; i < slConfigMap.size(); i++) {
            int key = slConfigMap.keyAt(i);
            String rcs = slConfigMap.get(key);
            if (RcsChecker.hasInvalidRcs(rcs)) {
                return;
            }

        }
        iResultCallback.onSuccess();
    }

    public final void requestSlConfigs(final SparseArray<String> slConfigMap, final IResultCallback iResultCallback) {
        // Shared by all requests, so only the first failure reaches onError and later failures are
        // only logged.
        final AtomicBoolean errorReported = new AtomicBoolean(false);
        for (int i = 0; i < slConfigMap.size(); i++) {
            final int sl = slConfigMap.keyAt(i);
            // startActive never stores negative keys, but this still keeps them from being
            // requested.
            if (sl < 0) {
                continue;
            }
            SlConfigRequester slConfigRequester = new SlConfigRequester();
            slConfigRequester.requestSlConfig(sl, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse error, String errorMsg, String errorCode) {
                    L.e(TAG, "[getSlConfig] onFailure:" + error.getErrorMsg());
                    if (!errorReported.compareAndSet(false, true)) {
                        return;
                    }
                    iResultCallback.onError(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse success, String result, String apiVersion) {
                    // The response is stored before the check, so each check sees every response
                    // received so far.
                    slConfigMap.put(sl, result);
                    checkSlConfigResult(slConfigMap, iResultCallback);
                }
            });
        }
    }

    @Override
    public void stopActive() {
        L.i(TAG, "[stopActive] stop Lightning Activator");
        // Stops only token watching and the timeout; device-side configuration is stopped per
        // server through cancel.
        if (tokenChecker != null) {
            tokenChecker.stopSearch();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
    }

    @Override
    public void cancel(List<LightningSearchBean> lightningSearchBeans) {
        L.e(TAG, "[cancel] stop Lightning Activator");
        if (devicePlugin == null) {
            return;
        }

        // Each server's device model is asked to stop configuration for just that server's uuids.
        Map<String, List<String>> map = groupUuidsByServerId(lightningSearchBeans);
        if (!map.isEmpty()) {
            for (String serverId : map.keySet()) {
                List<String> lightingUuidList = map.get(serverId);
                IDevModel devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
                if (devModel == null) {
                    continue;
                }
                devModel.stopLightingConfigExecute(serverId, lightingUuidList, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> list) {
        // Null or empty lists are ignored; otherwise error 1007 carries the list as a JSON string.
        // The timeout is left running.
        if (activatorListener != null && list != null && list.size() > 0) {
            activatorListener.onError("1007", JSON.toJSONString(list));

            reportActiveResult();
        }
    }

    @Override
    public void onFind(List<GwDevResp> list) {
    }

    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        if (devicePlugin == null) {
            return;
        }
        // The gateway response is converted to a DeviceBean, then handed to cacheDevice, which
        // leads to notifyActiveSuccess.
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().gwToDeviceBean(gwDevResp);
        cacheDevice(deviceBean);
    }

    @Override
    public void onResult(Object uri) {
        // Only the registered LightningSearchResult type is handled; its five fields are copied
        // into a new bean for the listener.
        if (uri instanceof LightningSearchResult) {
            LightningSearchResult result = (LightningSearchResult) uri;
            LightningSearchBean lightningSearchBean = new LightningSearchBean();
            lightningSearchBean.setMac(result.getMac());
            lightningSearchBean.setPid(result.getPid());
            lightningSearchBean.setUuid(result.getUuid());
            lightningSearchBean.setServerId(result.getServerId());
            lightningSearchBean.setSl(result.getSl());
            if (searchListener != null) {
                searchListener.onSearchResponse(lightningSearchBean);
            }
        }
    }

    /**
     * Callers check devicePlugin before reaching this, since it is dereferenced without a check.
     */
    public final void startLightingConfigExecute(String serverId, List<String> lightningUuids, @NonNull SparseArray<String> slConfigMap) {
        IDevModel devModel = devicePlugin.getDevModel(TuyaBaseSdk.getApplication(), serverId);
        if (devModel == null) {
            return;
        }

        //如果没有PSK，走老逻辑
        if (slConfigMap.size() == 0) {
            L.i(TAG, "[startLightingConfigExecute] slConfigMap.size() == 0, not support PSK");
            devModel.startLightingConfigExecute(serverId, token, lightningUuids, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
            return;
        }

        JSONArray rcsStrList = new JSONArray();
        // Builds one object per sl with the stored string parsed as JSON. Example: {0:s0, 2:s2}
        // gives [{"sl":0,"rc":parse(s0)}, {"sl":2,"rc":parse(s2)}].
        for (int i = 0; i < slConfigMap.size(); i++) {
            int sl = slConfigMap.keyAt(i);
            JSONObject sl0 = new JSONObject();
            sl0.put("sl", sl);
            sl0.put("rc", JSON.parseObject(slConfigMap.get(sl)));
            rcsStrList.add(sl0);
        }

        //如果数据为空则不透传PSK
        if (rcsStrList.isEmpty()) {
            L.i(TAG, "[startLightingConfigExecute] rcsStrList isEmpty, not support PSK");
            devModel.startLightingConfigExecute(serverId, token, lightningUuids, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        } else {
            L.i(TAG, "[startLightingConfigExecute] There is data in the rcsStrList, use PSK");
            devModel.startLightingConfigExecute(serverId, token, lightningUuids, rcsStrList, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }



    /**
     * With an empty token there is no checker, no timeout and no token-received event.
     */
    public final void startTokenCheck(String token, long timeOut) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The checker gets this instance as its listener, so its results arrive through onFind,
        // onFindErrorList and onDevOnline.
        tokenChecker = new LightningTokenChecker(TuyaBaseSdk.getApplication(), token, this);
        tokenChecker.startSearch();
        // timeOut is in seconds; for example, 100 becomes a delay of 100000 ms.
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut * 1000);

        // Must follow checker creation, since the report reads activeRecord from the checker.
        reportTokenReceived(this.token);
    }

    public final void cacheDevice(DeviceBean deviceBean) {
        if (devicePlugin != null) {
            devicePlugin.newTuyaDeviceDataCacheManager().getDevice(deviceBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    // A cached value under the token key binds the device to it before success is
                    // announced.
                    Object tempToken = TuyaCache.getInstance().getKey(token);
                    if (tempToken != null) {
                        DeviceCacheBinder.bindDevice((long) tempToken, result.getDevId());
                    }

                    notifyActiveSuccess(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A cache failure only records the step and error code in the meta map; the
                    // listener is not called and the timeout keeps running.
                    if (activeRecord != null) {
                        activeRecord.getMetaMap().put("step", "update_device_failure");
                        activeRecord.getMetaMap().put("errorCode", errorCode);
                    }
                }
            });
        }
        // The region request needs both latitude and longitude, and is sent whether or not the
        // cache lookup succeeds.
        if (!TextUtils.isEmpty(TuyaBaseSdk.getLatitude()) && !TextUtils.isEmpty(TuyaBaseSdk.getLongitude())) {
            new SlConfigRequester().requestRegionConfig(deviceBean.getDevId());
        }

    }

    public final void notifyActiveSuccess(DeviceBean deviceBean) {
        if (activatorListener != null) {
            activatorListener.onActiveSuccess(deviceBean);
        }
        // Removing the timeout keeps a later 1006 error from following a reported success.
        timeoutHandler.removeMessages(MSG_TIMEOUT);

        reportActiveResult();
    }


    // event

    public final void reportTokenReceived(String token) {
        // Each report method reloads activeRecord from the current checker so it writes into that
        // checker's record.
        if (tokenChecker != null && tokenChecker instanceof LightningTokenChecker) {
            activeRecord = ((LightningTokenChecker) tokenChecker).getActiveRecord();
        }
        this.token = token;
        if (activeRecord != null) {
            // This time is the start point for the elapsed "time" that reportActiveResult
            // computes.
            activeRecord.setLastUpdateTime(System.currentTimeMillis());
            activeRecord.getExtraMap().put("token", this.token);
            activeRecord.getExtraMap().put("type", pskUsed ? pskConfigType : lightningConfigType);

            if (logPlugin != null) {
                logPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", activeRecord.getExtraMap());
            }
        }
    }

    public final void reportActiveResult() {
        if (tokenChecker != null && tokenChecker instanceof LightningTokenChecker) {
            activeRecord = ((LightningTokenChecker) tokenChecker).getActiveRecord();
        }
        // The synced flag makes the result event go out once per record, even though both error
        // lists and successes call this.
        if (activeRecord != null && !activeRecord.isSynced()) {
            activeRecord.setSynced(true);
            activeRecord.setRequestTime(System.currentTimeMillis());
            activeRecord.getConfigMap().put("token", token);
            activeRecord.getConfigMap().put("type", pskUsed ? pskConfigType : lightningConfigType);
            // Elapsed whole seconds since the token was received: for example, 25500 minus 10000
            // ms gives 15 after integer division.
            activeRecord.getConfigMap().put("time",
                    "" + (activeRecord.getRequestTime() - activeRecord.getLastUpdateTime()) / 1000);
            activeRecord.getConfigMap().put("currentTime", "" + System.currentTimeMillis());

            if (logPlugin != null) {
                logPlugin.event("3c99d3ab3debaf41d896296b490d2a85", activeRecord.getConfigMap());
            }
        }

    }

    public final void reportActiveFinish() {
        if (tokenChecker != null && tokenChecker instanceof LightningTokenChecker) {
            activeRecord = ((LightningTokenChecker) tokenChecker).getActiveRecord();
        }
        // The enabled flag makes the finish event go out once per record; within this class only
        // the timeout path calls it.
        if (activeRecord != null && !activeRecord.isEnabled()) {
            activeRecord.setEnabled(true);
            activeRecord.getMetaMap().put("type", pskUsed ? pskConfigType : lightningConfigType);
            activeRecord.getMetaMap().put("token", token);
            activeRecord.getMetaMap().put("currentTime", "" + System.currentTimeMillis());

            if (logPlugin != null) {
                logPlugin.event("f22f53893cedc95aa34844b792f341ba", activeRecord.getMetaMap());
            }
        }
    }
}
