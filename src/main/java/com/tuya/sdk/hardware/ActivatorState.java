/*
 * Plain mutable holder for one activation: three string-keyed maps given to the constructor (in
 * the order extra, config, meta), enabled and synced flags, and two long timestamps. Every
 * accessor reads or writes a public field directly, with no copying or checks, so callers share
 * the maps they pass in.
 */
package com.tuya.sdk.hardware;

import java.util.Map;

/**
 * 激活信息
 */
public class ActivatorState {

    public Map<String, Object> configMap;
    public Map<String, Object> metaMap;
    public Map<String, Object> extraMap;
    public boolean enabled;
    public boolean synced;
    /**
     * Stays 0 until setRequestTime is called, since the constructor sets only the maps.
     */
    public long requestTime;
    public long lastUpdateTime;

    public ActivatorState(Map<String, Object> extraMap, Map<String, Object> configMap, Map<String, Object> metaMap) {
        this.configMap = configMap;
        this.metaMap = metaMap;
        this.extraMap = extraMap;
    }

    public void setEnabled(boolean s) {
        enabled = s;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, Object> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, Object> map) {
        configMap = map;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public void setMetaMap(Map<String, Object> map)     {
        metaMap = map;
    }

    public void setExtraMap(Map<String, Object> map)    {
        extraMap = map;
    }

    public Map<String, Object> getMetaMap()  {
        return metaMap;
    }

    public void setSynced(boolean s) {
        synced = s;
    }

    public boolean isSynced()   {
        return synced;
    }

    public long getRequestTime()    {
        return requestTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setRequestTime(long t)      {
        requestTime = t;
    }

    public void setLastUpdateTime(long t)   {
        lastUpdateTime = t;
    }
}
