/*
 * Runs a Wi-Fi signal query for one device under a one-minute timeout. startWifiMonitoring arms
 * the timer and starts a query with the current session id. When a message with what 100 carries a
 * WifiValueBean, the view receives it, the query stops, the timer is cancelled and a new session
 * id is made for the next query. If the timer fires first, O0 is called on the view and
 * MqttRetainChannel is reset on the UI thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Message
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class WifiSwitchPresenter(val context: Context, private val devId: String, private val mView: IDeviceMessageView) : BasePresenter(context) {
    private val wifiSignalMonitor: WifiSignalMonitor
    private var timer: Timer = Timer()
    var timerCancelled = false
    private var sessionId: String

    fun startWifiMonitoring() {
        startTimeout()
        wifiSignalMonitor.startQuery(sessionId)
    }

    fun startTimeout() {
        timer.cancel()
        timerCancelled = false
        val current = Timer()
        timer = current
        timer.schedule(object : TimerTask() {
            override fun run() {
                (context as Activity).runOnUiThread {
                    // The identity check keeps a task from an earlier, replaced timer from acting,
                    // and timerCancelled keeps it from acting after cancelTimer.
                    if (timer === current && !timerCancelled) {
                        timerCancelled = true
                        mView.O0()
                        MqttRetainChannel.reset()
                    }
                }
            }
        }, 60000)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 100) {
            val any = (msg.obj as Result).obj
            if (any is WifiValueBean) {
                mView.Ga(any)
                wifiSignalMonitor.stopQuery()
                cancelTimer()
                sessionId = WifiLinkMessages.md5Token(devId, Date().time)
            }
        }

        return super.handleMessage(msg)
    }

    fun cancelTimer() {
        if (!timerCancelled) {
            timer.cancel()
            timerCancelled = true
        }
    }

    override fun onDestroy() {
        cancelTimer()
        wifiSignalMonitor.onDestroy()
        super.onDestroy()
    }

    init {
        wifiSignalMonitor = WifiSignalMonitor(
            context,
            mHandler,
            devId
        )
        sessionId = WifiLinkMessages.md5Token(devId, Date().time)
    }
}
