/*
 * Handles PUT results the same way as the POST callback: every outcome is posted to the main
 * thread, and failures carry either the IOException or the HTTP status code as the message.
 */
package unnamed

import com.tuya.smart.activator.ui.body.util.ResultCallback
import unnamed.MainThreadRunner.runOnMainThread
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * <pre>
 *     desc  : JSON PUT请求回调类，实现OkHttp的Callback接口，处理请求结果
 * </pre>
 */
class JsonPutCallback(private val resultCallback: ResultCallback?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        runOnMainThread { resultCallback?.onFailure(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The body is read on the OkHttp worker thread before the switch, so the main thread
            // receives a finished String.
            val body = response.body()?.string()
            runOnMainThread { resultCallback?.onSuccess(body) }
        } else {
            val code = response.code()
            response.close()
            runOnMainThread { resultCallback?.onFailure(Exception(code.toString())) }
        }
    }
}
