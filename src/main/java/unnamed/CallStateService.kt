/*
 * Listens for phone call-state changes from the telephony service and forwards them to a result
 * listener once a ringing state has been seen. The listener is stored through a() and the
 * telephony listener is registered through startService(); events reported before a() is called
 * are dropped. Each event goes from the anonymous PhoneStateListener into handleCallState. There,
 * the caller's display name is resolved and sent together with the state code.
 */
package unnamed

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.messagepush.listener.ResultListener
import com.tuya.smart.messagepush.service.IService

/**
 * 开启来电服务
 */
class CallStateService : IService {

    private var resultListener: ResultListener? = null

    private var telephonyManager: TelephonyManager? = null

    /**
     * Set on RINGING and cleared after an IDLE or OFFHOOK event has been forwarded, so states seen
     * before any ring are not reported.
     */
    private var isRinging = false

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            handleCallState(state, phoneNumber)
        }
    }

    override fun a(messageListener: ResultListener?) {
        resultListener = messageListener
    }

    /**
     * Trace with the platform codes (IDLE 0, RINGING 1, OFFHOOK 2). RINGING forwards "1". OFFHOOK
     * then forwards "2" and clears the flag. A later IDLE is not forwarded.
     */
    private fun handleCallState(state: Int, phoneNo: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isRinging = true
        }
        L.i(
            TAG,
            "isRingIng\uff1a " + isRinging + ", permissionCheck: " + ContactResolver
                .checkContactsPermission() + " , phoneNumber: " + phoneNo
        )
        if (isRinging) {
            val phoneContract = ContactResolver.resolveDisplayName(phoneNo)
            L.i(TAG, "phoneContract\uff1a " + phoneContract)
            if (resultListener != null) {
                // A name that cannot be resolved is sent as an empty string, never null.
                resultListener!!.a(
                    state.toString(),
                    AppPackage.PHONE, (phoneContract ?: "")
                )
            }
            if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                isRinging = false
            }
        }
    }

    override fun startService(context: Context) {
        try {
            // The safe cast leaves the field null if the service is not a TelephonyManager, and
            // then no listener is registered.
            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (telephonyManager != null) {
                telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
        } catch (e: Exception) {
            // Any exception during lookup or registration is only logged, so the service stays
            // silent instead of failing.
            L.e(TAG, "PhoneService fail e: " + e.message)
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "MessagePush"
    }
}
