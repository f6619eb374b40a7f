/*
 * Receives crash callbacks and forwards the captured Java stack trace to ReportService after
 * packing it into a Base64 string; onResult only defers to the interface's default.
 */
package unnamed

import android.content.Context

import com.tuya.smart.crashcaught.ICrashUploadCallback
import com.tuya.smart.crashcaught.report.ReportService

import kotlin.text.Charsets

class CrashUploader(private val context: Context): ICrashUploadCallback {
    override fun onResult(
        type: String,
        code: String,
        message: String
    ) {
        super.onResult(type, code, message)
    }

    override fun onUpload(
        path: String,
        emergency: String,
        stackTrace: String,
        extra: Map<String, Any>
    ) {
        super.onUpload(path, emergency, stackTrace, extra)
        // 先Base64编码，再压缩后再次Base64编码
        val base64StackTrace: ByteArray = Base64Util.encodeBase64(stackTrace.toByteArray(charset("UTF-8")))
        // The compressor takes a String, so the first Base64 bytes are turned back into text; the
        // compressed bytes are Base64-encoded again so the report carries plain text.
        val compressedResult = CompressUtil.compress(String(base64StackTrace, Charsets.UTF_8))
        val zipCompressToBase64 = String(Base64Util.encodeBase64(compressedResult), Charsets.UTF_8)
        ReportService.reportJavaCrashFromSystem(context, zipCompressToBase64, extra)
    }
}
