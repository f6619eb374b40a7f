/*
 * Holds an app id. @Keep stops code shrinking from removing or renaming the class.
 */
package com.tuya.smart.plugin.tyuninavigationbarmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class NavigationBarParams {
    @NonNull
    public String appId;
}
