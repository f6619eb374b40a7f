// Stand-in for the family service's current home entry (AbsFamilyService.getCurrentFamily()).
package com.tuya.smart.commonbiz.api.family.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;

public class CurrentFamilyBean {
    private final HomeBean homeBean;

    public CurrentFamilyBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }
}
