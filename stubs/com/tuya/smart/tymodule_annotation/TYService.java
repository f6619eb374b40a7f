// Stand-in for the vendor module annotation that marks a service implementation. The app's
// registrations are listed in assets/modules.txt, which LauncherApplicationAgent reads.
package com.tuya.smart.tymodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TYService {
}
