/*
 * Converts an UpgradeInfoBean into a CameraUpgradeInfoBean by copying five fields through the
 * builder and keeping the source bean in infoBean.
 */
package unnamed

import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean

fun UpgradeInfoBean.transform(): CameraUpgradeInfoBean {
    return CameraUpgradeInfoBean.Builder()
        .lastUpgradeTime(lastUpgradeTime)
        .currentVersion(currentVersion)
        .version(version)
        .desc(desc)
        .firmwareDeployTime(firmwareDeployTime)
        .build().apply {
            infoBean = this@transform
        }
}
