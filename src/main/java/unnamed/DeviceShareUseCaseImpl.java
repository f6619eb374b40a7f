package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.api.IDeviceShareUseCase;
import com.tuya.smart.sharedevice.api.bean.ShareDeviceLinkResultBean;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;

import java.util.List;

/**
 * The device-share use case: each call is one cloud request, answered through the given callback.
 */
public class DeviceShareUseCaseImpl implements IDeviceShareUseCase {
    private final Business business = new Business();

    private static <T> Business.ResultListener<T> listener(ITuyaResultCallback<? super T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                callback.onSuccess(result);
            }
        };
    }

    private static Business.ResultListener<Boolean> listener(IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        };
    }

    private static ApiParams share(long homeId, String countryCode, String account) {
        ApiParams params = new ApiParams("tuya.m.device.share.add", "1.0");
        params.putPostData("homeId", homeId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("userAccount", account);
        return params;
    }

    @Override
    public void b(int start, int limit, ITuyaResultCallback<ShareDevicesContactListResultBean> callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.contact.list", "1.0");
        params.putPostData("start", start);
        params.putPostData("limit", limit);
        business.asyncRequest(params, ShareDevicesContactListResultBean.class, listener(callback));
    }

    @Override
    public void d(long homeId, String countryCode, String account, List<String> devIds, String message,
                  ITuyaResultCallback<SharedUserInfoBean> callback) {
        ApiParams params = share(homeId, countryCode, account);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.putPostData("message", message);
        business.asyncRequest(params, SharedUserInfoBean.class, listener(callback));
    }

    @Override
    public void e(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.received.user.list", "1.0");
        business.asyncArrayList(params, SharedUserInfoBean.class, listener(callback));
    }

    @Override
    public void f(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.user.list", "1.0");
        params.putPostData("homeId", homeId);
        business.asyncArrayList(params, SharedUserInfoBean.class, listener(callback));
    }

    @Override
    public void g(String devId, int type, long expireTime, int expireNum, int isOpen,
                  ITuyaResultCallback<ShareDeviceLinkResultBean> callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.link.create", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        params.putPostData("expireTime", expireTime);
        params.putPostData("expireNum", expireNum);
        params.putPostData("isOpen", isOpen);
        business.asyncRequest(params, ShareDeviceLinkResultBean.class, listener(callback));
    }

    @Override
    public void h(long homeId, String countryCode, String account, List<String> devIds, boolean isOS,
                  ITuyaResultCallback<SharedUserInfoBean> callback) {
        ApiParams params = share(homeId, countryCode, account);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.putPostData("isOS", isOS);
        business.asyncRequest(params, SharedUserInfoBean.class, listener(callback));
    }

    @Override
    public void i(long homeId, String countryCode, String account, long sharedHomeId, IResultCallback callback) {
        ApiParams params = share(homeId, countryCode, account);
        params.putPostData("sharedHomeId", sharedHomeId);
        business.asyncRequestBoolean(params, listener(callback));
    }

    @Override
    public void k(long memberId, IResultCallback callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.received.user.remove", "1.0");
        params.putPostData("memberId", memberId);
        business.asyncRequestBoolean(params, listener(callback));
    }

    @Override
    public void removeUserShare(long memberId, IResultCallback callback) {
        ApiParams params = new ApiParams("tuya.m.device.share.user.remove", "1.0");
        params.putPostData("memberId", memberId);
        business.asyncRequestBoolean(params, listener(callback));
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
