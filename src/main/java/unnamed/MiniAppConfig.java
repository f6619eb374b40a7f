package unnamed;

import com.tuya.smart.gzlminiapp.core.callback.IHelpCenterCallback;
import com.tuya.smart.gzlminiapp.core.callback.OnMiniAppErrorListener;

/** Settings the host hands to the mini-app framework at start: its error listener and help centre. */
public class MiniAppConfig {
    private OnMiniAppErrorListener errorListener;
    private IHelpCenterCallback helpCenterCallback;

    public OnMiniAppErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(OnMiniAppErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public IHelpCenterCallback getHelpCenterCallback() {
        return helpCenterCallback;
    }

    public void setHelpCenterCallback(IHelpCenterCallback helpCenterCallback) {
        this.helpCenterCallback = helpCenterCallback;
    }
}
