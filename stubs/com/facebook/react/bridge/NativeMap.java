// Stand-in for React Native 0.20.1's NativeMap, whose values live in the C++ half (libreactnativejni),
// which does not load in the JVM: a host part, not rebuilt. The values live in a Java map here; the
// served classes that need the native library are left out of the class path (tools/prepare.py).
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public abstract class NativeMap {
    final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    /** The type that JS sees of a value kept in a map or an array. */
    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        }
        return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
    }

    /** A value of the given type, as the native half checks it. */
    static <T> T as(Object value, Class<T> type, Object where) {
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + where + " is " + typeOf(value) + ", not " + type.getSimpleName());
        }
        return type.cast(value);
    }
}
