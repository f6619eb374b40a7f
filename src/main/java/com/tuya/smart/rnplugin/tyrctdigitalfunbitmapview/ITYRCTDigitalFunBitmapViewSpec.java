package com.tuya.smart.rnplugin.tyrctdigitalfunbitmapview;

import com.facebook.react.bridge.ReadableArray;

/** The LED bitmap view's props and method as React Native panels call them. */
public interface ITYRCTDigitalFunBitmapViewSpec<T> {
    void setBitmapColorDataMap(T view, ReadableArray data);

    void setBitmapDataList(ReadableArray data);

    void setElementBorderRadius(T view, float value);

    void setElementHeight(T view, float value);

    void setElementWidth(T view, float value);
}
