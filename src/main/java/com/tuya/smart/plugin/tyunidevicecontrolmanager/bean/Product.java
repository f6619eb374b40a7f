/*
 * Wraps a single productId string with no logic.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class Product {
    @NonNull
    public String productId;
}
