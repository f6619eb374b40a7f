/*
 * Wraps sharing and QR-code server calls. Each method builds request parameters with an API name
 * and version, posts its arguments, and hands them to the inherited asyncRequest with the class
 * the reply is parsed into, so the listener receives that bean. acceptShare, createShareLink and
 * queryShareContacts send one JSON string under "param", while parseQrCode and
 * queryShareLinkAttribute send the raw code under "code". No method waits for the reply; results
 * arrive only through the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.sharedevice.api.bean.AcceptShareRequestBean;
import com.tuya.smart.sharedevice.api.bean.ShareDeviceLinkResultBean;
import com.tuya.smart.sharedevice.api.bean.ShareDevicesContactListResultBean;
import com.tuya.smart.sharedevice.api.bean.ShareShortLinkResult;
import com.tuya.smart.sharedevice.api.bean.ShortLinkScanBean;

public class ShareBusiness
extends Business {
    public void acceptShare(AcceptShareRequestBean acceptShareRequestBean, Business.ResultListener<Boolean> resultListener) {
        // fastjson serializes the whole bean, which is sent as the single param value; the reply
        // is parsed as a Boolean.
        String json = JSON.toJSONString(acceptShareRequestBean);
        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.member.accept", "1.0");
        apiParams.putPostData("param", json);
        this.asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void createShareLink(String resId, int resType, long groupId, int shareSource, int shareCount, Business.ResultListener<ShareDeviceLinkResultBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.resource.member.link.create", "1.0");
        JSONObject data = new JSONObject();
        data.put("resId", resId);
        // The five arguments go into one JSON object, and its string form becomes the param value.
        data.put("resType", Integer.valueOf(resType));
        data.put("groupId", Long.valueOf(groupId));
        data.put("shareSource", Integer.valueOf(shareSource));
        data.put("shareCount", Integer.valueOf(shareCount));
        apiParams.putPostData("param", data.toString());
        this.asyncRequest(apiParams, ShareDeviceLinkResultBean.class, resultListener);
    }

    public void parseQrCode(String code, Business.ResultListener<ShortLinkScanBean> resultListener) {
        // This call uses version 5.0 of its API; the other four use 1.0.
        TuyaApiParams apiParams = new ApiParams("tuya.m.qrcode.parse", "5.0");
        apiParams.putPostData("code", code);
        this.asyncRequest(apiParams, ShortLinkScanBean.class, resultListener);
    }

    public void queryShareContacts(int page, int pageSize, Business.ResultListener<ShareDevicesContactListResultBean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.resource.member.relation.page", "1.0");
        JSONObject data = new JSONObject();
        // page and pageSize are sent as given, with no range check here.
        data.put("page", Integer.valueOf(page));
        data.put("pageSize", Integer.valueOf(pageSize));
        apiParams.putPostData("param", data.toString());
        this.asyncRequest(apiParams, ShareDevicesContactListResultBean.class, resultListener);
    }

    public void queryShareLinkAttribute(String code, Business.ResultListener<ShareShortLinkResult> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.sharing.link.attribute.get", "1.0");
        apiParams.putPostData("code", code);
        this.asyncRequest(apiParams, ShareShortLinkResult.class, resultListener);
    }
}
