/*
 * Carries a load result as a status plus optional data, error code and message, created through
 * the companion factories. Callers react by passing callbacks to resolveResponse, or to the
 * deprecated dispatchByName. Each dispatch runs exactly one callback.
 */
package unnamed

data class Resource<out T>(
    val status: ResourceStatus, val data: T?, val code: String?, val message: String?
) {

    @Deprecated("用 this 表达不太好，改用it", ReplaceWith("resolveResponse"))
    fun dispatchByName(
        loading: () -> Unit = {},
        fail: (code: String?, msg: String?) -> Unit = { _, _ -> },
        success: (data: T?) -> Unit
    ) {
        // Compares enum names as strings; any status other than ERROR or SUCCESS runs loading.
        when (status.name) {
            ResourceStatus.ERROR.name -> fail.invoke(code, message)
            ResourceStatus.SUCCESS.name -> success.invoke(data)
            else -> loading.invoke()
        }
    }

    /**
     * Same mapping as dispatchByName, but it compares enum values and takes fail first, so success
     * can be passed as a trailing lambda.
     */
    fun resolveResponse(
        fail: (code: String?, msg: String?) -> Unit = { _, _ -> },
        loading: () -> Unit = {},
        success: (data: T?) -> Unit
    ) {
        when (status) {
            ResourceStatus.ERROR -> fail.invoke(code, message)
            ResourceStatus.SUCCESS -> success.invoke(data)
            else -> loading.invoke()
        }
    }

    companion object {
        fun <T> error(code: String?, msg: String?, data: T? = null): Resource<T> = Resource(ResourceStatus.ERROR,data,code,msg)

        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS,data,null,null)

        fun <T> loading(data: T? = null): Resource<T> = Resource(ResourceStatus.LOADING , data,null,null)
    }
}
