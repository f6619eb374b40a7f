/*
 * Declares the two operations of a model for third-party integrations: picking one integration out
 * of a list, and converting a list of integrations into service beans, given a Context.
 */
package com.tuya.smart.personal_third_service.model;

import android.content.Context;

import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

public interface WiserMoreServiceModel {
    ThirdIntegrationBean findIntegration(List<ThirdIntegrationBean> list);

    List<ServiceBean> toServiceList(Context context, ArrayList<ThirdIntegrationBean> list);

}
