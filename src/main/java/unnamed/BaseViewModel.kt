package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/** A view model that keeps the last failure of its requests for its page. */
abstract class BaseViewModel : ViewModel() {
    private val failureHolder = BaseLiveData<Failure>()
    val failure: LiveData<Failure> = failureHolder

    open fun handleFailure(failure: Failure) {
        failureHolder.value = failure
    }
}
