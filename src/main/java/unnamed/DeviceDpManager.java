package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.GroupBean;

/** The home cards' parsed dps, and the way dps go to a card's device. */
public class DeviceDpManager {
    private final Context context;
    private ITuyaDevice device;

    public DeviceDpManager(Context context) {
        this.context = context;
    }

    public IClientParseBean getClientParseBean(String uiId) {
        return HomeDataRepository.getInstance().getClientParseBean(uiId);
    }

    public GroupBean queryGroup(String uiId) {
        Object data = HomeDataRepository.getInstance().queryData(uiId);
        return data instanceof GroupBean ? (GroupBean) data : null;
    }

    /** Publishes the dps to the card's device: 0 when sent, -1 when the card is no known device. */
    public int sendDps(String uiId, String dps) {
        if (!HomeItemUIBean.isDevice(uiId)) return -1;
        String devId = uiId.substring(4);
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) return -1;
        onDestroy();
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil2.showToast(context, error);
            }

            @Override
            public void onSuccess() {
            }
        });
        return 0;
    }

    public void onDestroy() {
        if (device != null) {
            device.onDestroy();
            device = null;
        }
    }
}
