/*
 * Runs a fixed chain of device requests after a PIN is entered: log in with the PIN, set
 * connectivity media, send the Wi-Fi SSID and password, then restart the device. Each step starts
 * the next only from its success callback, through private relay methods, so the steps always run
 * in this order. Any failure dismisses the PIN dialog and ends the chain.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.body.IEmoPinView
import com.tuya.smart.activator.ui.body.util.ResultCallback
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * ssid and password may be null and are passed to setWifiConnectivity unchanged.
 */
class EmoPinPresenter constructor(private val ssid: String?, private val password: String?, val view: IEmoPinView, private val business: EvseRequestBusiness = EvseRequestBusiness()) : BasePresenter() {

    private var pin: String = ""
    fun submitPinCode(pinCode: String) {
        view.showPinTimeout()
        business.loginWithPinCode(pinCode, object : ResultCallback {
            override fun onFailure(exception: Exception) {
                view.dismissPinDialog()
            }

            override fun onSuccess(token: String?) {
                if (token != null) {
                    // The login response is JSON. Only a non-empty "token" field lets the chain
                    // continue; a null response or an empty token dismisses the dialog.
                    val jsonObj = JSON.parseObject(token);
                    val httpClient = ThemeFreeHttpClient
                    // Stored on the shared ThemeFreeHttpClient object, so it stays set even if a
                    // later step fails.
                    httpClient.accessToken = jsonObj.getString("token")
                    if (!TextUtils.isEmpty(httpClient.accessToken)) {
                        onPinVerified()
                        return
                    }
                }
                view.dismissPinDialog()
            }
        })
    }


    private fun onPinVerified() {
        fetchConfigToken();
    }


    fun fetchConfigToken() {
        business.setConnectivityMedia(object : ResultCallback {
            override fun onFailure(exception: Exception) {
                view.dismissPinDialog()
            }

            override fun onSuccess(response: String?) {
                onPinAccepted()
            }
        })
    }

    private fun onPinAccepted() {
        sendWifiSsid();
    }

    fun sendWifiSsid() {
        business.setWifiConnectivity(ssid, password, object : ResultCallback {
            override fun onFailure(exception: Exception) {
                L.e("WiserEmoPinPresenter", "emoSendNewWiFiSsid failer :" + exception.message)
                view.dismissPinDialog()

            }

            override fun onSuccess(response: String?) {
                onTokenReceived()
            }
        })
    }

    private fun onTokenReceived() {
        startEmoConfig()
    }

    fun startEmoConfig() {
        view.showLoadingDialog()
        business.restartDevice(object : ResultCallback {
            override fun onFailure(exception: Exception) {
                view.dismissPinDialog()
            }

            override fun onSuccess(response: String?) {
                view.dismissPinDialog()
                view.showPinInput()
                // Five seconds (5000 ms) after a successful restart, the dialog is dismissed again
                // and view.onPinVerified is called.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        view.dismissPinDialog()
                        view.onPinVerified()
                    }
                }, 5000)
            }
        })
    }




    override fun onDestroy() {
        // The base presenter is destroyed before the business object.
        super.onDestroy()
        business.onDestroy()
    }

}
