/*
 * Keeps up to three cameras pre-connected over peer-to-peer and remembers, per home, which devices
 * those were. An LRU cache holds the cameras, and any entry leaving it, by eviction or removal,
 * has its pre-connection closed. The id list is saved to a store in access order. changeHome,
 * onEnterPanel and reset act only after checkP2pStatus confirms the feature. Attempts run as
 * chains in tryPreConnect that share one iterator, skip offline or failing ids, and stop at the
 * first success, at the end of the ids, or on a home change.
 */
package com.tuya.smart.camera.preconnect;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ICameraResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BindableLiveData;
import unnamed.IpcConfigStore;
import unnamed.PreConnectBusiness;
import unnamed.Schedulers2;

public class PreConnectManager {

    /**
     * The holder makes the instance, and with it the constructor's P2P setup, come into being on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        public static PreConnectManager instance = new PreConnectManager();
    }

    public PreConnectManager() {
        // Initialises the P2P SDK for the logged-in user. Any failure is only logged, and
        // construction still completes.
        try {
            // init p2p sdk
            String uid = TuyaIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            ITuyaP2P p2P = TuyaIPCSdk.getP2P();
            p2P.init(uid);
            p2P.initLogModule();
        } catch (Exception e) {
            L.e("PreConnectManager", e.toString());
        }
    }

    public static PreConnectManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The static helpers below give the separate callback and runnable classes access to this
     * manager's methods and fields.
     */
    public static void removeCameraById(PreConnectManager manager, String devId) {
        manager.removeCamera(devId);
    }

    public static void runOnIoStatic(PreConnectManager manager, Runnable runnable) {
        manager.runOnIo(runnable);
    }

    public static void addCameraStatic(PreConnectManager manager, PreConnectCamera camera, boolean updateCache) {
        manager.addCamera(camera, updateCache);
    }

    public static List<String> getDevIdsStatic(PreConnectManager manager) {
        return manager.getDevIds();
    }

    public static void runOnTaskStatic(PreConnectManager manager, String name, Runnable runnable) {
        manager.runOnTask(name, runnable);
    }

    public static void queryCacheStatic(PreConnectManager manager, long homeId, ITuyaResultCallback<List<String>> callback) {
        manager.queryCachedDevIds(homeId, callback);
    }

    public static void checkP2pStatusStatic(PreConnectManager manager, ICameraResultCallback<Boolean> callback) {
        manager.checkP2pStatus(callback);
    }

    public static long getHomeId(PreConnectManager manager) {
        return manager.homeId;
    }

    public static long setHomeId(PreConnectManager manager, long homeId) {
        manager.homeId = homeId;
        return homeId;
    }

    public static void tryPreConnectStatic(PreConnectManager manager, long homeId, Iterator<String> iterator) {
        manager.tryPreConnect(homeId, iterator);
    }

    public static void clearCacheStatic(PreConnectManager manager) {
        manager.clearCache();
    }

    public static boolean isTrying(PreConnectManager manager) {
        return manager.tryingConnect;
    }

    public static boolean setTrying(PreConnectManager manager, boolean trying) {
        manager.tryingConnect = trying;
        return trying;
    }

    public static LruCache<String, PreConnectCamera> getCache(PreConnectManager manager) {
        return manager.cache;
    }

    /**
     * Holds three entries, one per camera. entryRemoved runs for evictions caused by put and for
     * explicit remove, so every camera leaving the cache is closed.
     */
    public final LruCache<String, PreConnectCamera> cache = new LruCache<String, PreConnectCamera>(3) {
        @Override
        public void entryRemoved(boolean evicted, String key, PreConnectCamera oldValue, PreConnectCamera newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            L.i("PreConnectManager", "lru entry removed: " + key + ", is evicted: " + evicted);
            disconnect(oldValue);
        }
    };

    /**
     * Shared by every cached camera: a removed device triggers a status check, then removal from
     * the cache.
     */
    public PreConnectCamera.OnRemovedListener removedListener = new DeviceRemovedListener(this);

    public PreConnectBusiness business = new PreConnectBusiness();
    /**
     * Zero means no home is set, and tryPreConnect then accepts any home id.
     */
    public volatile long homeId;
    /**
     * Set when a round of tasks starts so that a second round is refused. It is cleared when a
     * chain runs out of ids, on a home change and on reset.
     */
    public boolean tryingConnect = false;
    public volatile IpcConfigStore cacheStore;
    /**
     * Null until a status request succeeds; a failed request leaves it null, so the next check
     * asks again.
     */
    public volatile Boolean p2pStatus;

    /**
     * Reads on the io scheduler and always answers through onSuccess, passing null on any
     * exception, so callers treat a broken entry like a missing one.
     */
    public final void queryCachedDevIds(final long homeId, final ITuyaResultCallback<List<String>> callback) {
        runOnIo(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = getCacheStore().getString("preConnectCache" + homeId, null);
                    if (!TextUtils.isEmpty(json)) {
                        L.i("PreConnectManager", "get lru cache:" + json);
                    }
                    List<String> list = JSON.parseArray(json, String.class);
                    L.i("PreConnectManager", "get cache devId size: " + (list == null ? 0 : list.size()));
                    callback.onSuccess(list);
                } catch (Exception e) {
                    L.e("PreConnectManager", "parse json error: " + e.toString());
                    callback.onSuccess(null);
                }
            }
        });
    }

    public final void runOnIo(Runnable runnable) {
        Schedulers2.getSingleScheduler().execute(runnable);
    }

    public final void runOnTask(String name, Runnable runnable) {
        BindableLiveData.execute(name, runnable, 5, true);
    }

    public final List<String> getDevIds() {
        // LruCache.snapshot orders entries from least to most recently used, so the last id is the
        // most recent.
        Map<String, PreConnectCamera> map = cache.snapshot();
        List<String> list = new ArrayList<>();
        Iterator<Map.Entry<String, PreConnectCamera>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PreConnectCamera> entry = iterator.next();
            list.add(entry.getKey());
        }
        return list;
    }

    /**
     * Pre-connects one device when its panel opens. It uses the current home id, so the home check
     * in tryPreConnect passes.
     */
    public void onEnterPanel(final String devId) {
        L.i("PreConnectManager", "enter panel:" + devId);
        checkP2pStatus(new ICameraResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    runOnIo(new Runnable() {
                        @Override
                        public void run() {
                            List<String> devIds = new ArrayList<>();
                            devIds.add(devId);
                            tryPreConnect(homeId, devIds.iterator());
                        }
                    });
                }
            }
        });

    }

    /**
     * The switch itself happens in HomeSwitchCallback, and only if pre-connect is enabled.
     */
    public void changeHome(final long homeId) {
        checkP2pStatus(new HomeSwitchCallback(this, homeId));
    }

    /**
     * One step of a chain: it takes the next id and calls itself for the following one when a
     * device is offline or fails. startPreConnect calls back synchronously, so a run of failures
     * recurses on one thread. With ids [a,b,c] and three tasks, each task takes one id; if a is
     * offline, its task finds the iterator empty and clears tryingConnect.
     */
    public final void tryPreConnect(final long homeId, final Iterator<String> iterator) {
        // Stops a chain whose home is no longer the manager's; a manager home of zero lets any
        // chain run.
        if (homeId != PreConnectManager.this.homeId && PreConnectManager.this.homeId != 0) {
            L.i("PreConnectManager", "change home, stop try preConnect");
            return;
        }

        final String devId;
        // The class lock serialises next on the shared iterator across tasks. An exception there
        // leaves devId null and ends the chain.
        synchronized (PreConnectManager.class) {
            String nextDevId = null;
            try {
                if (iterator.hasNext()) {
                    nextDevId = iterator.next();
                }
            } catch (Exception e) {
                L.e("PreConnectManager", "tryPreConnect " + e.toString());
            }
            devId = nextDevId;
        }

        if (!TextUtils.isEmpty(devId)) {
            final PreConnectCamera camera = new PreConnectCamera(devId);
            if (camera.isOnline()) {
                camera.startPreConnect(new ITuyaResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // A stale success is closed rather than cached, so it cannot take a slot
                        // in the new home's cache.
                        if (homeId == PreConnectManager.this.homeId) { // 确认没变home
                            L.i("PreConnectManager", "startPreConnect suc: " + devId);
                            addCamera(camera, true);
                        } else {
                            L.i("PreConnectManager", "startPreConnect suc but change home, close pre connect" + devId);
                            camera.close();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e("PreConnectManager", "startPreConnect error: " + errorCode + ", " + devId);
                        tryPreConnect(homeId, iterator); // 继续下一个
                    }
                });
            } else {
                DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    L.i("PreConnectManager", "not support pre connect:" + devId + ", " + deviceBean.getName());
                }
                tryPreConnect(homeId, iterator); // 继续下一个
            }
        } else {
            // Only a chain that finds the ids exhausted clears the flag; chains ending in success
            // leave it as it is.
            L.i("PreConnectManager", "try pre connect end");
            tryingConnect = false;
        }
    }

    public final void clearCache() {
        if (cache.size() > 0) {
            // Removing by key from a snapshot fires entryRemoved for each entry, closing its
            // camera. The stored list is not touched.
            Map<String, PreConnectCamera> snapshot = cache.snapshot();
            for (Iterator<Map.Entry<String, PreConnectCamera>> iterator = snapshot.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, PreConnectCamera> next = iterator.next();
                cache.remove(next.getKey());
            }
        }
    }

    /**
     * If the id is cached but not most recent, get moves it to the end; if it is already most
     * recent, nothing changes. A new id is put, which may evict and close the least recent entry,
     * and the camera gets the removal listener. When the id was already cached, the passed camera
     * is not stored.
     */
    public final synchronized void addCamera(PreConnectCamera camera, boolean updateCache) {
        String devId = camera.getDevId();
        List<String> devIdList = getDevIds();
        if (devIdList.size() > 0 && devIdList.contains(devId)) {
            String lastDevId = devIdList.get(devIdList.size() - 1);
            if (!devId.equals(lastDevId)) {
                cache.get(devId); // make it last
                if (updateCache) {
                    saveCache(this.homeId);
                }
            }
        } else {
            L.i("PreConnectManager", "lru entry add: " + devId);
            cache.put(devId, camera);
            camera.registerDevListener2(removedListener);
            if (updateCache) {
                saveCache(this.homeId);
            }
        }
    }

    /**
     * Removal closes the camera through entryRemoved, then the shortened list is saved for the
     * current home.
     */
    public final synchronized void removeCamera(String devId) {
        cache.remove(devId);
        saveCache(homeId);
    }

    /**
     * Overwrites the stored list for homeId with the cache's ids, least recent first; a cache last
     * touched a then b stores ["a","b"].
     */
    public final void saveCache(long homeId) {
        List<String> devIds = getDevIds();
        String devIdJson = JSON.toJSONString(devIds);  // order by lru
        getCacheStore().putString("preConnectCache" + homeId, devIdJson);
        StringBuilder builder = new StringBuilder();
        builder.append("update cache order:").append(devIdJson);
    }

    /**
     * Double-checked lazy creation, where the volatile field lets other threads see a fully built
     * store.
     */
    public final IpcConfigStore getCacheStore() {
        if (cacheStore == null) {
            synchronized (this) {
                if (cacheStore == null) {
                    cacheStore = new IpcConfigStore(TuyaSmartSdk.getApplication(), "preConnectCache");
                }
            }
        }
        return cacheStore;
    }

    public void disconnect(PreConnectCamera camera) {
        if (camera != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("disconnect: ").append(camera.getDevId());
            camera.close();
        }
    }

    /**
     * Only once pre-connect is confirmed enabled does this close and clear every cached camera and
     * forget the home. The stored lists stay.
     */
    public void reset() {
        checkP2pStatus(new ICameraResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    clearCache();
                    homeId = 0;
                    tryingConnect = false;
                }
            }
        });
    }

    /**
     * The first request reports only a true result. A false result is stored, so later calls get
     * onResult(false), and a failed request calls nothing. Calls made before an answer each send
     * their own request.
     */
    public final void checkP2pStatus(final ICameraResultCallback<Boolean> statusCallback) {
        if (p2pStatus == null) {
            business.getP2pPreConnectStatus(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse resp, Boolean bizResult, String apiName) {
                    L.e("PreConnectManager", "getP2pPreConnectStatus failure");
                }

                @Override
                public void onSuccess(BusinessResponse resp, Boolean bizResult, String apiName) {
                    L.i("PreConnectManager", "getP2pPreConnectStatus result:" + bizResult);
                    PreConnectManager.this.p2pStatus = bizResult;
                    if (bizResult && statusCallback != null) {
                        statusCallback.onResult(true);
                    }
                }
            });
        } else if (p2pStatus) {
            if (statusCallback != null) {
                statusCallback.onResult(true);
            }
        } else {
            if (statusCallback != null) {
                statusCallback.onResult(false);
            }
        }
    }
}
