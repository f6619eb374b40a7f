/*
 * Checks certificate chains by handing them to the platform's default X509 trust manager. A null
 * or empty chain is first rejected with CertificateException.
 */
package unnamed

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class DefaultTrustManager : X509TrustManager {
    // 使用系统默认的证书校验
    private val systemTrustManager: X509TrustManager by lazy {
        // Initialising the factory with a null KeyStore makes it use the platform's default trust
        // store. first() throws if the factory yields no X509TrustManager.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain == null || chain.isEmpty()) throw CertificateException("Empty certificate chain")
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        if (chain == null || chain.isEmpty()) throw CertificateException("Empty certificate chain")
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    /**
     * Reports no accepted issuers, whatever the system trust store holds.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
