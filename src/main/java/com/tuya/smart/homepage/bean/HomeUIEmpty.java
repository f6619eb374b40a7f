package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** The row of a room page without devices: the tip to add one. */
public class HomeUIEmpty implements IHomeUIItem {
}
