/*
 * Base for device-activation use cases: it builds error beans and keeps two caches, one for limit
 * beans and one for device beans. Each cache rejects a duplicate key until clearCaches() empties
 * both.
 */
package unnamed

import android.text.TextUtils
import com.tuya.smart.activator.core.activator.contract.IDeviceActiveUseCase
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum
import com.tuya.smart.sdk.bean.DeviceBean

//用例基类，记录所有的错误码，发生错误，有效再次尝试配对
abstract class BaseActiveUseCase: IDeviceActiveUseCase {
    @JvmField
    var limitBeans = HashMap<String, TyDeviceActiveLimitBean>()

    @JvmField
    var deviceBeans = HashMap<String, DeviceBean>()

    /**
     * 构造错误码
     * @param errorCode String
     * @param errorMsg String
     * @param mode TyDeviceActiveModeEnum
     * @param uuid 根据这个再次尝试配对
     * @param canRetry 还可以重新尝试
     * @return TyDeviceActiveErrorBean
     */
    fun createErrorBean(
        errorCode: String,
        errorMsg: String?,
        mode: TyDeviceActiveModeEnum,
        uuid: String? = null,
        canRetry: Boolean = false,
    ): TyDeviceActiveErrorBean {
        // uuid and canRetry default to null and false, so a caller without a device identity gets
        // an error that cannot be retried.
        return  TyDeviceActiveErrorBean().apply {
            setErrCode(errorCode)
            setErrMsg(errorMsg)
            setMode(mode)
            setId(uuid)
            setCanRetry(canRetry)
        }
    }

    fun addLimitBean(limitBean: TyDeviceActiveLimitBean) : Boolean {
        // uuid is the key when it is non-empty, otherwise id is. For example, uuid "" with id "d1"
        // gives the key "d1", and if both are empty the bean is rejected.
        val key = limitBean.uuid.takeIf {
            !TextUtils.isEmpty(it)
        } ?: limitBean.id
        if (TextUtils.isEmpty(key)) return false
        // The first bean stored under a key stays; a later bean with the same key is dropped and
        // false is returned.
        if (limitBeans.containsKey(key)) {
            return false
        }
        limitBeans[key] = limitBean
        return true
    }

    fun addDeviceBean(deviceBean: DeviceBean) : Boolean {
        // Keyed by devId with no empty check; a duplicate returns false and leaves the stored bean
        // unchanged.
        if (deviceBeans.containsKey(deviceBean.devId)) {
            return false
        }
        deviceBeans[deviceBean.devId] = deviceBean
        return true
    }


    fun clearCaches() {
        limitBeans.clear()
        deviceBeans.clear()
    }
}
