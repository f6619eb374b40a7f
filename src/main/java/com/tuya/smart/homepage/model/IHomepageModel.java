package com.tuya.smart.homepage.model;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

/** The home page's data: the extra information the family service keeps for a home. */
public interface IHomepageModel {
    FamilyExtraInfoBean getFamilyExtraInfo(HomeBean home);
}
