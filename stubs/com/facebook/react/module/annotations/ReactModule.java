// Stand-in for React Native's module annotation (com.facebook.react.module.annotations.ReactModule),
// which the served React Native 0.20.1 does not have: it names a native module or view manager.
// The module's name for the bridge still comes from its getName().
package com.facebook.react.module.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReactModule {
    String name();
}
