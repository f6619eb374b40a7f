/*
 * check returns SUCCESS when MiniAppManager already holds a mini app for the given app id and
 * version, without touching the callback. Otherwise it logs that id and version through DebugLog
 * and returns TO_NEXT.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;

public class MiniAppRunningCheck extends MiniAppCheck{
    @Override
    public WaitingState check(CheckParams checkParams, @Nullable IResultCallback<MiniAppInfo2> resultCallback) {
        L.i("MiniAppCheck","---running check---");
        if (isMiniAppRunning(checkParams.appId, checkParams.appVersion)) { //mini app is running
            L.i("MiniAppCheck","---this miniApp is running---");
            return WaitingState.SUCCESS;
        } else {
            DebugLog.log(checkParams.appId,checkParams.appVersion);
            return WaitingState.TO_NEXT;
        }
    }

    public final boolean isMiniAppRunning(String appId,String version) {
        return MiniAppManager.getInstance().getMiniApp(appId, version) != null;
    }
}
