/*
 * Runs one suspend fetch on the main scope and exposes its outcome as LiveData of Resource.
 * Construction sets loading and launches the fetch right away. The result status picks the success
 * or failure hook before the result is posted. A thrown exception posts a fixed error instead.
 * Call onDestroy to cancel the scope.
 */
package com.tuya.smart.homearmed.base.bean

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.Resource
import unnamed.ResourceStatus as Status
import unnamed.UpdatableLiveData

abstract class NetworkResource<ResultType> : CoroutineScope by MainScope() {

    private val result = UpdatableLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading(data = null)
        createCall()
    }

    companion object {
        /**
         * Lets callers write NetworkResource { ... } with a lambda instead of subclassing.
         */
        operator fun <ResultType> invoke(fetchNetwork: suspend () -> Resource<out ResultType>): NetworkResource<ResultType> {
            return object : NetworkResource<ResultType>() {
                override suspend fun fetchNetwork(): Resource<out ResultType> {
                    return fetchNetwork()
                }
            }
        }
    }

    /**
     * On an exception neither hook runs; only the fixed error resource is posted.
     */
    private fun createCall(): Job = launch(CoroutineExceptionHandler { _, _ ->
        result.postValue(
            Resource.error(
                "the server is busy, please try again",
                "the server is busy, please try again"
            )
        )

    }) {
        val resourceWrapper = fetchNetwork()
        when (resourceWrapper.status) {
            Status.SUCCESS -> {
                onFetchSuccess()
            }
            Status.ERROR -> onFetchFailed()

            else -> {
                //do nothing
            }
        }
        // Posted for every status, after any hook has run.
        result.postValue(resourceWrapper)
    }


    fun asLiveData(): LiveData<Resource<ResultType>> = result
    abstract suspend fun fetchNetwork(): Resource<out ResultType>
    open fun onFetchSuccess() {}
    open fun onFetchFailed() {}
    fun onDestroy() = cancel()
}
