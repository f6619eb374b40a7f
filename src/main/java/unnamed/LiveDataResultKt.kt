package unnamed

/**
 * Each helper wraps its value in the matching Resource2 state before posting.
 */
fun <T> PostableLiveData<Resource2<T>>.postLoading(loadingMessage: String = "") {
    postValue(Resource2.loading(loadingMessage))
}

fun <T> PostableLiveData<Resource2<T>>.postSuccess(result: T) {
    postValue(Resource2.success(result))
}

fun <T> PostableLiveData<Resource2<T>>.postError(errorCode: String?, errorMsg: String?) {
    postValue(Resource2.error(errorCode, errorMsg))
}
