// Stand-in for React Native 0.20.1's ReadableNativeArray (see NativeArray): reads the Java-held items.
package com.facebook.react.bridge;

public class ReadableNativeArray extends NativeArray implements ReadableArray {
    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isNull(int index) {
        return items.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return NativeMap.as(items.get(index), Boolean.class, index);
    }

    @Override
    public double getDouble(int index) {
        return NativeMap.as(items.get(index), Number.class, index).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return NativeMap.as(items.get(index), Number.class, index).intValue();
    }

    @Override
    public String getString(int index) {
        Object item = items.get(index);
        return item == null ? null : NativeMap.as(item, String.class, index);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        Object item = items.get(index);
        return item == null ? null : NativeMap.as(item, ReadableNativeArray.class, index);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        Object item = items.get(index);
        return item == null ? null : NativeMap.as(item, ReadableNativeMap.class, index);
    }

    @Override
    public ReadableType getType(int index) {
        return NativeMap.typeOf(items.get(index));
    }
}
