package com.tuya.smart.rnplugin.tyrctpublicmanager;

import com.facebook.react.bridge.ReadableMap;

/** The events that the TYRCTPublicManager module takes from the app and hands on to its panel. */
public interface ITYRCTPublicManagerSpec {
    void addMember(ReadableMap data);

    void enterForegroundEvent(ReadableMap data);

    void enterBackgroundEvent(ReadableMap data);

    void scanResult(ReadableMap data);

    void audioRecorderChange(ReadableMap data);

    void linkMember(ReadableMap data);

    void networkStateChange(ReadableMap data);
}
