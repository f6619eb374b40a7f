/*
 * Ties the AP-mode action IPC_AP_MODE to the data point code "ipc_ap_mode"; the device bean goes
 * to the base operator.
 */
package unnamed;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

public class ApModeOperate extends BaseDpOperator {

    @Override
    public DpConstants.Action getOperateType() {
        return DpConstants.Action.IPC_AP_MODE;
    }

    public ApModeOperate(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public String getDpCode() {
        return "ipc_ap_mode";
    }
}
