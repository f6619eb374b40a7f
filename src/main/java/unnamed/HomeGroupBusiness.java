package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.base.bean.GroupBean;

/**
 * The home (group) that holds a device or a scene, as the message centre looks it up before
 * opening a message's target.
 */
public class HomeGroupBusiness extends Business {

    public void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.location.get.by.device", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, GroupBean.class, listener);
    }

    public void getGroup(String groupId, Business.ResultListener<GroupBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.location.get.by.scene", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sceneId", groupId);
        asyncRequest(apiParams, GroupBean.class, listener);
    }
}
