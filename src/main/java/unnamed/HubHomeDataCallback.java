package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.device.list.model.IUIDataHub;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;

/**
 * The device-list use case's answer to a home load: the app's home data repository maps the loaded
 * home's items (which the home page counts, e.g. its own cameras) and the list's data hub rebuilds its
 * cards from the loaded home first, then the caller (which may be null) hears the result.
 */
public class HubHomeDataCallback implements HomeDataCallback {
    private final IUIDataHub uiDataHub;
    private final HomeDataCallback callback;

    public HubHomeDataCallback(IUIDataHub uiDataHub, HomeDataCallback callback) {
        this.uiDataHub = uiDataHub;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HomeBean bean, boolean isLoadFromLocalCache) {
        HomeDataRepository.getInstance().analyseData(bean, null);
        uiDataHub.updateCache();
        if (callback != null) {
            callback.onSuccess(bean, isLoadFromLocalCache);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
