/*
 * Wraps an OkHttp response body so that reading it reports progress. Type and length come from the
 * wrapped body. Each read through source() passes the listener the running byte count, the length,
 * and whether the two are equal.
 */
package unnamed

import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressListener
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

internal class ProgressResponseBody(private val responseBody: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
    private var cachedContentLength: Long = 0

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        // Zero doubles as "not fetched yet", so a body reporting 0 is asked again on every call. A
        // length of -1 is cached.
        if (cachedContentLength == 0L) {
            cachedContentLength = responseBody.contentLength()
        }
        return cachedContentLength
    }

    override fun source(): BufferedSource {
        return Okio.buffer(wrapSource(responseBody.source()))
    }

    private fun wrapSource(upstream: BufferedSource): Source {
        return object : ForwardingSource(upstream) {
            private var bytesRead: Long = 0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // End of stream (-1) adds nothing but still notifies. With length 1000 read as 600
                // then 400, equality shows on the second read and again at end. With -1 it never
                // shows.
                bytesRead += if (read == -1L) 0 else read

                listener.a(bytesRead, contentLength(), bytesRead == contentLength())
                return read
            }
        }
    }

}
