/*
 * Bridges a network Business.ResultListener to the scene IResultCallback. Success passes the data
 * on, and failure passes the response's error code and message. With a null callback, both results
 * are dropped.
 */
package unnamed

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.edit.SceneStyle

class SceneStyleListener(val callback: IResultCallback<SceneStyle>?): Business.ResultListener<SceneStyle> {

    override fun onFailure(response: BusinessResponse?, data: SceneStyle?, errorMessage: String?) {
        // A null response yields a null code and message; the errorMessage parameter is not
        // forwarded.
        callback?.onError(response?.errorCode, response?.errorMsg)
    }

    override fun onSuccess(response: BusinessResponse?, data: SceneStyle?, errorMessage: String?) {
        callback?.onSuccess(data)
    }
}
