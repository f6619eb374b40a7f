/*
 * Wraps the home arm and disarm services, whose calls report through callbacks, into suspend
 * functions that each resume once with a Resource holding data or an error code and message. Two
 * backends are used: a security SDK singleton for state, mode, ability and device queries, and an
 * ArmBusiness instance for armed-device lists, delay times and pushing a mode. The home id comes
 * lazily from a data service found through ServiceLocator and falls back to 0 when that service or
 * its data callback is missing. Mode listeners are registered per home, and destroy tears down the
 * shared SDK.
 */
package unnamed

import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.sdk.security.bean.HomeModeGetBean
import com.tuya.sdk.security.bean.armed.AbnormalDeviceBean
import com.tuya.sdk.security.bean.armed.ArmDeviceBean
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean
import com.tuya.sdk.security.bean.setting.DelayDateBean
import com.tuya.sdk.security.bean.setting.HomeDelayTimeBean
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.sdk.security.enums.ModeType
import com.tuya.sdk.security.listener.TuyaSecurityModeListener
import com.tuya.security.armed.AbsSecurityDataService
import com.tuya.security.ui.bean.AbnormalDeviceUIBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * DES: 与布防相关的数据操作
 */
class ArmedModeRepository {

    /**
     * Shared by every SDK-backed call; destroy calls onDestroy on this same instance.
     */
    private var sdk = TuyaSecuritySdk.getInstance()

    /**
     * The lookup by class name runs once, on first access, and the result is kept even if it is
     * null, so a service registered later is not seen.
     */
    private val dataServiceLazy: Lazy<AbsSecurityDataService?> = lazy {
        ServiceLocator.getInstance().findServiceByName(AbsSecurityDataService::class.java.name) as AbsSecurityDataService?
    }

    /**
     * Created on first use, so paths that only use the SDK never build an ArmBusiness.
     */
    private val armBusinessLazy: Lazy<ArmBusiness> = lazy { ArmBusiness() }

    private val armBusiness: ArmBusiness
        get() = armBusinessLazy.value

    private val securityArmedDataCallback: AbsSecurityDataService?
        get() = dataServiceLazy.value

    /**
     * Read again on every access, so a home change in the data callback applies to the next call;
     * 0 when the service or its callback is absent.
     */
    private val homeId: Long
        get() = securityArmedDataCallback?.getDataCallback()?.getHomeId() ?: 0L

    /**
     * A failure with no response resumes with empty code and message, and a success with a null
     * body also becomes an error with empty strings.
     */
    suspend fun fetchArmDevice(): Resource<ArmDeviceBean> = suspendCancellableCoroutine { cont ->
        armBusiness.getArmDevice(homeId,
            object : Business.ResultListener<ArmDeviceBean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArmDeviceBean?, apiName: String?) {
                    val code = bizResponse?.errorCode ?: ""
                    val msg = bizResponse?.errorMsg ?: ""
                    cont.resume(Resource.error(code, msg))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArmDeviceBean?, apiName: String?) {
                    if (bizResult != null) {
                        cont.resume(Resource.success(bizResult))
                    } else {
                        cont.resume(Resource.error("", ""))
                    }
                }
            })
    }

    /**
     * Converts each DelayDateBean into a HomeDelayTimeBean, copying both delays and mapping the
     * mode string: "0" to disarmed, "1" to stay, "2" to away, and any other value, including null,
     * to UNDEFINE. For example, mode "2" gives MODE_AWAY.
     */
    suspend fun fetchDelayTimes(): Resource<ArrayList<HomeDelayTimeBean>> = suspendCancellableCoroutine { cont ->
        armBusiness.getDelayTimes(homeId, object : Business.ResultListener<ArrayList<DelayDateBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<DelayDateBean>?, apiName: String?) {
                if (bizResult != null) {
                    val homeDelayTimeBeans = arrayListOf<HomeDelayTimeBean>()
                    bizResult.forEach {
                        val homeDelayTimeBean = HomeDelayTimeBean()
                        homeDelayTimeBean.setAlarmDelayTime(it.getAlarmDelayTime())
                        homeDelayTimeBean.setEnableDelayTime(it.getEnableDelayTime())
                        // This starting value is always replaced by the if chain below.
                        var model = ModeType.UNDEFINE
                        model = if (it.getMode() == "0") {
                            ModeType.MODE_DISARMED
                        } else if (it.getMode() == "1") {
                            ModeType.MODE_STAY
                        } else if (it.getMode() == "2") {
                            ModeType.MODE_AWAY
                        } else {
                            ModeType.UNDEFINE
                        }
                        homeDelayTimeBean.setMode(model)
                        homeDelayTimeBeans.add(homeDelayTimeBean)
                    }
                    cont.resume(Resource.success(homeDelayTimeBeans))
                } else {
                    cont.resume(Resource.error("", ""))
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<DelayDateBean>?, apiName: String?) {
                val code = bizResponse?.errorCode ?: ""
                val msg = bizResponse?.getErrorMsg() ?: ""
                cont.resume(Resource.error(code, msg))
            }
        })
    }

    /**
     * Each abnormal device id is looked up in the local device cache, and ids with no cached
     * device are dropped. With three ids and one uncached, the list has two entries, each flagged
     * true.
     */
    suspend fun fetchAbnormalDevices(): Resource<List<AbnormalDeviceUIBean>> = suspendCancellableCoroutine { cont ->
        sdk.getAbnormalDevices(dataServiceLazy.value!!.getDataCallback()?.getHomeId() ?: 0L,
            object : ITuyaSecurityResultCallback<ArrayList<AbnormalDeviceBean>> {
                override fun onSuccess(bean: ArrayList<AbnormalDeviceBean>?) {
                    if (bean == null) {
                        cont.resume(Resource.error("", ""))
                        return
                    }
                    val list = ArrayList<AbnormalDeviceUIBean>()
                    bean.forEach {
                        var device = TuyaHomeSdk.getDataInstance().getDeviceBean(it.deviceId)
                        device?.let {
                            list.add(AbnormalDeviceUIBean(device.devId, device.iconUrl, device.name, true))
                        }
                    }
                    cont.resume(Resource.success(list))
                }

                override fun onFailure(code: String?, error: String?) {
                    cont.resume(Resource.error(code, error))
                }
            })
    }

    /**
     * Returns the list of strings the SDK reports for the given mode; a null list becomes an error
     * with empty code and message.
     */
    suspend fun checkArmAbility(mode: ModeType): Resource<List<String>> = suspendCancellableCoroutine { cont ->
        sdk.hasArmAbility(dataServiceLazy.value?.getDataCallback()?.getHomeId() ?: 0L, mode, object : ITuyaSecurityResultCallback<List<String>> {
            override fun onSuccess(it: List<String>?) {
                if (it == null) {
                    cont.resume(Resource.error("", ""))
                    return
                }
                it?.let {
                    cont.resume(Resource.success(it))
                }
            }

            override fun onFailure(code: String?, error: String?) {
                cont.resume(Resource.error(code, error))
            }
        })
    }

    /**
     * The callback's value is declared non-null, so it is wrapped as success with no null check.
     */
    suspend fun getHomeState(): Resource<HomeBaseStateBean> = suspendCancellableCoroutine { cont ->
        sdk?.getHomeState(homeId, object : ITuyaSecurityResultCallback<HomeBaseStateBean> {
            override fun onSuccess(it: HomeBaseStateBean) {
                cont.resume(Resource.success(it))
            }

            override fun onFailure(code: String?, error: String?) {
                cont.resume(Resource.error(code, error))
            }
        })
    }


    /**
     * A null bean becomes an error with empty code and message instead of a success holding null.
     */
    suspend fun fetchHomeArmedMode(): Resource<HomeModeGetBean> = suspendCancellableCoroutine { cont ->
        sdk?.getHomeArmedMode(dataServiceLazy.value?.getDataCallback()?.getHomeId() ?: 0L, object : ITuyaSecurityResultCallback<HomeModeGetBean> {
            override fun onSuccess(homeModeGetBean: HomeModeGetBean?) {
                if (homeModeGetBean == null) {
                    cont.resume(Resource.error("", ""))
                    return
                }
                cont.resume(Resource.success(homeModeGetBean))
            }

            override fun onFailure(code: String?, error: String?) {
                cont.resume(Resource.error(code, error))
            }
        })
    }

    /**
     * Fire-and-forget: no result or error reaches the caller.
     */
    fun updateArmedMode(it: ModeType) {
        sdk.updateArmedState(homeId, it)
    }

    /**
     * An armed mode of 0, or a missing data service, is taken as nothing to report, so no request
     * is sent. Any other value is pushed through ArmBusiness with a null listener, so the outcome
     * is ignored.
     */
    fun notifyArmedState() {
        val armedModel = securityArmedDataCallback?.getDataCallback()?.getArmedMode() ?: 0

        if (armedModel != 0) {
            armBusiness.setArmedMode(homeId, armedModel, null)
        }
    }

    /**
     * Bound to the home id at the time of the call; unregistering below needs only the listener.
     */
    fun registerModeListener(listener: TuyaSecurityModeListener?) {
        sdk.registerSecurityModeListener(homeId, listener)
    }

    fun unregisterModeListener(it: TuyaSecurityModeListener) {
        sdk.unregisterListener(it)
    }

    /**
     * Tears down the shared SDK instance, which every SDK-backed method uses.
     */
    fun destroy() {
        sdk.onDestroy()
    }


    /**
     * Passes the SDK's list of strings for the given mode straight through on success.
     */
    suspend fun fetchIrregularDevices(mode: ModeType) = suspendCancellableCoroutine<Resource<ArrayList<String>>> {
        sdk.getIrregularDevicesByMode(homeId, mode, object : ITuyaSecurityResultCallback<ArrayList<String>> {
            override fun onSuccess(t: ArrayList<String>) {
                it.resume(Resource.success(t))
            }

            override fun onFailure(code: String?, detail: String?) {
                it.resume(Resource.error(code, detail))
            }
        })
    }


    /**
     * Flattens the Resource into a plain list: any error or null data yields an empty list, so
     * callers cannot tell a failed fetch from a home with no abnormal devices.
     */
    suspend fun listAbnormalDevices(): ArrayList<AbnormalDeviceUIBean> {
        val list = arrayListOf<AbnormalDeviceUIBean>()
        val result = fetchAbnormalDevices()
        if (result.status == ResourceStatus.SUCCESS) {
            result.data?.run { list.addAll(this) }
        }
        return list
    }
}
