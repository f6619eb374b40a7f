// Stand-in for React Native's marker of a native module that implements a generated spec; the
// served React Native 0.20.1 predates it.
package com.facebook.react.bridge;

public interface ReactModuleWithSpec {
}
