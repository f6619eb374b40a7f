package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;

/** The answer to a request for the current home's data: the home, and whether it came from the cache. */
public interface HomeDataCallback {
    void onSuccess(HomeBean bean, boolean isLoadFromLocalCache);

    void onError(String errorCode, String errorMsg);
}
