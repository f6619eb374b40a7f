/*
 * Fetches a device's upgrade list through OtaBusiness and asks again once a second while the
 * reply's status flag is false, up to a retry budget. The result or an error reaches the caller's
 * ITuyaDataCallback. Retries are posted on a main-looper SafeHandler, so destroy tears down the
 * business object and also drops any retry still waiting.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ota.biz.request.IRequest;
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class OtaDevListRequest implements IRequest<UpgradeDevListBean>, Handler.Callback {

    public final String deviceId;
    /**
     * Shared by every requestUpgradeDevList call on this object and never reset, so retries spent
     * by one call shrink the budget of the next.
     */
    public final AtomicInteger retryTimes;
    public final OtaBusiness business;
    public final SafeHandler handler;

    public OtaDevListRequest(String deviceId, int retryTimes) {
        this.deviceId = deviceId;
        this.retryTimes = new AtomicInteger(retryTimes);
        this.business = new OtaBusiness();
        this.handler = new SafeHandler(Looper.getMainLooper(), this);
    }

    public void destroy() {
        business.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void requestUpgradeDevList(ITuyaDataCallback<UpgradeDevListBean> callback) {
        // Captured per call, so after a retry the logged time cost counts only from the last
        // attempt.
        long start = System.currentTimeMillis();
        business.getUpgradeDevList(deviceId, new Business.ResultListener<UpgradeDevListBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, UpgradeDevListBean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UpgradeDevListBean result, String apiName) {
                if (result.isStatus()) {
                    L.i("firmware_ota_DevListOtaRequest", "has fetched the final data, time cost: "
                        + (System.currentTimeMillis() - start) + " ms.");
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else if (retryTimes.get() > 0) {
                    L.i("firmware_ota_DevListOtaRequest", "retry again, current left times: " + retryTimes.get());
                    retryTimes.decrementAndGet();
                    handler.postDelayed(() -> retryRequest(callback), 1000);
                } else {
                    L.i("firmware_ota_DevListOtaRequest", "up to the limit retry times.");
                    if (callback != null) {
                        callback.onError("1213", "You have exceeded the number of allowed requests.");
                    }
                }
            }

            private void retryRequest(ITuyaDataCallback<UpgradeDevListBean> callback) {
                requestUpgradeDevList(callback);
            }
        });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returns false for every message; the handler serves only to run the delayed retry
        // Runnables.
        return false;
    }
}
