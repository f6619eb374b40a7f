package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.homepage.bean.ConfigLimitBean;

/** The user's device limit from the cloud (ConfigLimitBean); onDestroy cancels answers not yet handed on. */
public class ConfigLimitRequest extends Business {
    private boolean canceled;

    public void request(ResultListener<ConfigLimitBean> listener) {
        asyncRequest(new TuyaApiParams("m.app.device.limit.get", "1.0"), ConfigLimitBean.class, listener);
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
