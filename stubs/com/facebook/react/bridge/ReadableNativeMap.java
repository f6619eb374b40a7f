// Stand-in for React Native 0.20.1's ReadableNativeMap (see NativeMap): reads the Java-held values.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Iterator;

public class ReadableNativeMap extends NativeMap implements ReadableMap {
    private Object value(String key) {
        if (!values.containsKey(key)) {
            throw new NoSuchKeyException(key);
        }
        return values.get(key);
    }

    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public boolean isNull(String key) {
        return value(key) == null;
    }

    @Override
    public boolean getBoolean(String key) {
        return as(value(key), Boolean.class, key);
    }

    @Override
    public double getDouble(String key) {
        return as(value(key), Number.class, key).doubleValue();
    }

    @Override
    public int getInt(String key) {
        return as(value(key), Number.class, key).intValue();
    }

    @Override
    public String getString(String key) {
        Object value = value(key);
        return value == null ? null : as(value, String.class, key);
    }

    @Override
    public ReadableNativeArray getArray(String key) {
        Object value = value(key);
        return value == null ? null : as(value, ReadableNativeArray.class, key);
    }

    @Override
    public ReadableNativeMap getMap(String key) {
        Object value = value(key);
        return value == null ? null : as(value, ReadableNativeMap.class, key);
    }

    @Override
    public ReadableType getType(String key) {
        return typeOf(value(key));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }
}
