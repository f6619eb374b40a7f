/*
 * Caches HgwBean objects by string key in one process-wide instance, which getInstance creates
 * lazily with double-checked locking. Writes go through synchronized methods. getHgwBean reads the
 * ConcurrentHashMap directly, without taking the lock. The map is also a public field, so callers
 * can reach it without going through these methods.
 */
package com.tuya.sdk.hardware;

import android.text.TextUtils;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hgw bean 缓存管理器
 */
public class HgwBeanCacheManager {

    public static final String TAG = "TuyaHgwBeanCacheManager";

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    public static volatile HgwBeanCacheManager instance;

    /**
     * 单例模式
     */
    public static HgwBeanCacheManager getInstance() {
        if (instance == null) {
            synchronized (HgwBeanCacheManager.class) {
                if (instance == null) {
                    instance = new HgwBeanCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * 线程安全缓存 HgwBean 对象
     */
    public Map<String, HgwBean> hgwBeans = new ConcurrentHashMap<>();

    /**
     * 移除对应 devId
     *
     * @param devId
     */
    public synchronized void removeHgwBean(String devId) {
        hgwBeans.remove(devId);
    }

    /**
     * 清除 HgwBeans
     */
    public synchronized void clearHgwBeans() {
        hgwBeans.clear();
    }

    /**
     * 根据 devId 获取 HgwBean
     */
    public HgwBean getHgwBean(String devId) {
        // ConcurrentHashMap rejects a null key with a NullPointerException, so a null devId is
        // answered with null before the lookup.
        if (devId == null) return null;
        return hgwBeans.get(devId);
    }

    /**
     * put key - value
     *
     * @param primary key
     * @param hgwBean
     */
    public synchronized void putHgwBean(String primary, HgwBean hgwBean) {
        // A null or empty key, or a null bean, is silently ignored, and a bean put under an
        // existing key replaces the old one.
        if (!TextUtils.isEmpty(primary) && hgwBean != null) {
            hgwBeans.put(primary, hgwBean);
        }
    }
}
