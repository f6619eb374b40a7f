/*
 * Fetches batch product data for a device's product id and caches it in the device plugin's
 * smart-device instance. It then reads the cached entries back to fill in the DeviceBean handed to
 * the caller. loadProductInfo sends a one-id request through ProductApi. Its success handler
 * stores ref beans, standard configs and panel infos, and attaches the ref bean and standard
 * config to the device. It also converts the standard config's function and status schemas into a
 * StandSchema on the product bean, then reports the same DeviceBean to the callback. onDestroy
 * releases the ProductApi.
 */
package unnamed;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.bean.ProductBatchDataListBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ProductPanelInfoBean;
import com.tuya.smart.sdk.bean.ProductStandardConfig;
import com.tuya.smart.sdk.bean.StandSchema;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoModel extends BaseModel {
    public ProductApi productApi = new ProductApi();

    public ProductInfoModel(Context context) {
        super(context);
    }

    public void loadProductInfo(DeviceBean devBean, ITuyaDataCallback<DeviceBean> callback) {
        // A null device returns at once, without calling the callback.
        if (devBean == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(devBean.getProductId());
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // Without the device plugin service, nothing is requested and the callback is never
        // called.
        if (devicePlugin != null && productApi != null) {
            productApi.getProductBatchData(ids, new ITuyaDataCallback<ProductBatchDataListBean>() {
                public void onSuccess(ProductBatchDataListBean result) {
                    // A null result skips all caching and the callback, so the caller hears
                    // nothing back.
                    if (result != null) {
                        List<ProductRefBean> productRefBeans = result.getProductRefBeans();
                        List<ProductStandardConfig> standardConfigList = result.getProductStandardConfigs();
                        List<ProductPanelInfoBean> panelInfoBeanList = result.getProductPanelInfoBeans();
                        // Each list is stored only when it is non-null and non-empty. Panel infos
                        // are keyed by their own id, with one put per bean.
                        if (productRefBeans != null && productRefBeans.size() > 0) {
                            devicePlugin.getTuyaSmartDeviceInstance().putProductRefList((ArrayList<ProductRefBean>) productRefBeans);
                        }
                        if (standardConfigList != null && standardConfigList.size() > 0) {
                            devicePlugin.getTuyaSmartDeviceInstance().putStandardProductConfig((ArrayList<ProductStandardConfig>) standardConfigList);
                        }

                        if (panelInfoBeanList != null && panelInfoBeanList.size() > 0) {
                            for (ProductPanelInfoBean panelInfoBean : panelInfoBeanList) {
                                devicePlugin.getTuyaSmartDeviceInstance().putDeviceProductPanelInfoBean(panelInfoBean.getId(), panelInfoBean);
                            }
                        }
                        new StringBuilder().append("getProductRefInfo  onSuccess beans: productRefBeans:").append(productRefBeans).append(" productStandardConfigs:").append(standardConfigList);
                        if (devBean != null) {
                            // Values are read back from the cache by product id rather than taken
                            // from the result. The device therefore gets whatever entry the
                            // instance holds for that id, including one cached earlier when this
                            // result's list was empty.
                            ProductRefBean productRefBean = devicePlugin.getTuyaSmartDeviceInstance().getProductRefBean(devBean.getProductId());
                            devBean.setProductRefBean(productRefBean);
                            ProductStandardConfig standardConfig = devicePlugin.getTuyaSmartDeviceInstance().getStandardProductConfig(devBean.getProductId());
                            devBean.setProductStandardConfig(standardConfig);
                            // The product bean is looked up by both product id and product
                            // version.
                            ProductBean productBean = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().getProductBeanByVer(devBean.getProductId(), devBean.getProductVer());
                            new StringBuilder().append("getDevicePanelInfoBean productBean getUiInfo\uff1a").append(productBean.getUiInfo());
                            // Without a standard config, the product bean is neither given a
                            // schema nor attached to the device. The ref bean and the null config
                            // are still set.
                            if (standardConfig != null) {
                                List<ProductStandardConfig.FunctionSchemaBean> functionSchemas = standardConfig.functionSchemaList;
                                List<ProductStandardConfig.StatusSchemaBean> statusSchemas = standardConfig.statusSchemaList;

                                StandSchema sschemaBean = new StandSchema();
                                if (functionSchemas != null) {
                                    List<StandSchema.FunctionSchemaListBean> functionSchemaListBeans = new ArrayList<>();
                                    // Each function schema maps field by field to one
                                    // FunctionSchemaListBean, in the same order, so three entries
                                    // give a three-element list. A null list leaves the
                                    // StandSchema's function list unset, while an empty one sets
                                    // an empty list.
                                    for (ProductStandardConfig.FunctionSchemaBean functionSchema : functionSchemas) {
                                        StandSchema.FunctionSchemaListBean functionSchemaListBean = new StandSchema.FunctionSchemaListBean();
                                        functionSchemaListBean.setStandardCode(functionSchema.standardCode);
                                        functionSchemaListBean.setStandardType(functionSchema.standardType);
                                        functionSchemaListBean.setStrategyCode(functionSchema.strategyCode);
                                        functionSchemaListBean.setStrategyValue(functionSchema.strategyValue);
                                        functionSchemaListBeans.add(functionSchemaListBean);
                                    }
                                    sschemaBean.setFunctionSchemaList(functionSchemaListBeans);
                                }

                                if (statusSchemas != null) {
                                    List<StandSchema.StatusSchemaListBean> statusSchemaListBeans = new ArrayList<>();
                                    // Status schemas convert the same way, except that dpCode is
                                    // copied instead of standardCode.
                                    for (ProductStandardConfig.StatusSchemaBean statusSchema : statusSchemas) {
                                        StandSchema.StatusSchemaListBean statusSchemaListBean = new StandSchema.StatusSchemaListBean();
                                        statusSchemaListBean.setDpCode(statusSchema.dpCode);
                                        statusSchemaListBean.setStandardType(statusSchema.standardType);
                                        statusSchemaListBean.setStrategyCode(statusSchema.strategyCode);
                                        statusSchemaListBean.setStrategyValue(statusSchema.strategyValue);
                                        statusSchemaListBeans.add(statusSchemaListBean);
                                    }
                                    sschemaBean.setStatusSchemaList(statusSchemaListBeans);
                                }
                                productBean.setsSchema(sschemaBean);
                                devBean.setProductBean(productBean);
                            }
                        }
                        // The callback receives the same DeviceBean instance that was passed in,
                        // now filled in.
                        if (callback != null) {
                            callback.onSuccess(devBean);
                        }
                    }
                }

                public void onError(String errorCode, String errorMessage) {
                    new StringBuilder().append("getProductInfoBean onError code: ").append(errorCode).append(" msg:").append(errorMessage);
                    // Errors are forwarded unchanged, and nothing is cached on this path.
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        productApi.onDestroy();
    }
}
