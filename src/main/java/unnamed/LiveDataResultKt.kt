/*
 * Posts Resource2 loading, success and error states to a PostableLiveData, each helper building
 * its state with the matching Resource2 factory.
 */
package unnamed

fun <T> PostableLiveData<Resource2<T>>.postLoading(loadingMessage: String = "") {
    postValue(Resource2.loading(loadingMessage))
}

fun <T> PostableLiveData<Resource2<T>>.postSuccess(result: T) {
    postValue(Resource2.success(result))
}

fun <T> PostableLiveData<Resource2<T>>.postError(errorCode: String?, errorMsg: String?) {
    postValue(Resource2.error(errorCode, errorMsg))
}

/** The same helpers called with the LiveData as the first argument. */
@JvmName("postLoadingTo")
fun <T> postLoading(data: PostableLiveData<Resource2<T>>, loadingMessage: String = "") = data.postLoading(loadingMessage)

/**
 * Each of these JvmNames differs from its extension's name because both would otherwise compile to
 * the same JVM signature.
 */
@JvmName("postSuccessTo")
fun <T> postSuccess(data: PostableLiveData<Resource2<T>>, result: T) = data.postSuccess(result)

@JvmName("postErrorTo")
fun <T> postError(data: PostableLiveData<Resource2<T>>, errorCode: String?, errorMsg: String?) = data.postError(errorCode, errorMsg)
