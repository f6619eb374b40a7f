/*
 * Forwards a delete task's deleted URIs to the optional caller callback.
 */
package unnamed

import android.net.Uri

class DeleteResultHandler(private val callBack: ((List<Uri>) -> Unit)?) : ResultCallback2<List<Uri>>() {

    override fun onSuccess(result: List<Uri>) {
        callBack?.invoke(result)
    }
}
