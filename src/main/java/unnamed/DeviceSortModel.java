/*
 * Sends a new dashboard device order to the server and reports the outcome through the base
 * model's result messages. saveSortOrder reduces the beans to their ids and hands them to the
 * network model as a JSON array. On success the listener posts the whole order list as JSON; on
 * failure it posts the server's error code and text. onDestroy passes teardown on to the network
 * model.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.model.IDeviceInfoSortModel;
import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceSortModel extends BaseModel implements IDeviceInfoSortModel {

    private static final int DEVICE_SORT_SUCCESS = 1500;

    private static final int DEVICE_SORT_FAILED = 1501;

    public SortNetworkModel sortBusiness;

    public DeviceSortModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        sortBusiness = new SortNetworkModel();
    }

    @Override
    public void saveSortOrder(final ArrayList<DashBoardBean> orderList) {
        List<Long> idList = new ArrayList<>();
        for (DashBoardBean dashBoardBean : orderList) {
            idList.add(dashBoardBean.getId());
        }

        // Round-trips the id list through a JSON string to get a JSON array; an empty order list
        // sends an empty array.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(idList));
        sortBusiness.sortDevices(jsonArray, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object apiResult, String apiName) {
                resultError(DEVICE_SORT_FAILED, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object apiResult, String apiName) {
                resultSuccess(DEVICE_SORT_SUCCESS, JSON.toJSONString(orderList));
            }
        });
    }

    @Override
    public void onDestroy() {
        sortBusiness.onDestroy();
    }
}
