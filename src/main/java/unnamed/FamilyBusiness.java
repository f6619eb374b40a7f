/*
 * Wraps home and member-invitation server calls. Each method fills an ApiParams with an endpoint
 * name, a version and post fields, then hands it to one of the inherited Business senders.
 * Depending on the sender, the given listener receives a parsed bean, a list, a Boolean or a raw
 * JSONObject. The class has no fields, so no state carries over between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;

import java.util.ArrayList;

public class FamilyBusiness extends Business {

    public void createFamily(final CreateFamilyRequestBean requestBean, ResultListener<HomeResponseBean> listener) {
        ApiParams params = new ApiParams("tuya.m.location.add_default", "1.0");
        params.putPostData("name", requestBean.getFamilyName());
        // A latitude or longitude of exactly 0 is left out of the request, e.g. lat 0.0 with lon
        // 13.4 posts only lon.
        if (requestBean.getLat() != 0) {
            params.putPostData("lat", requestBean.getLat());
        }
        if (requestBean.getLon() != 0) {
            params.putPostData("lon", requestBean.getLon());
        }
        params.putPostData("rooms", requestBean.getRooms());
        String address = requestBean.getAddress();
        // TextUtils.isEmpty is true for both null and "", so geoName is only sent for a non-empty
        // address.
        if (!TextUtils.isEmpty(address)) {
            params.putPostData("geoName", address);
        }
        asyncRequest(params, HomeResponseBean.class, listener);
    }


    public void checkEnvTag(MemberBean memberBean, final Business.ResultListener<Boolean> callback) {
        String countrycode = memberBean.getCountryCode();
        // A missing country code becomes "" so the countryCode field is always posted.
        if (countrycode == null) {
            countrycode = "";
        }

        // Only the three solution-endpoint calls set setSessionRequire(true); the invitation and
        // location calls leave it at its default.
        TuyaApiParams variableTTLApiParams = new ApiParams("tuya.m.solution.user.env.tag.check", "1.0");
        variableTTLApiParams.setSessionRequire(true);
        // homeId is posted as its decimal string, whereas transferOwner and listInvitations pass
        // their long groupId directly.
        variableTTLApiParams.putPostData("homeId", String.valueOf(memberBean.getHomeId()));
        variableTTLApiParams.putPostData("countryCode", countrycode);
        variableTTLApiParams.putPostData("targetUser", memberBean.getAccount());
        // asyncRequestBoolean hands the listener a Boolean result instead of a parsed bean.
        asyncRequestBoolean(variableTTLApiParams, callback);

    }

    /**
     * Posts the same three fields as checkEnvTag; only the endpoint name differs.
     */
    public void checkEnvAuth(MemberBean memberBean, final Business.ResultListener<Boolean> callback) {

        String countrycode = memberBean.getCountryCode();
        if (countrycode == null) {
            countrycode = "";
        }

        TuyaApiParams variableTTLApiParams = new ApiParams("tuya.m.solution.user.env.auth.check", "1.0");
        variableTTLApiParams.setSessionRequire(true);
        variableTTLApiParams.putPostData("homeId", String.valueOf(memberBean.getHomeId()));
        variableTTLApiParams.putPostData("countryCode", countrycode);
        variableTTLApiParams.putPostData("targetUser", memberBean.getAccount());
        asyncRequestBoolean(variableTTLApiParams, callback);
    }

    /**
     * The result is left as an untyped JSONObject, and homeId is posted as the caller's string
     * unchanged.
     */
    public void getTariffConfig(String homeId, Business.ResultListener<JSONObject> callback) {
        TuyaApiParams variableTTLApiParams = new ApiParams("tuya.m.solution.eliq.tariff.basic.config", "1.0");
        variableTTLApiParams.setSessionRequire(true);
        variableTTLApiParams.putPostData("homeId", homeId);
        asyncRequest(variableTTLApiParams, callback);
    }

    /**
     * asyncArrayList parses the reply into an ArrayList of InvitationMemberBean.
     */
    public void listInvitations(long groupId, Business.ResultListener<ArrayList<InvitationMemberBean>> callback) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.list", "2.1");
        params.putPostData("groupId", groupId);
        asyncArrayList(params, InvitationMemberBean.class, callback);
    }

    /**
     * The uid argument is posted under the key groupId, and isMsgContent is always true.
     */
    public void addInvitationCode(String uid, Business.ResultListener<InvitationStatusBean> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.code.add", "2.1");
        params.putPostData("groupId", uid);
        params.putPostData("isMsgContent", true);
        asyncRequest(params, InvitationStatusBean.class, listener);
    }

    /**
     * Closing is keyed by invitationId, unlike getInvitationCode, which sends the code itself.
     */
    public void closeInvitationCode(String invitationId, final Business.ResultListener<Boolean> callback) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.code.close", "2.1");
        params.putPostData("invitationId", invitationId);
        asyncRequestBoolean(params, callback);
    }

    public void getInvitationCode(final String invitationCode, Business.ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.code.get", "2.1");
        params.putPostData("invitationCode", invitationCode);
        asyncRequest(params, listener);
    }

    /**
     * The uid argument is posted as invitationCode.
     */
    public void addMemberByCode(String uid, final Business.ResultListener<Boolean> callback) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.code.member.add", "2.1");
        params.putPostData("invitationCode", uid);
        asyncRequestBoolean(params, callback);
    }

    /**
     * The invitationCode argument is posted under invitationId, with isMsgContent true as in
     * addInvitationCode.
     */
    public void refreshInvitationCode(String invitationCode, Business.ResultListener<InvitationStatusBean> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.code.refresh", "2.1");
        params.putPostData("invitationId", invitationCode);
        params.putPostData("isMsgContent", true);
        asyncRequest(params, InvitationStatusBean.class, listener);
    }

    /**
     * uid goes out as groupId; the reply is parsed into InvitationStatusBean.
     */
    public void getInvitationStatus(String uid, ResultListener<InvitationStatusBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.group.invitation.code.status.get", "2.1");
        apiParams.putPostData("groupId", uid);
        apiParams.putPostData("isMsgContent", true);
        asyncRequest(apiParams, InvitationStatusBean.class, resultListener);
    }

    /**
     * Posts both groupId and uid; the listener gets a Boolean.
     */
    public void transferOwner(long groupId, String uid, final Business.ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams("tuya.m.group.invitation.transfer.owner.add", "2.1");
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("uid", uid);
        asyncRequestBoolean(apiParams, callback);
    }

    /*
     * 修改家庭资料（区域、名称）
     */
    public void updateLocation(long gid, String uid, double lon, double lat, String geoName, String city, String timezoneId, ResultListener<Boolean> listener) {
        // Unlike createFamily, geoName is posted even when null or empty. city and timezoneId are
        // sent only when non-empty, lat and lon only when non-zero, and uid goes out as name. The
        // reply is parsed through asyncRequest with Boolean.class.
        ApiParams apiParams = new ApiParams("tuya.m.location.update", "4.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("name", uid);
        if (lat != 0) {
            apiParams.putPostData("lat", lat);
        }
        if (lon != 0) {
            apiParams.putPostData("lon", lon);
        }
        apiParams.putPostData("geoName", geoName);
        if (!TextUtils.isEmpty(city)) {
            apiParams.putPostData("city", city);
        }
        if (!TextUtils.isEmpty(timezoneId)) {
            apiParams.putPostData("timezoneId", timezoneId);
        }
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
