package unnamed

import com.tuya.smart.android.common.utils.L
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of the charger's local HTTP client with the status it got. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        L.d("RequestInterceptor", "${request.method()} ${request.url()} -> ${response.code()}")
        return response
    }
}
