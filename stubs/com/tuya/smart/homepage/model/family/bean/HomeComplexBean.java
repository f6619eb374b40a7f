// Stand-in for the home page library's answer of a composed family request: the user's available
// homes, the current one and the family service's extra information by home id.
package com.tuya.smart.homepage.model.family.bean;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

public class HomeComplexBean {
    private final List<HomeBean> availableFamilies;
    private final HomeBean currentFamily;
    private final Map<Long, FamilyExtraInfoBean> homeExtras;

    public HomeComplexBean(List<HomeBean> availableFamilies, HomeBean currentFamily, Map<Long, FamilyExtraInfoBean> homeExtras) {
        this.availableFamilies = availableFamilies;
        this.currentFamily = currentFamily;
        this.homeExtras = homeExtras;
    }

    public List<HomeBean> getAvailableFamilies() {
        return availableFamilies;
    }

    public HomeBean getCurrentFamily() {
        return currentFamily;
    }

    public Map<Long, FamilyExtraInfoBean> getHomeExtras() {
        return homeExtras;
    }
}
