// Stand-in for React Native 0.20.1's NativeArray, whose items live in the C++ half (libreactnativejni),
// which does not load in the JVM (see NativeMap): the items live in a Java list here.
package com.facebook.react.bridge;

import java.util.ArrayList;

public abstract class NativeArray {
    final ArrayList<Object> items = new ArrayList<>();
}
