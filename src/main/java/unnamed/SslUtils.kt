/*
 * Creates a TLS socket factory from a fresh SSLContext with a new SecureRandom, reporting any
 * setup failure as null instead of throwing.
 */
package unnamed

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object SslUtils {
    /**
     * 使用系统默认的证书校验创建 TLS 的 SSLSocketFactory，失败时返回 null。
     */
    @Suppress("CustomX509TrustManager")
    @JvmStatic
    fun createTrustAllSocketFactory(): SSLSocketFactory? {
        try {
            // getInstance fails if no provider offers TLS, and init may throw; both end in the
            // catch below.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            return null
        }
    }
}
