package com.tuya.smart.scene.base.bean;

import java.util.List;

/** The cloud's reply with the pages of the scene first-use guide. */
public class BannerLeadListWrapper {
    public List<BannerLeadBean> bannerLeadList;
}
