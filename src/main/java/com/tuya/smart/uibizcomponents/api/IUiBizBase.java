package com.tuya.smart.uibizcomponents.api;

/** A UI business component: its name keys its configuration (layout, feature, themes of sub-components). */
public interface IUiBizBase {
    String getComponentName();
}
