package com.tuya.smart.personal_third_service.model;

import android.content.Context;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-party integrations of the "more services" page: a picks one integration from the list,
 * b turns the integrations of one group into service entries.
 */
public interface MoreServiceModel {
    ThirdIntegrationBean a(List<ThirdIntegrationBean> list);

    List<SingleServiceBean> b(Context context, ArrayList<ThirdIntegrationBean> thirdIntegrations, int group);
}
