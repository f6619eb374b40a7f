package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;

/** Sends a plugin's event to the page it runs for: the mini-app in the page's activity gets it as JSON. */
public final class UniEventDispatcher {
    private UniEventDispatcher() {
    }

    public static void dispatch(UniContext uniContext, String eventName, Object data) {
        MiniApp miniApp = MiniAppManager.getInstance().findMiniApp(uniContext.getActivity());
        if (miniApp != null) {
            miniApp.sendEvent(uniContext.getPageId(), eventName, JSON.toJSONString(data));
        }
    }
}
