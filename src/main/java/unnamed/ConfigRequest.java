package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.homepage.bean.ConfigBean;

/** The home page's settings from the cloud (ConfigBean); onDestroy cancels answers not yet handed on. */
public class ConfigRequest extends Business {
    private boolean canceled;

    public void request(ResultListener<ConfigBean> listener) {
        asyncRequest(new TuyaApiParams("m.app.config.get", "1.0"), ConfigBean.class, listener);
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onDestroy() {
        canceled = true;
        super.onDestroy();
    }
}
