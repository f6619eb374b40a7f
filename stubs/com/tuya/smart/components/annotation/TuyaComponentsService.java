// Stand-in for the vendor SDK's component annotation: marks a plug-in that the SDK registers
// (here the app's module table, assets/modules.txt, lists it as a "plugin").
package com.tuya.smart.components.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TuyaComponentsService {
}
