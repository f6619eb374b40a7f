/*
 * Acts as one step of a handler chain for a DeviceBean, making sure the device has product schema
 * and panel information before the next handler gets it. evaluate returns 4 when the device or its
 * product is missing, 2 when panel info is already available and no request is needed, and 0 when
 * it starts an asynchronous load. In the 0 case a callback later hands the device to getNext() or
 * shows a network error. A loading dialog covers each request and is dismissed in both callbacks.
 */
package unnamed;

import android.app.Activity;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;

public class PanelInfoLoader extends ChainHandler2<DeviceBean> {

    /**
     * Set on each evaluate call that has a product and read later by the panel callbacks, so they
     * act on the most recently evaluated device.
     */
    public Activity activity;
    public DeviceBean device;
    public ProductInfoModel schemaLoader;

    public PanelInfoLoader(Activity activity) {
        this.activity = activity;
        schemaLoader = new ProductInfoModel(activity);
    }

    @Override
    public int evaluate(DeviceBean deviceBean) {
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            this.device = deviceBean;
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

            // A missing schema triggers only the product info load; the panel checks below are not
            // reached in this call, and on success the returned bean, not this.device, goes to the
            // next handler. A null result ends the chain silently.
            if (device.getProductBean() != null && device.getProductBean().getsSchema() == null) {
                new StringBuilder().append("deviceBean.getProductBean().getsSchema():").append(this.device.getProductBean().getsSchema());

                LoadingDialogUtils.show(activity);
                schemaLoader.loadProductInfo(device, new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean result) {
                        LoadingDialogUtils.dismiss();

                        if (result != null) {
                            if (getNext() != null) {
                                getNext().handle(result);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LoadingDialogUtils.dismiss();
                        NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, errorMessage);
                    }

                });
                return 0;

            }

            // Versioned panel info already present needs no request and no network check.
            ProductPanelInfoBean infoBean = iTuyaDevicePlugin.getTuyaSmartDeviceInstance().getDeviceProductPanelInfoBeanByVer(deviceBean.getProductId(), deviceBean.getProductVer());
            if (infoBean != null) {
                return 2;
            }

            // 检查本地面板缓存
            boolean hasLocalPanel = iTuyaDevicePlugin.getTuyaSmartDeviceInstance().getDeviceProductPanelInfoBeanLocalByVer(device.getProductId(), device.getProductVer()) != null;

            boolean networkAvailable = NetworkUtil.networkAvailable(activity);

            // 有本地面板 && 没有网络，走下一个流程
            if (!networkAvailable && hasLocalPanel) {
                return 2;
            }

            // 有网络，显示loading
            if (networkAvailable) {
                LoadingDialogUtils.show(activity);
            }

            // 获取面板
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductPanelInfoBean(deviceBean.getProductId(), deviceBean.getProductVer(), new ITuyaDataCallback<ProductPanelInfoBean>() {
                @Override
                public void onSuccess(ProductPanelInfoBean result) {
                    LoadingDialogUtils.dismiss();
                    // With a result, the cached ProductBean for this product version is reused, or
                    // one is built from the panel fields; the device continues to the next handler
                    // even when the result is null.
                    if (result != null) {
                        new StringBuilder().append("getDevicePanelInfoBean：").append(result.toString());
                        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

                        ProductBean productBean = iTuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBeanByVer(device.getProductId(), device.getProductVer());

                        if (productBean == null) {
                            productBean = new ProductBean();
                            productBean.setId(result.getId());
                            productBean.setPanelConfig(result.getPanelConfig());
                            productBean.setUiInfo(result.getUiInfo());
                            productBean.setI18nTime(result.getI18nTime());
                            productBean.setProductVer(result.getProductVer());
                        }

                        new StringBuilder().append("getDevicePanelInfoBean productBean getUiInfo：").append(productBean.getUiInfo());

                        device.setProductBean(productBean);
                    }

                    if (getNext() != null) {
                        getNext().handle(device);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                    LoadingDialogUtils.dismiss();
                    // With a local panel an error still lets the chain continue; without one the
                    // chain stops after the error is shown.
                    if (hasLocalPanel) {
                        if (getNext() != null) {
                            getNext().handle(device);
                        }
                    } else {
                        NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, errorMessage);
                    }

                }
            });

            // Returns 0 because the outcome arrives later through the callbacks above.
            return 0;

        }
        return 4;
    }

    @Override
    public void onReset() {

    }
}
