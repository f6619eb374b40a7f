/*
 * Queries IoT SIM card data through an IotCardBusiness instance and relays each outcome to a
 * caller-supplied ITuyaDataCallback. Failures pass on the response's error code and message, and
 * successes pass on the parsed value unchanged. With a null callback the result is dropped without
 * notice. X1 instead turns the value-added URL list into a page Uri. onDestroy releases the
 * business object.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sim.api.bean.IotCardInfoBean;
import com.tuya.smart.sim.api.bean.RealNameAuthBean;
import com.tuya.smart.sim.api.bean.ValueAddedUrlBean;
import com.tuya.smart.sim.model.IIotCardModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 物联网卡 Model 实现
 *
 */
public class IotCardModelImpl extends BaseModel implements IIotCardModel {

    /**
     * Created in the constructor and used by every query.
     */
    public final IotCardBusiness business;

    public IotCardModelImpl(Context context) {
        super(context);
        business = new IotCardBusiness();
    }

    @Override
    public void m2(final String devId, final ITuyaDataCallback<Boolean> callback) {
        // The Boolean from the response is forwarded exactly as parsed.
        business.checkIsV2(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean isV2, String s) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean isV2, String msg) {
                if (callback != null) {
                    callback.onSuccess(isV2);
                }
            }
        });
    }

    @Override
    public void R3(String devId, final ITuyaDataCallback<IotCardInfoBean> callback) {
        business.getCardInfo(devId, new Business.ResultListener<IotCardInfoBean>() {

            @Override
            public void onFailure(BusinessResponse response, IotCardInfoBean infoBean, String s) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, IotCardInfoBean infoBean, String s) {
                if (callback != null) {
                    callback.onSuccess(infoBean);
                }
            }
        });
    }

    @Override
    public void j9(String devId, final ITuyaDataCallback<RealNameAuthBean> callback) {
        business.getRealNameAuth(devId, new Business.ResultListener<RealNameAuthBean>() {
            @Override
            public void onFailure(BusinessResponse response, RealNameAuthBean authBean, String s) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, RealNameAuthBean authBean, String s) {
                if (callback != null) {
                    callback.onSuccess(authBean);
                }
            }
        });
    }

    @Override
    public void X1(String iccid, final long vgId, final ITuyaDataCallback<Uri> callback) {
        // Copied to a final local so the anonymous listener can capture it.
        final String simId = iccid;
        business.getValueAddedUrls(new Business.ResultListener<ArrayList<ValueAddedUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ValueAddedUrlBean> urlBeans, String s) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ValueAddedUrlBean> urlBeans, String s) {
                // Nothing is built when there is no callback to receive it.
                if (callback != null) {
                    String path = "";
                    for (ValueAddedUrlBean bean : urlBeans) {
                        if ("ipc".equals(bean.getKey())) {
                            path = "https://" + bean.getAppDomain();
                        }
                    }
                    // The ICCID fills both instanceId and deviceId. For example, ICCID "123", vgId
                    // 7 and an English default locale give
                    // "?instanceId=123&deviceId=123&lang=en&homeId=7".
                    String params = "?" +
                            "instanceId=" + simId +
                            "&deviceId=" + simId + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + vgId;
                    callback.onSuccess(Uri.parse(path + params));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object created in the constructor.
        if (business != null) {
            business.onDestroy();
        }
    }
}
