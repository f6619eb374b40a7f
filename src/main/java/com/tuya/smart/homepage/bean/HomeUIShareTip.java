package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** The row above the devices that others share with the home. */
public class HomeUIShareTip implements IHomeUIItem {
}
