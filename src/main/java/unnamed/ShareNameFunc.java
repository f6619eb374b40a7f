package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;

/** On a shared camera's page: who shared it. */
public class ShareNameFunc extends SettingPageFunc {
    public String shareName = "";

    public ShareNameFunc() {
        super(0, null, "cameraSetting_shareNameCfgItem", StringRes10.ipc_settings_shared_by, null);
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @Override
    public String getStatus(Context context) {
        return shareName == null ? "" : shareName;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
    }
}
