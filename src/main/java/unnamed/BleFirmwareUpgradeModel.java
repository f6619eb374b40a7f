package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.panel.ota.api.IBleOtaUseCase;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOTAService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The BLE firmware upgrade presenter's model: the device's upgrade list from the SDK's OTA
 * service (1001 with the list, 1002 on failure) and the download of one module's firmware to the
 * app's cache (1004 with "version#file path", 1003 on failure).
 */
public class BleFirmwareUpgradeModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    private final IBleOtaUseCase bleOtaUseCase;

    public BleFirmwareUpgradeModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        bleOtaUseCase = new BleOtaUseCaseImpl(devId);
    }

    @Override
    public void b5(String devId) {
        final ITuyaOTAService service = OtaServicePluginProvider.getOtaServicePlugin().newOTAServiceInstance(devId);
        service.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                service.onDestroy();
                List<UpgradeInfoBean> list = upgradeInfoBeans == null ? new ArrayList<>() : upgradeInfoBeans;
                resultSuccess(1001, new ArrayList<>(JSON.parseArray(JSON.toJSONString(list), BLEUpgradeBean.class)));
            }

            @Override
            public void onFailure(String code, String error) {
                service.onDestroy();
                resultError(1002, code, error);
            }
        });
    }

    @Override
    public void J9(final BLEUpgradeBean bean) {
        new Thread(() -> {
            File file = new File(new File(mContext.getCacheDir(), "ble_ota"), bean.getType() + "_" + bean.getVersion() + ".bin");
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(bean.getUrl()).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                resultError(1003, "DOWNLOAD_FAILED", String.valueOf(e.getMessage()));
                return;
            }
            resultSuccess(1004, bean.getVersion() + "#" + file.getAbsolutePath());
        }).start();
    }

    @Override
    public IBleOtaUseCase v7() {
        return bleOtaUseCase;
    }
}
