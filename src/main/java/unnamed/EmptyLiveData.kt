/*
 * A LiveData whose only value is null, posted once when it is created.
 */
package unnamed

import androidx.lifecycle.LiveData

class EmptyLiveData<T> private constructor() : LiveData<T?>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T?> {
            return EmptyLiveData()
        }
    }
}
