package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that view models expose read-only and write through [LiveDataUtils.toMutable].
 */
open class ValueLiveData<T> : MutableLiveData<T>()
