package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;

import java.util.UUID;

/** Common parameters of the cloud requests that panels send. */
public final class RequestParamsHelper {
    private RequestParamsHelper() {
    }

    /** The home the request is for: the current home. */
    public static long getGid() {
        return SceneHomeUtils.getCurrentGid();
    }

    /** Puts the request id, the app's language and the sending time on the request's URL parameters. */
    public static void fillCommonParams(Context context, ApiParams params, String devId) {
        params.getUrlParams().put("requestId", UUID.randomUUID().toString());
        params.getUrlParams().put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.getUrlParams().put("lang", TyCommonUtil.getLang(context));
    }
}
