package unnamed;

import android.text.TextUtils;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;

/**
 * Runs the checks before a mini-app page loads: a mini-app already running is used as it is;
 * otherwise it is started for the screen and handed to MiniAppManager. A step that succeeds
 * answers the callback; a failed check only returns FAILED.
 */
public class MiniAppChecker {
    private final MiniAppCheck[] steps = {new MiniAppRunningCheck(), new StartCheck()};

    @SuppressWarnings({"rawtypes", "unchecked"})
    public WaitingState check(MiniAppCheck.Builder builder, IResultCallback callback) {
        CheckParams params = builder.build();
        for (MiniAppCheck step : steps) {
            WaitingState state = step.check(params, callback);
            if (state == WaitingState.SUCCESS && callback != null) {
                callback.onResult(new MiniAppInfo2(true));
            }
            if (state != WaitingState.TO_NEXT) {
                return state;
            }
        }
        return WaitingState.FAILED;
    }

    /** Starts the mini-app named by the params; without an id there is nothing to start. */
    static class StartCheck extends MiniAppCheck {
        @Override
        public WaitingState check(CheckParams checkParams, IResultCallback<MiniAppInfo2> resultCallback) {
            if (TextUtils.isEmpty(checkParams.appId)) {
                return WaitingState.FAILED;
            }
            MiniApp miniApp = new MiniApp(checkParams.appId, checkParams.appVersion, null);
            miniApp.attachActivity(checkParams.activity);
            MiniAppManager.getInstance().addMiniApp(checkParams.appId, checkParams.appVersion, miniApp);
            return WaitingState.SUCCESS;
        }
    }
}
