package com.tuya.smart.personal_third_service.model;

import android.content.Context;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-party integrations of the "more services" page: findIntegration picks one integration from
 * the list, toServiceList turns the integrations of one group into service entries.
 */
public interface MoreServiceModel {
    ThirdIntegrationBean findIntegration(List<ThirdIntegrationBean> list);

    List<SingleServiceBean> toServiceList(Context context, ArrayList<ThirdIntegrationBean> thirdIntegrations, int group);
}
