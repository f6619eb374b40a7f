/*
 * Exposes TYLedView to React Native as the native component TYRCTDigitalFunBitmapView and routes
 * its JS props to the view. The bitmapColorDataMap prop becomes a list of row lists of color
 * strings, which is handed to the view's refresh; refresh stores it and posts a redraw. The
 * element size and corner radius props go to the view's dp setters.
 */
package com.tuya.smart.rnplugin.tyrctdigitalfunbitmapview;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;

import unnamed.JsonToReactConverter;

@ReactModule(name = TYRCTDigitalFunBitmapView.REACT_CLASS)
public class TYRCTDigitalFunBitmapView extends SimpleViewManager<TYLedView>
        implements ITYRCTDigitalFunBitmapViewSpec<TYLedView> {

    public static final String REACT_CLASS = "TYRCTDigitalFunBitmapView";
    /**
     * Holds the context of the most recently created view; it is null until createViewInstance
     * first runs.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public TYLedView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new TYLedView(mReactContext);
    }

    @Override
    @ReactProp(name = "bitmapColorDataMap")
    public void setBitmapColorDataMap(TYLedView view, ReadableArray data) {
        // Each top-level element is cast unchecked to a string list. Because of type erasure, a
        // non-string entry only fails, with a ClassCastException, when onDraw reads it.
        ArrayList<Object> objects = JsonToReactConverter.toArrayList(data);
        ArrayList<ArrayList<String>> colorArrayList = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            colorArrayList.add((ArrayList<String>) objects.get(i));
        }
        view.refresh(colorArrayList);
    }

    @ReactMethod
    @Override
    public void setBitmapDataList(ReadableArray data) {

    }

    @Override
    @ReactProp(name = "elementBorderRadius")
    public void setElementBorderRadius(TYLedView view, float value) {
        // The value is in dp; the view converts it to pixels.
        view.setBorderRadius(value);
    }

    @Override
    @ReactProp(name = "elementHeight")
    public void setElementHeight(TYLedView view, float value) {
        view.setHeight(value);
    }

    @Override
    @ReactProp(name = "elementWidth")
    public void setElementWidth(TYLedView view, float value) {
        view.setWidth(value);
    }
}
