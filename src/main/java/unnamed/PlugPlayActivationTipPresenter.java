/*
 * Presenter that keeps a view showing the device list of the current home. Two sources trigger a
 * reload: the family-detail observer and the "home_data" block, which is observed with the
 * fragment as owner. Both lead to loadUnactivatedDevices, which records homeId and pushes the list
 * from OnlineDeviceDataSource to the view. goToDeviceActivationTipPage opens the tip page for that
 * list. When the page calls back, the list is reloaded for the stored homeId, and a success toast
 * appears if the list is now empty. Updates flow only after registerObservers is called.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class PlugPlayActivationTipPresenter extends BasePresenter {

    public final IDeviceActivationTipView view;
    public final String logTag = "PlugPlayActivationTipPresenter";

    public AbsFamilyService familyService;
    public Fragment fragment;
    /**
     * Null until the first load. goToDeviceActivationTipPage does nothing while it is null or
     * empty.
     */
    public List<DeviceBean> unactivatedDevices = null;
    /**
     * -1 until a home has been loaded. The tip-page callback reloads using this id.
     */
    public long homeId = -1;
    public OnlineDeviceDataSource homeDeviceHelper;

    public PlugPlayActivationTipPresenter(Fragment fragment, IDeviceActivationTipView view) {
        this.fragment = fragment;
        this.view = view;
        // The data source is built once, here, from the home data held at that moment.
        homeDeviceHelper = OnlineDeviceDataSource.getInstance(HomeDataSourceFactory.create(HomeDataHolder.getInstance().getHomeData()));
    }

    public void registerObservers() {
        familyService = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.addFamilyDetailObserver(familyObserver);
        }


        AbsHomeCommonLogicService logicService = ServiceLocator
            .getInstance()
            .getService(AbsHomeCommonLogicService.class.getName());
        if (logicService != null) {
            // If either service is not found, its registration is skipped without notice, and that
            // source triggers no reloads.
            logicService.observeBlockWithOwner("home_data",
                this::onDevicesReady, fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared OnlineDeviceDataSource instance, then removes the family observer if
        // one was registered.
        OnlineDeviceDataSource.clearInstance();
        if (familyService != null) {
            familyService.removeFamilyDetailObserver(familyObserver);
        }
    }

    public void loadUnactivatedDevices(long homeId) {
        // With no helper, nothing is stored, so homeId keeps its previous value.
        if (homeDeviceHelper != null) {
            this.homeId = homeId;
            unactivatedDevices = homeDeviceHelper.getHomeDeviceList(homeId);
            new StringBuilder().append("getUnactivationDevices ").append(unactivatedDevices == null);
            view.showDevices(unactivatedDevices);
        }
    }

    private void onDevicesReady(HomeDataWrapper wrapper) {
        HomeBean homeBean = wrapper.getHomeBean();
        if (homeBean != null) {
            L.i(logTag, "onDevicesReady " + homeBean.getName());
            loadUnactivatedDevices(homeBean.getHomeId());
        }
    }

    private void onUnactivatedDevicesLoaded(Activity activity) {
        L.i(logTag, "goToDeviceActivationTipPage onResponse");

        // Reloads for the stored homeId, not for the home from the latest event. A null or empty
        // list shows the success toast before the view is updated.
        unactivatedDevices = homeDeviceHelper.getHomeDeviceList(homeId);
        if (unactivatedDevices == null || unactivatedDevices.size() == 0) {
            ToastUtil4.showToast(activity, R.string.ty_home_activator_success);
        }
        view.showDevices(unactivatedDevices);
    }

    public void goToDeviceActivationTipPage() {
        Activity activity = fragment.getActivity();
        // The activity is null when the fragment is not attached, and in that case nothing opens.
        if (unactivatedDevices != null && unactivatedDevices.size() > 0 && activity != null) {
            L.i(logTag, "goToDeviceActivationTipPage ");
            DeviceListenerRegistry.getInstance().openActivationTipPage(activity, unactivatedDevices, () -> onUnactivatedDevicesLoaded(activity));
        }
    }

    private void onFamilyDetailChanged(HomeBean homeBean) {
        if (homeBean != null) {
            L.i("PlugPlayActivationTipPresenter", "onGetCurrentFamilyDetail " + homeBean.getName());
            loadUnactivatedDevices(homeBean.getHomeId());
        }
    }

    /**
     * The observer is created once, in the field initializer, so the same reference is passed to
     * add and to remove.
     */
    public OnFamilyDetailObserver familyObserver = this::onFamilyDetailChanged;
}
