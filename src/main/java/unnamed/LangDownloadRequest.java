package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;

/** The mini-app container's cloud requests: a mini-app's info by preview token, the framework's info. */
public class LangDownloadRequest extends Business {
    public static final String API_PREVIEW_INFO = "m.miniprogram.preview.info.get";
    public static final String API_FRAMEWORK_INFO = "m.miniprogram.jssdk.info.get";

    public void requestInfoByPreviewToken(String miniAppId, String token, Business.ResultListener<MiniAppInfo> listener) {
        TuyaApiParams params = new TuyaApiParams(API_PREVIEW_INFO, "1.0");
        params.putPostData("miniProgramId", miniAppId);
        params.putPostData("previewToken", token);
        params.setSessionRequire(true);
        asyncRequest(params, MiniAppInfo.class, listener);
    }

    /** Blocking: called on the framework's worker. */
    public BusinessResult<MiniAppFrameworkInfo> requestFrameworkInfo(String containerVersion) {
        TuyaApiParams params = new TuyaApiParams(API_FRAMEWORK_INFO, "1.0");
        params.putPostData("containerVersion", containerVersion);
        return syncRequest(params, MiniAppFrameworkInfo.class);
    }
}
