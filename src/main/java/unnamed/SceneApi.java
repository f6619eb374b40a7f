/*
 * Builds cloud API requests for scenes, tariff rules, uploads and related lookups by filling an
 * ApiParams with an API name and version plus, as needed, a session flag, home id and post data.
 * It then hands that to the inherited Business helpers, which parse the reply into the given bean
 * type and call the listener. The one multi-step path is uploadFile: it compresses the image, asks
 * requestUploadSign for a signed storage target, then uploadToSignedUrl PUTs the file there with
 * OkHttp and reports the stored path. No fields are kept; several calls read the current home from
 * SceneHomeUtils.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.scene.ZigbeeGroupSceneBean;
import com.tuya.smart.scene.ZigbeePanelFilterBean;
import com.tuya.smart.scene.base.bean.BannerLeadListWrapper;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.UserBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;
import com.tuya.smart.scene.model.NormalScene;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Extends Business to reuse its asyncRequest, asyncArrayList and asyncRequestBoolean dispatchers;
 * the methods share no state between calls.
 */
public class SceneApi  extends Business {

    //查询sceneGroup
    public void queryZigbeeGroupScenes(long gid, final Business.ResultListener<ArrayList<ZigbeeGroupSceneBean>> listener){
        // The group id goes in through setGid rather than post data, and the reply is parsed as a
        // list of ZigbeeGroupSceneBean.
        ApiParams apiParams=new ApiParams("tuya.m.linkage.rule.query","4.1");
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncArrayList(apiParams,ZigbeeGroupSceneBean.class,listener);
    }

    public void getElectricityForecastPrice(final long homeId,final Business.ResultListener<JSONObject> listener){
        ApiParams apiParams=new ApiParams("m.solution.eliq.tariff.electricity.forecast.price.get","1.0");
        // homeId is sent as a string; with no bean class given, the listener gets the raw
        // JSONObject.
        apiParams.putPostData("homeId",String.valueOf(homeId));
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,listener);
    }

    public void updateTariffRule(final long homeId,final String ruleId,final Business.ResultListener<Boolean> listener){
        ApiParams apiParams=new ApiParams("tuya.m.solution.eliq.tariff.automation.rule.change","1.0");
        apiParams.putPostData("homeId",String.valueOf(homeId));
        apiParams.putPostData("ruleId",ruleId);
        apiParams.setSessionRequire(true);

        // asyncRequestBoolean reduces the reply to a Boolean for the listener.
        asyncRequestBoolean(apiParams,listener);
    }

    public void deleteTariffRule(final long homeId,final String ruleId,final Business.ResultListener<Boolean> listener){
        ApiParams apiParams=new ApiParams("tuya.m.solution.eliq.tariff.automation.rule.delete","1.0");
        apiParams.putPostData("homeId",String.valueOf(homeId));
        apiParams.putPostData("ruleId",ruleId);
        apiParams.setSessionRequire(true);

        asyncRequestBoolean(apiParams,listener);
    }

    //获取当前用户语音任务次数
    public void getVoiceTimesCount(final Business.ResultListener<MobileTimesCountBean> listener){
        ApiParams apiParams=new ApiParams("tuya.m.mobile.voice.times.count","1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,MobileTimesCountBean.class,listener);
    }

    //查询客户端配置
    public void getClientConfig(final Business.ResultListener<ZigbeePanelFilterBean> listener){
        // No setSessionRequire call here, unlike most requests in this class.
        ApiParams apiParams=new ApiParams("tuya.m.client.conf.get", "1.0");
        asyncRequest(apiParams,ZigbeePanelFilterBean.class,listener);
    }

    //查询第三方信息
    public void getThirdPartyInfo(final Business.ResultListener<ArrayList<SceneThirdInfoBean>> listener){
        ApiParams apiParams=new ApiParams("tuya.m.app.third.party.info", "4.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams,SceneThirdInfoBean.class,listener);
    }

    //为网关分配场景组ID
    public void allocSceneGroups(List<String> gwIdList, final ResultListener<ArrayList<SceneIdBean>> listener){
        ApiParams apiParams=new ApiParams("tuya.m.device.scene.group.alloc","1.0");
        // Also sent without setSessionRequire; the whole gateway id list goes into one post field.
        apiParams.putPostData("gwIds", gwIdList);
        asyncArrayList(apiParams,SceneIdBean.class,listener);
    }

    /**
     * Chains three steps: compress the image, request a sign for the compressed file's name, then
     * upload through uploadToSignedUrl; the listener gets the stored path on success or the error
     * of whichever step failed.
     */
    public void uploadFile(String fileName, File file, final ResultListener<String> listener){
        final File compressed;
        try {
            // Compression needs the application context from AppContextHolder; an exception here
            // or while starting the sign request is caught below and reported with a null
            // response.
            compressed = ImageCompressor.getInstance(AppContextHolder.getContext().getApplicationContext()).compress(file);
            final String name = compressed.getName();
            requestUploadSign(name, compressed, new ResultListener<StorageSign>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, StorageSign storageSign, String s) {
                    // The sign failure is passed on with the response's own error code and message
                    // rather than the third argument.
                    listener.onFailure(bizResponse,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
                @Override
                public void onSuccess(BusinessResponse bizResponse, StorageSign storageSign, String s) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("storageSign：").append(storageSign).append("，s：").append(s);
                    // The PUT starts only once a sign exists, and the sign call's bizResponse is
                    // carried through to the final listener calls.
                    uploadToSignedUrl(storageSign, compressed, name, bizResponse,listener);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // The exception message serves as both error code and message, and may be null for
            // exceptions built without one.
            listener.onFailure(null, e.getMessage(), e.getMessage());
        }
    }
    //获取服务上传签名
    public final void requestUploadSign(String fileName, File compressed, final ResultListener<StorageSign> listener){
        ApiParams apiParams=new ApiParams("tuya.m.storage.upload.sign","2.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("uploadFileName",fileName);
        apiParams.putPostData("type","image");
        apiParams.putPostData("method","PUT");
        apiParams.putPostData("biz","rule");
        asyncRequest(apiParams, StorageSign.class, listener);

    }
    //sign、file、filename 上传指定文件
    public void uploadToSignedUrl(final StorageSign sign, File file, String fileName, final BusinessResponse bizResponse, final ResultListener<String> listener){
        // Content-Type from the signed headers sets the body media type and is also copied as a
        // header along with Date; Authorization is added only when the sign carries one.
        final MediaType mediaType = MediaType.parse((String) sign.getHeaders().get("Content-Type"));
        Request.Builder builder = new Request.Builder().url(sign.getUrl())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", String.valueOf(sign.getHeaders().get("Content-Type")))
                .addHeader("Date", String.valueOf(sign.getHeaders().get("Date")));
        if(sign.getHeaders().get("Authorization") != null){
            builder.addHeader("Authorization", String.valueOf(sign.getHeaders().get("Authorization")));
        }
        Request request = builder.build();

        // The request uses the SDK's shared OkHttpClient; enqueue runs these callbacks on an
        // OkHttp background thread, so the listener is not called on the main thread.
        Call call = TuyaSmartNetWork.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(bizResponse, e.getMessage(), e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed at once because only the status and the request URL are read
                // afterwards.
                response.close();
                if (!response.isSuccessful()) {
                    listener.onFailure(bizResponse, String.valueOf(response.code()), response.message());
                    return;
                }
                String url = response.request().url().toString();
                URL compress = new URL(url);
                url = compress.getPath();
                listener.onSuccess(bizResponse, url.substring(1), "");
            }
        });
    }

    /**
     * The home id comes from SceneHomeUtils.getCurrentGid at call time rather than from a
     * parameter.
     */
    public void getRecommendedScenes(final Business.ResultListener<ArrayList<SceneBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.recom.query.collection", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(SceneHomeUtils.getCurrentGid());
        asyncArrayList(apiParams, SceneBean.class, listener);
    }

    public void getFaceDeviceList(final Business.ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.face.dev.list", "1.0");
        apiParams.setSessionRequire(true);
        // Here the current home id is sent as a post field named gid instead of through setGid.
        apiParams.putPostData("gid", SceneHomeUtils.getCurrentGid());
        asyncArrayList(apiParams, String.class, listener);
    }

    public void getFacePersonGroups(final Business.ResultListener<ArrayList<FacePersonGroupBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.ai.face.person.group.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", SceneHomeUtils.getCurrentGid());
        asyncArrayList(apiParams, FacePersonGroupBean.class, listener);
    }

    public void getSolutionStorage(String key,final Business.ResultListener<JSONObject> listener){
        ApiParams apiParams=new ApiParams("tuya.m.solution.app.storage.get","2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key",key);
        // The listener receives the raw JSONObject stored under key.
        asyncRequest(apiParams,listener);
    }

    public void getSceneDetail(long gid, String ruleId, final Business.ResultListener<NormalScene> listener){
        final ApiParams apiParams=new ApiParams("tuya.m.linkage.rule.detail.find","1.0");
        apiParams.putPostData("ruleId", ruleId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,NormalScene.class,listener);
    }

    /**
     * The listener comes first and the home id second, the reverse of the other methods.
     */
    public void getSceneCount(final ResultListener<SceneNumLimitBean> listener, long homId){
        ApiParams apiParams=new ApiParams("tuya.m.linkage.rule.query.count","1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homId);
        asyncRequest(apiParams,SceneNumLimitBean.class,listener);
    }

    public void getSubscribeInfo(String unit,final Business.ResultListener<MobileTimesCountBean> listener){
        ApiParams apiParams=new ApiParams("tuya.m.notification.subscribe.info","1.0");
        // The unit argument is sent as notificationType.
        apiParams.putPostData("notificationType",unit);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,MobileTimesCountBean.class,listener);
    }

    public void getDeviceGroupList(String gid, final Business.ResultListener<JSONObject> listener){
        ApiParams apiParams=new ApiParams("tuya.m.linkage.condition.dev.group.list","1.0");
        // gid arrives as a string and goes into post data unchanged.
        apiParams.putPostData("gid",gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams,listener);
    }

    public void checkSiteAccess(String site,String lastconfiguredLeadsId,String[] lead,final Business.ResultListener<JSONObject> listener){
        ApiParams apiParams=new ApiParams("tuya.mall.public.app.site.access","1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(SceneHomeUtils.getCurrentGid());
        // The raw map mixes strings, an integer and the lead array, and is nested as a single post
        // field named input.
        Map map=new HashMap();
        map.put("pid",lastconfiguredLeadsId);
        map.put("site",site);
        map.put("type",2);
        map.put("pidList",lead);
        apiParams.putPostData("input",map);
        asyncRequest(apiParams,listener);
    }

    public void getCommodityUrl(String lastconfiguredLeadsId,String site,final Business.ResultListener<JSONObject> listener){
        ApiParams apiParams=new ApiParams("tuya.seller.commodity.url.get","1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(SceneHomeUtils.getCurrentGid());
        // Same input shape as checkSiteAccess, but with only pid and site.
        Map map=new HashMap();
        map.put("pid",lastconfiguredLeadsId);
        map.put("site",site);
        apiParams.putPostData("input",map);
        asyncRequest(apiParams,listener);
    }

    public void getLeadTip(final Business.ResultListener<BannerLeadListWrapper> listener){
        ApiParams apiParams=new ApiParams("tuya.m.common.lead.tip","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type",2);
        asyncRequest(apiParams,BannerLeadListWrapper.class,listener);
    }

    //保存场景 区分SceneGroup scene Signature
    public void saveScene(long gid, String unit, final SceneBean bean, final Business.ResultListener<SceneBean> listener){
        // A fresh ZigbeeGroupSceneBean is always sent as ruleExpr; when unit is null or matches
        // none of the names below, it goes out without bean being converted into it.
        ApiParams apiParams =new ApiParams("tuya.m.linkage.rule.save","1.0");
        ZigbeeGroupSceneBean zigbeeGroupSceneBean =new  ZigbeeGroupSceneBean();
        if(unit!=null){
            // zigbeeGroup passes the raw unit to convertSign, while the other listed units are
            // wrapped in a one-entry JSON object and passed to convert.
            if(unit.equals("zigbeeGroup")){
                zigbeeGroupSceneBean.convertSign(bean,unit);
            }else if(unit.equals("dimmerGroup") || unit.equals("shutterGroup") || unit.equals("zigbeeSceneGroup") || unit.equals("moment")
                    || "lightGroup".equals(unit)
                    || "curtainOpen".equals(unit)
                    || "curtainClose".equals(unit))
            {
                // For example unit moment becomes a JSON string with one key mapped to "moment".
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("schneider",unit);
                zigbeeGroupSceneBean.convert(bean,jsonObject.toString());
            }
        }
        apiParams.putPostData("ruleExpr",zigbeeGroupSceneBean);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SceneBean.class, listener);
    }

    public void getLinkageUsage(String ruleId,String type,final Business.ResultListener<UserBean> listener){
        ApiParams apiParams=new ApiParams("tuya.m.notification.subscribe.linkage.usage","1.0");
        apiParams.setSessionRequire(true);
        // type is sent as notificationType alongside ruleId.
        apiParams.putPostData("notificationType", type);
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams,UserBean.class,listener);
    }

    public void queryVoiceUserConfig(String contactPersonPid, final Business.ResultListener<VoiceUserBean> listener){
        final ApiParams apiParams=new ApiParams("tuya.m.linkage.voice.config.user.query","1.0");
        apiParams.setSessionRequire(true);
        // contactPersonPid is sent under the post key ruleId.
        apiParams.putPostData("ruleId", contactPersonPid);
        asyncRequest(apiParams,VoiceUserBean.class,listener);
    }
}
