package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

import unnamed.AppUtils;

/** The app's TYRCTPublicManager module: the shared panel utilities plus this app's own version. */
public class TYRCTPublicManager extends BaseTYRCTPublicManager {

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected void getMobileBaseInfo(Map<String, Object> map) {
        map.put("appVersion", AppUtils.getVersionName(getReactApplicationContext()));
        map.put("bundleId", getReactApplicationContext().getPackageName());
    }
}
