// Stand-in for React Native 0.20.1's WritableNativeArray (see NativeArray), which Arguments.createArray
// hands out: it keeps the items in Java.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {
    @Override
    public void pushNull() {
        items.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        items.add(value);
    }

    @Override
    public void pushDouble(double value) {
        items.add(value);
    }

    @Override
    public void pushInt(int value) {
        items.add(value);
    }

    @Override
    public void pushString(String value) {
        items.add(value);
    }

    @Override
    public void pushArray(WritableArray value) {
        items.add(value);
    }

    @Override
    public void pushMap(WritableMap value) {
        items.add(value);
    }
}
