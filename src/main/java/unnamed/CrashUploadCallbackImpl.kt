/*
 * A crash-upload callback whose two overrides pass their arguments unchanged to the interface's
 * default onResult and onUpload implementations, adding no behaviour of their own.
 */
package unnamed

import android.content.Context
import com.tuya.smart.crashcaught.ICrashUploadCallback

class CrashUploadCallbackImpl(private val context: Context): ICrashUploadCallback {

    override fun onResult(path: String, e: String, t: String) {
        super.onResult(path, e, t)
    }

    override fun onUpload(
        path: String,
        emergency: String,
        stackTrace: String,
        extra: Map<String, Any>
    ) {
        super.onUpload(path, emergency, stackTrace, extra)
    }
}
