package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;

/** The device settings' cloud requests: goods recommended for a product in the user's region. */
public class DeviceSettingRepository extends Business {

    public void getRecommendGoods(String phoneCode, String productId, Business.ResultListener<RecommendGoodsBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.recommend.goods.get", "1.0");
        params.putPostData("countryCode", phoneCode);
        params.putPostData("productId", productId);
        params.setSessionRequire(true);
        asyncRequest(params, RecommendGoodsBean.class, listener);
    }
}
