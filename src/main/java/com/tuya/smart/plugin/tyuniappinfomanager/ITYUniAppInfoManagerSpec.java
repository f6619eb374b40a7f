package com.tuya.smart.plugin.tyuniappinfomanager;

import com.tuya.smart.plugin.tyuniappinfomanager.bean.AppInfo;

/** JS API of the app-info plugin. */
public interface ITYUniAppInfoManagerSpec {
    AppInfo getConstants();
}
