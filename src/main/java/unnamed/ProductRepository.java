package unnamed;

import android.content.Context;

import com.tuya.device.base.info.api.AbsDevBaseInfoService;
import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;

import java.util.ArrayList;

/**
 * What the device-info page may do with a product: editing (name, room, icon) is open to the admins
 * of the current home, and the product's image sets are fetched from the cloud.
 */
public class ProductRepository extends BaseModel {
    private final Business business = new Business();

    public ProductRepository(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public boolean isProductFeatureEnabled() {
        AbsDevBaseInfoService service = (AbsDevBaseInfoService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsDevBaseInfoService.class.getName());
        return service != null && service.isCurrentHomeAdmin();
    }

    public void requestProductImages(String productId, Business.ResultListener<ArrayList<ProductImageBean>> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.product.icon.list", "1.0");
        params.putPostData("productId", productId);
        business.asyncArrayList(params, ProductImageBean.class, listener);
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
