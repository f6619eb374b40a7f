/*
 * Sends asynchronous sharing API requests through the Business base class and delivers the parsed
 * results to the given listener. Each method builds ApiParams with a fixed API name and version
 * "1.0" and posts resId and resType. The two owner queries use the resowner.find API, with resType
 * "device" or "device_group", and parse a ShareInfoBean. Group share removal uses remove.res and
 * delivers a Boolean.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;

public class SharingBusiness extends Business {
    public void queryShareOwnerByDevId(String devId, ResultListener<ShareInfoBean> listener) {
        new StringBuilder("--devId--").append(devId);
        TuyaApiParams urlParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        urlParams.putPostData("resId", devId);
        urlParams.putPostData("resType", "device");
        this.asyncRequest(urlParams, ShareInfoBean.class, listener);
    }

    public void queryShareOwnerByGroupId(long groupId, ResultListener<ShareInfoBean> listener) {
        new StringBuilder("--devId--").append(groupId);
        TuyaApiParams urlParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        // Group ids are posted as a long, while device ids are posted as a String.
        urlParams.putPostData("resId", groupId);
        urlParams.putPostData("resType", "device_group");
        this.asyncRequest(urlParams, ShareInfoBean.class, listener);
    }

    public void removeGroupShare(long groupId, ResultListener<Boolean> listener) {
        new StringBuilder("--groupId--").append(groupId);
        TuyaApiParams urlParams = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        urlParams.putPostData("resId", groupId);
        urlParams.putPostData("resType", "device_group");
        this.asyncRequestBoolean(urlParams, listener);
    }
}
