/*
 * Finds gateways on the local network and loads product details for a chosen gateway, reporting
 * both through the BaseModel result callbacks. startSearch creates a searcher, and each gateway it
 * reports is dropped if its id matches a device already in the home or a gateway found earlier;
 * otherwise it is stored in foundGateways and passed on with code 103. fetchGwInfo requests
 * product info by product key and gateway id, and adds a GwInfoBean to gwInfos on both success
 * (code 107) and failure (code 108). stopSearch and onDestroy unregister the listener, and
 * onDestroy also releases the product request model.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.activator.ui.body.ui.contract.model.IDeviceTypeGWModel;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.activator.core.activator.bean.ProductInfoBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GatewaySearchModel extends BaseModel implements IDeviceTypeGWModel {

    public ITuyaGwSearcher searcher;
    /**
     * Gateways reported so far. Repeat discoveries with the same gateway id are ignored until
     * clearFoundGateways empties this list.
     */
    public List<HgwBean> foundGateways = new ArrayList<>();
    public List<GwInfoBean> gwInfos = new ArrayList<>();
    public EvseRequestBusiness productModel = new EvseRequestBusiness();

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param handler 安全handler
     */
    public GatewaySearchModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 取网关信息列表
     * @return 网关List
     */
    @Override
    public List<GwInfoBean> getGwInfos() {
        return gwInfos;
    }

    /**
     * 清空搜索到的网关
     */
    @Override
    public void clearFoundGateways() {
        if (foundGateways != null) {
            foundGateways.clear();
        }
    }

    /**
     * 开始搜索
     */
    @Override
    public void startSearch() {
        // Each call replaces searcher with a new one, so stopSearch and onDestroy unregister only
        // the most recent searcher.
        searcher = TuyaPluginFacade.INSTANCE.getActivatorInstance2().newTuyaGwActivator().newSearcher();
        searcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(HgwBean hgwBean) {
                new StringBuilder().append("hgwBean：").append(hgwBean.toString());
                List<DeviceBean> deviceBeans = DeviceManagerHolder.HomeManagerHolder.getInstance().getDeviceList();
                boolean alreadyAdded = false;
                for (DeviceBean deviceBean : deviceBeans) {
                    // A device id is compared with the gateway id. For example, a gateway with id
                    // X is skipped when the home already holds a device whose devId is X.
                    if (deviceBean.getDevId().equals(hgwBean.getGwId())) {
                        alreadyAdded = true;
                        break;
                    }
                }

                if (alreadyAdded) {
                    return;
                }

                if (foundGateways != null) {
                    for (HgwBean gw : foundGateways) {
                        if (gw != null && gw.getGwId().equals(hgwBean.getGwId())) {
                            return;
                        }
                    }

                    foundGateways.add(hgwBean);
                }


                // Reached for a gateway that is neither in the home nor in foundGateways. The
                // found bean is passed on with code 103.
                resultSuccess(103, hgwBean);
            }
        });
    }

    /**
     * 停止搜索
     */
    @Override
    public void stopSearch() {
        if (searcher != null) {
            searcher.unRegisterGwSearchListener();
        }
    }

    /**
     * 获取网关信息
     * @param hgwBean 信息
     */
    @Override
    public void fetchGwInfo(HgwBean hgwBean) {
        // The bean starts with the product key as its id and the raw gateway attached. Icon and
        // name are filled in only when the request returns product info.
        final GwInfoBean gwInfoBean = new GwInfoBean();
        gwInfoBean.setId(hgwBean.getProductKey());
        gwInfoBean.setHgwBean(hgwBean);
        productModel.getProductInfo(hgwBean.getProductKey(),hgwBean.getGwId(), null, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ProductInfoBean productInfoBean, String errorMessage) {
                // On failure the gateway is still listed, without icon or name, before the error
                // code and message are passed on with code 108.
                gwInfos.add(gwInfoBean);
                resultError(108, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductInfoBean productInfoBean, String errorMessage) {
                if (productInfoBean != null) {
                    gwInfoBean.setIcon(productInfoBean.getIcon());
                    gwInfoBean.setName(productInfoBean.getName());
                }
                gwInfos.add(gwInfoBean);
                resultSuccess(107, null);
            }
        });

    }

    @Override
    public void onDestroy() {
        productModel.onDestroy();
        if (searcher != null) {
            searcher.unRegisterGwSearchListener();
        }
    }

}
