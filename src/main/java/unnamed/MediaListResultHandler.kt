/*
 * Hands a loaded media list to the caller's callback; a null result is dropped without invoking
 * it.
 */
package unnamed

import com.tuya.smart.album.bean.MediaBean

class MediaListResultHandler(private val callBack: (List<MediaBean>) -> Unit) : ResultCallback2<List<MediaBean>>() {

    override fun onSuccess(result: List<MediaBean>?) {
        deliverResult(result)
    }

    private fun deliverResult(data: List<MediaBean>?) {
        data?.let { callBack(it) }
    }

}
