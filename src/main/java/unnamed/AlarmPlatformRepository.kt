/*
 * Exposes each alarm-platform and monitoring request of a SecurityBusiness as a suspend function
 * that returns a Resource. Each method suspends inside suspendCancellableCoroutine and hands the
 * continuation to asResultListener. The listener that produces is passed to one business call, so
 * the coroutine resumes when that call reports back. The repository keeps no state of its own. All
 * calls go through the single business instance given at construction, which defaults to a new
 * SecurityBusiness.
 */
package unnamed

import android.annotation.SuppressLint
import com.tuya.security.vas.setting.alarm_platform.bean.AgreementBean
import com.tuya.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.tuya.security.vas.setting.alarm_platform.bean.McTypeBean
import com.tuya.security.vas.setting.alarm_platform.bean.MonitorServiceStateBean
import com.tuya.security.vas.setting.hosting.camera.bean.HostingServiceBean
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("TuyaCheckDestroy")
class AlarmPlatformRepository(private val mBusiness: SecurityBusiness = SecurityBusiness()) {

    /**
     * The answer comes from updateMcContract with the current platform type, not from a separate
     * query call, so the Boolean is whatever that call reports.
     */
    suspend fun queryAlarmPlatformSupport(gid: Long, currentAlarmPlatformType: Int): Resource<Boolean> {
        return suspendCancellableCoroutine {
            mBusiness.updateMcContract(gid, currentAlarmPlatformType, asResultListener(it))
        }
    }

    suspend fun getAgreement(gid: Long, type: Int): Resource<AgreementBean> {
        return suspendCancellableCoroutine {
            mBusiness.getMcContract(gid, type, asResultListener(it))
        }
    }

    suspend fun getMcType(gid: Long): Resource<McTypeBean> {
        return suspendCancellableCoroutine {
            mBusiness.getMcType(gid, asResultListener(it))
        }
    }

    suspend fun getHostingService(gid: Long): Resource<HostingServiceBean> {
        return suspendCancellableCoroutine {
            mBusiness.getHostingService(gid, asResultListener(it))
        }
    }

    suspend fun getMcSettingValue(
        gid: Long,
        version: String,
        mcType: Int
    ): Resource<McSettingValueBean> {
        return suspendCancellableCoroutine {
            mBusiness.getMcSettingStep(gid, version, mcType, asResultListener(it))
        }
    }

    /**
     * Takes the same arguments as getMcSettingValue but is served by getMcSettingStepLegacy
     * instead of getMcSettingStep.
     */
    suspend fun getMcSettingValueCached(
        gid: Long,
        version: String,
        mcType: Int
    ): Resource<McSettingValueBean> {
        return suspendCancellableCoroutine {
            mBusiness.getMcSettingStepLegacy(gid, version, mcType, asResultListener(it))
        }
    }

    suspend fun getMonitorServiceState(gid: Long): Resource<MonitorServiceStateBean> {
        return suspendCancellableCoroutine {
            mBusiness.getMonitorServiceState(gid, asResultListener(it))
        }
    }

    /**
     * The argument order differs from the name: pwd comes before userName, both here and in the
     * saveMcCodeword call.
     */
    suspend fun setMcCredentials(
        gid: Long,
        mcType: Int,
        pwd: String,
        userName: String
    ): Resource<Boolean> {
        return suspendCancellableCoroutine {
            mBusiness.saveMcCodeword(gid, mcType, pwd, userName, asResultListener(it))
        }
    }

    suspend fun setMonitorEnabled(
        gid: Long,
        key: String,
        enable: Boolean
    ): Resource<Boolean> {
        return suspendCancellableCoroutine {
            mBusiness.saveMonitorSwitch(gid, key, enable, asResultListener(it))
        }
    }
}
