/*
 * Screen that lists third-party services grouped into titled sections. On each resume it asks the
 * presenter to refresh user info and fetch the energy service configuration. The presenter's
 * callback chain first calls setEnergyBean and then loads the integrations, which arrive in
 * showServices. There each group is filtered and extended by the user's phone country code, and an
 * energy insights section is appended from energyBean. The result is then handed to the adapter.
 * Item clicks go through ServiceRouter, which also receives the current energyBean.
 */
package com.tuya.smart.personal_third_service.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal_third_service.EliqEnergyBean;
import com.tuya.smart.personal_third_service.adapter.WiserMoreServiceAdapter;
import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.controller.WiserMoreServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import unnamed.BaseActivity;
import unnamed.IdResources2;
import unnamed.LayoutResources;
import unnamed.MenuResources;
import unnamed.RouteManager;
import unnamed.ServiceRouter;
import unnamed.StringRes2;

public class WiserMoreServiceActivity extends BaseActivity implements WiserMoreServiceController.MoreServiceView {
    public RecyclerView recyclerView;
    public View emptyView;
    public WiserMoreServiceAdapter adapter;
    public WiserMoreServiceController.MoreServicePresenter presenter;
    public Pair<String, Boolean> statusPair = new Pair<>("",false);
    /**
     * Starts as a non-null bean, so an energy section can be built before the first fetch
     * completes. The presenter later replaces it, possibly with null, which makes
     * addEnergyInsightsService skip the section.
     */
    public EliqEnergyBean energyBean = new EliqEnergyBean(new ArrayList<>(),"",false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.personal_activity_more_service);
        initToolbar(); // Base method

        setupBackButton();
        setupTitle();
        initView();
        // Needs the recyclerView found by initView, hence this order; the presenter is created
        // last and is first used in onResume.
        initAdapter();
        // 初始化 Presenter
        initPresenter();
    }

    @Override
    public void initSystemBarColor() {
        super.initSystemBarColor();
    }

    /**
     * 设置返回按钮
     */
    public final void setupBackButton() {
            setDisplayHomeAsUpEnabled();
    }

    /**
     * 设置标题
     */
    public final void setupTitle() {
        setTitle(getString(StringRes2.personal_more_services));
        hideTitleBarLine();
    }

    public final void initView() {
        recyclerView = findViewById(IdResources2.recycler_more_list);
        emptyView = findViewById(IdResources2.no_third_integration);
    }

    public final void initAdapter() {
        adapter = new WiserMoreServiceAdapter();
        adapter.setOnItemClickListener(new WiserMoreServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SingleServiceBean bean) {
                //当智能Enable的时候去进行跳转，否则什么都不做
                if (("energy_insights".equals(bean.getAttributeKey()))&&!energyBean.isEnableClick()){
                    return;
                }
                // The router receives the energyBean current at click time, which setEnergyBean
                // may have replaced since the list was built.
                ServiceRouter.INSTANCE.handleServiceClick(bean,
                        WiserMoreServiceActivity.this,
                        energyBean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public final void initPresenter() {
        presenter = new WiserMoreServiceController.MoreServicePresenter(this);
    }

    /**
     * 显示空状态
     */
    @Override
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示三方集成
     *
     * @param services
     */
    @Override
    public void showServices(List<ServiceBean> services) {
        // A null list leaves the adapter content as it was and shows no empty state either.
        if (services == null) {
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Stays empty when there is no user. An empty code is not in countryLists, so
        // TMAIL_SUPPORT and DUEROS_SUPPORT entries are dropped and GOOGLE_HOME_SUPPORT entries
        // kept.
        String phoneCode = "";
        if (null != user) {
            phoneCode = user.getPhoneCode();
        }
        List<String> countryLists = Arrays.asList("86", "84", "852", "66", "65", "62", "91", "60", "971");
        for (int i = 0; i < services.size(); i++) {
            ServiceBean bean = services.get(i);
            if (bean == null) {
                continue;
            }
            List<SingleServiceBean> list = bean.getList();
            if (list == null) {
                continue;
            }
            // Filters each group's list in place, changing the list object the presenter supplied.
            for (int j = 0; j < list.size(); j++) {
                SingleServiceBean singleServiceBean = list.get(j);
                if (singleServiceBean == null) {
                    continue;
                }
                String attributeKey = singleServiceBean.getAttributeKey();

                if (phoneCode.equals("86") && "GOOGLE_HOME_SUPPORT".equals(attributeKey)) {
                    // Decrementing j keeps the index on the element that slid into this slot.
                    // Removing index 2 of 5 sets j to 1, and the loop's j++ returns to 2, which
                    // now holds the former index 3. The three keys differ, so at most one removal
                    // happens per element.
                    list.remove(j--);
                }

                //不在列表地区的用户隐藏tmail服务
                if (!countryLists.contains(phoneCode) && "TMAIL_SUPPORT".equals(attributeKey)) {
                    list.remove(j--);
                }

                if (!phoneCode.equals("86") && "DUEROS_SUPPORT".equals(attributeKey)) {
                    list.remove(j--);
                }

            }

            // The Yandex entry for code 7 and the Xiaoai entry for code 86 are appended to every
            // group with a non-null list, after filtering, so the removals above never touch them.
            if (phoneCode.equals("7")) {
                SingleServiceBean yandexService = new SingleServiceBean();
                yandexService.setTitle(getString(StringRes2.wiser_more_service_yandex_title));
                yandexService.setUrl(getString(StringRes2.wiser_more_service_yandex_url));
                yandexService.setAttributeKey("yandex");
                yandexService.setIcon("wiser_yandex_icon");
                list.add(yandexService);
            }

            //中国大陆用户添加小爱服务
            if (phoneCode.equals("86")) {
                SingleServiceBean yandexService = new SingleServiceBean();
                yandexService.setTitle(getString(StringRes2.wiser_more_service_Xiaoai_title));
                yandexService.setUrl(getString(StringRes2.wiser_more_service_Xiaoai_url));
                yandexService.setAttributeKey("xiaoai");
                yandexService.setIcon("wiser_xiaoai_icon");
                list.add(yandexService);
            }
        }
        // Runs after the loop so the energy section is never filtered, and before setServices so
        // it is part of the adapter's data.
        addEnergyInsightsService(services);
        adapter.setServices(services);
        adapter.notifyDataSetChanged();
    }


    public final void addEnergyInsightsService(List<ServiceBean> services) {
        // Null after a failed, empty or home-list-error config fetch, in which case no energy
        // section is added.
        if (energyBean == null){
            return;
        }
        ServiceBean energyServiceBean = new ServiceBean();
        energyServiceBean.setTitle(getString(StringRes2.wiser_service_energy_insights_title));
        List<SingleServiceBean> energyService = new ArrayList<>();
        SingleServiceBean energyInsightsService = new SingleServiceBean();
        energyInsightsService.setTitle(getString(StringRes2.wiser_service_energy_insights_status_title));
        // The status text from energyBean is carried in the item's url field.
        energyInsightsService.setUrl(energyBean.getShowStatus());
        energyInsightsService.setAttributeKey("energy_insights");
        energyInsightsService.setIcon("wiser_service_energy_insights_icon");
        energyService.add(energyInsightsService);
        energyServiceBean.setList(energyService);
        services.add(energyServiceBean);
    }

    @Override
    public void showMenu(boolean showMenu, String url) {
        // The presenter calls this only when its model finds an integration; tapping the menu
        // opens the tuyaweb route with that url under the Uri key.
        setMenu(MenuResources.personal_more_order, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("Uri", url);
                RouteManager.openRoute(RouteManager.createRouteWithBundle(WiserMoreServiceActivity.this, "tuyaweb", bundle));
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return "MoreServiceActivity";
    }

    @Override
    public void setEnergyBean(EliqEnergyBean status) {
        this.energyBean = status;
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshUserInfo();
        // The config is fetched again on every resume, so the whole list is rebuilt each time the
        // screen returns.
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case a fetch is still pending when the screen goes away.
        hideLoading();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    public final void initData() {
        //获取能量服务配置
        presenter.fetchServiceConfig(this);
    }

}
