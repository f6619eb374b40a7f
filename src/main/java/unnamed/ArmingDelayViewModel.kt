/*
 * Exposes a security system's arming delay and alarm delay as observable values, and lets a screen
 * read and change them for a given mode. Each SDK callback call is wrapped in a suspending
 * function that resumes with a Resource, using the current home id from the located data service.
 * refreshDelayTimes fetches both delays and publishes them to the LiveData fields. updateDelayTime
 * writes one delay and, on success, publishes the new value locally, or on failure posts the
 * detail to the error stream.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.tuya.sdk.armlib.security.TuyaSecuritySdk
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.armed.AbsSecurityDataService

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class ArmingDelayViewModel : BaseViewModel2() {
    private val sdk = TuyaSecuritySdk.getInstance()
    /**
     * Resolved on first use of the home id rather than at construction; the cast throws if the
     * locator returns null or a different type.
     */
    private val armedDataServiceLazy = lazy {
        ServiceLocator.getInstance().findService(AbsSecurityDataService::class.java.name) as AbsSecurityDataService
    }

    /**
     * Private writable holders; callers only see them through the LiveData getters below.
     */
    private val armedDelay = SettableLiveData<Int>()
    private val alarmDelay = SettableLiveData<Int>()
    private val errorMessage = SettableLiveData<String>()

    /**
     * Suspends until the SDK callback fires and turns it into a Resource: onSuccess carries the
     * delay, possibly null, and onFailure carries the SDK's code and detail. The call runs inside
     * Utils.withContextSafe on AppDispatchers.main().
     */
    suspend fun getAlarmDelayTime(mode: ModeType): Resource<Int> {
        return Utils.withContextSafe(AppDispatchers.main()) {
            suspendCancellableCoroutine { continuation ->
                sdk?.getAlarmDelayTimeByMode(
                    callbackDelay,
                    mode,
                    object : ITuyaSecurityResultCallback<Int> {
                        override fun onSuccess(t: Int?) {
                            // Resuming ends the suspension; if the coroutine was already
                            // cancelled, suspendCancellableCoroutine ignores this resume.
                            continuation.resume(Resource.success(t))
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            continuation.resume(Resource.error(code, detail))
                        }
                    })
            }
        }
    }

    /**
     * Same pattern as getAlarmDelayTime, for the arming delay of the given mode.
     */
    suspend fun getArmedDelayTime(mode: ModeType): Resource<Int> {
        return Utils.withContextSafe(AppDispatchers.main()) {
            suspendCancellableCoroutine { continuation ->
                sdk?.getArmedDelayTimeByMode(
                    callbackDelay,
                    mode,
                    object : ITuyaSecurityResultCallback<Int> {
                        override fun onSuccess(t: Int?) {
                            continuation.resume(Resource.success(t))
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            continuation.resume(Resource.error(code, detail))
                        }
                    })
            }
        }
    }

    fun refreshDelayTimes(mode: ModeType) {
        Utils.launch(viewModelScope) {
            // Both requests are started before either is awaited, so they can be in flight
            // together; results are applied armed first, then alarm.
            val result1 = Utils.async(this) {
                return@async getArmedDelayTime(mode)
            }
            val result2 = Utils.async(this) {
                return@async getAlarmDelayTime(mode)
            }
            // Only a success handler is given, and a null delay leaves the current value
            // unchanged.
            result1.await().resolveResponse(success = {
                it?.let { delay ->
                    armedDelay.value = delay
                }
            })
            result2.await().resolveResponse(success = {
                it?.let { delay ->
                    alarmDelay.value = delay
                }
            })
        }
    }

    fun getAlarmDelay(): LiveData<Int> {
        return alarmDelay
    }

    fun getArmedDelay(): LiveData<Int> {
        return armedDelay
    }

    /**
     * Returns UNDEFINE when the SDK instance or its current mode is null.
     */
    fun getCurrentMode(): ModeType {
        return sdk?.currentModeType ?: ModeType.UNDEFINE
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    /**
     * Home id passed as the first argument to every SDK call; falls back to 0 when the data
     * callback or its home id is null.
     */
    private val callbackDelay: Long
        get() = securityArmedDataCallback.getDataCallback()?.getHomeId() ?: 0

    private val securityArmedDataCallback: AbsSecurityDataService
        get() = armedDataServiceLazy.value

    fun updateDelayTime(type: Int, delayTime: Int) {
        Utils.launch(viewModelScope) {
            // Type selects the mode and the delay kind: 0 and 2 change the arming delay for stay
            // and away, and 1 and 3 change the alarm delay. For example, type 3 with 30 calls
            // updateAlarmDelayTime(MODE_AWAY, 30). Any other type returns an error without calling
            // the SDK.
            val result = when (type) {
                0 -> updateArmedDelayTime2(ModeType.MODE_STAY, delayTime)
                1 -> updateAlarmDelayTime(ModeType.MODE_STAY, delayTime)
                2 -> updateArmedDelayTime2(ModeType.MODE_AWAY, delayTime)
                3 -> updateAlarmDelayTime(ModeType.MODE_AWAY, delayTime)
                else -> Resource.error("", "")
            }
            // On failure the detail goes to errorMessage; on a non-null success payload the
            // requested delay is written to the matching LiveData without re-reading it from the
            // SDK.
            result.resolveResponse(fail = { _, detail ->
                errorMessage.value = detail
            }, success = {
                it?.let {
                    // Follows the mapping above: 1 and 3 are alarm delays, and anything else
                    // reaching here (0 or 2) is an arming delay.
                    when (type) {
                        1, 3 -> alarmDelay.value = delayTime
                        else -> armedDelay.value = delayTime
                    }
                }
            })
        }
    }

    /**
     * Writes the alarm delay for the mode and resumes with the SDK's Boolean result, or with its
     * error code and detail.
     */
    suspend fun updateAlarmDelayTime(mode: ModeType, delay: Int): Resource<Boolean> {
        return Utils.withContextSafe(AppDispatchers.main()) {
            suspendCancellableCoroutine { continuation ->
                sdk?.updateAlarmDelayTime(
                    callbackDelay,
                    mode,
                    delay,
                    object : ITuyaSecurityResultCallback<Boolean> {
                        override fun onSuccess(t: Boolean?) {
                            continuation.resume(Resource.success(t))
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            continuation.resume(Resource.error(code, detail))
                        }
                    })
            }
        }
    }

    /**
     * Counterpart of updateAlarmDelayTime for the arming delay, used by updateDelayTime for types
     * 0 and 2.
     */
    suspend fun updateArmedDelayTime2(mode: ModeType, delay: Int): Resource<Boolean> {
        return Utils.withContextSafe(AppDispatchers.main()) {
            suspendCancellableCoroutine { continuation ->
                sdk.updateArmedDelayTime(
                    callbackDelay,
                    mode,
                    delay,
                    object : ITuyaSecurityResultCallback<Boolean> {
                        override fun onSuccess(t: Boolean?) {
                            continuation.resume(Resource.success(t))
                        }

                        override fun onFailure(code: String?, detail: String?) {
                            continuation.resume(Resource.error(code, detail))
                        }
                    })
            }
        }
    }
}
