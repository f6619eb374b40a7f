package com.tuya.smart.homepage.device.management.presenter;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/** Picks and orders the cards that one room page shows. */
public interface IRoomDeviceFilter {
    List<HomeItemUIBean> filter(List<HomeItemUIBean> deviceUiList);
}
