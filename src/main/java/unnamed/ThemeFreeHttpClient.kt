/*
 * Singleton OkHttp client that sends a JSON string by POST or PUT to a base URL plus path. It adds
 * a Bearer Authorization header built from the shared accessToken and passes each request through
 * RequestInterceptor. Results go to the matching Json callback, which reports on the main thread.
 */
package unnamed

import com.tuya.smart.activator.ui.body.util.ResultCallback
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * <pre>
 *     desc  : HTTP请求客户端，发送带Bearer鉴权头的JSON POST/PUT请求
 * </pre>
 */
object ThemeFreeHttpClient {
    /**
     * Resolved once when the object is first initialised; later changes need a direct assignment.
     */
    var baseUrl: String = StringResolver.resolve(StringResourceIds.wiser_emo_change_wifi_base_url)

    var accessToken: String? = ""

    /**
     * Built on the first getHttpClient call and then reused by every request; lazy's default
     * synchronized mode builds it only once across threads.
     */
    private val httpClientLazy = lazy { buildHttpClient() }

    private fun buildHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(210, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RequestInterceptor())
            .build()
    }

    fun getHttpClient(): OkHttpClient = httpClientLazy.value

    /**
     * baseOverride defaults to baseUrl as read at each call, so reassigning baseUrl affects later
     * requests; the token is likewise read when the request is built.
     */
    fun postJson(
        params: String,
        path: String,
        callback: ResultCallback? = null,
        baseOverride: String? = baseUrl
    ) {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params)
        val request = Request.Builder().url(baseOverride + path).post(body)
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
        getHttpClient().newCall(request).enqueue(JsonPostCallback(callback))
    }

    fun putJson(
        params: String,
        path: String,
        callback: ResultCallback? = null,
        baseOverride: String? = baseUrl
    ) {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params)
        val request =
            Request.Builder().url(baseOverride + path).addHeader("Authorization", "Bearer $accessToken").put(body).build()
        getHttpClient().newCall(request).enqueue(JsonPutCallback(callback))
    }
}
