// Stand-in for the UI business-component kit's marker of a component's sub-view field, by its key
// in the component's layout configuration.
package com.tuya.smart.uibizcomponents.basecontainer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SubComponent {
    String key();
}
