/*
 * MVP contract for the more-services screen. The presenter fetches the energy configuration, which
 * through ServiceConfigCallback and HomeListCallback sets the view's energy bean and then calls
 * loadThirdIntegrations. That call fetches integrations and converts them with the model. It then
 * shows either the services or the empty state, plus a menu when the model finds an integration.
 */
package com.tuya.smart.personal_third_service.controller;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal_third_service.EliqEnergyBean;
import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.WiserMoreServiceModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.EliqBusiness;
import unnamed.LoadingDialogUtils;
import unnamed.MoreServiceModelImpl;

public interface WiserMoreServiceController {
    interface MoreServiceView extends IView{
        void showEmptyState();
        void showServices(List<ServiceBean> services);
        void setEnergyBean(EliqEnergyBean energyBean);
        void showMenu(boolean hasService, String url);
    }

    class MoreServicePresenter extends BasePresenter {
        public MoreServiceView view;
        public WiserMoreServiceModel model;
        /**
         * Single data source for both the energy configuration request and the integration list
         * request.
         */
        public EliqBusiness repository;

        public MoreServicePresenter(MoreServiceView view) {
            this.view = view;
            model = new MoreServiceModelImpl();
            repository = new EliqBusiness();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            repository.onDestroy();
            repository.onDestroy();
        }

        public void fetchServiceConfig(Context context) {
            repository.listEliqConditions(new ServiceConfigCallback(this,context));
        }

        /**
         * Both callbacks are empty, so the outcome of the user info update has no effect on this
         * screen.
         */
        public void refreshUserInfo() {
            TuyaHomeSdk.getUserInstance().updateUserInfo(new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }

        /**
         * Shows loading before the request; the failure path dismisses it through
         * LoadingDialogUtils and the success path through the view.
         */
        public void loadThirdIntegrations(Context context) {
            view.showLoading();
            repository.getThirdIntegrations(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> bean, String errorCode) {
                    view.showEmptyState();
                    LoadingDialogUtils.dismissLoading();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> bean, String apiName) {
                    List<ServiceBean> list = model.toServiceList(context,bean);
                    // A null or empty converted list shows the empty state instead of services.
                    if (list != null && list.size() > 0) {
                        view.showServices(list);
                    } else {
                        view.showEmptyState();
                    }
                    // Regardless of the list result, an integration found by the model adds a menu
                    // that opens its url.
                    ThirdIntegrationBean integrationBean = model.findIntegration(bean);
                    if (integrationBean != null) {
                        String url = integrationBean.getUrl();
                        view.showMenu(true, url);
                    }
                    view.hideLoading();
                }
            });
        }
    }
}
