/*
 * Exposes de-authorization state to the UI through three LiveData streams: loading, an Int code
 * and a Boolean success. fetchAuthStatus and deAuthorize each raise the loading flag and run their
 * use case in viewModelScope with the client type. Each then routes the outcome either to
 * handleFailure or to its own success handler. Every outcome path clears the loading flag again.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

class DeAuthViewModel(
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
    private val deAuthorizePlatformUseCase: DeAuthorizeUseCase
) : BaseViewModel(){

    private val codeHolder by lazy { BaseLiveData<Int>() }
    val codeLiveData: LiveData<Int> = codeHolder

    private val successHolder by lazy { BaseLiveData<Boolean>() }
    val successLiveData: LiveData<Boolean> = successHolder

    private val loadingHolder by lazy { BaseLiveData<Boolean>() }
    val loadingLiveData: LiveData<Boolean> = loadingHolder

    /**
     * Clears loading before delegating, so a failed status lookup or de-authorization does not
     * leave the loading flag at true.
     */
    override fun handleFailure(failure: Failure) {
        "handleFailure: ${failure.throwable}"
        loadingHolder.postValue(false)
        super.handleFailure(failure)
    }

    fun fetchAuthStatus(clientType: String) {
        // Set through value, so this must run on the main thread; the handlers clear it with
        // postValue, which accepts any thread.
        loadingHolder.value = true
        getAuthStatusUseCase.execute(viewModelScope, clientType){
            it.flatMap(::handleFailure, ::handleDeAuthorize)
        }
    }

    fun deAuthorize(clientType: String) {
        loadingHolder.value = true
        deAuthorizePlatformUseCase.execute(viewModelScope, clientType){
            it.flatMap(::handleFailure, ::handleConfirmedDeAuthorize)
        }
    }

    private fun handleConfirmedDeAuthorize(success: Boolean) {
        "handleConfirmedDeAuthorize: $success"
        loadingHolder.postValue(false)
        successHolder.value = success
    }

    private fun handleDeAuthorize(success: Int) {
        "handleDeAuthorize: $success"
        loadingHolder.postValue(false)
        codeHolder.value = success
    }

    companion object{

    }
}
