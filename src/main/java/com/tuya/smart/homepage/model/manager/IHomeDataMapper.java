package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/** Holds the cards that the home data is mapped to, and finds the data behind a card id. */
public interface IHomeDataMapper {
    List<HomeItemUIBean> getUiItems();

    Object queryData(String key);
}
