/*
 * Provides a LiveData whose value is posted as null on creation, exposed through create().
 */
package unnamed

import androidx.lifecycle.LiveData

class NullLiveData<T> private constructor() : LiveData<T?>() {
    init {
        postValue(null)
    }

    companion object {
        fun <T> create(): LiveData<T> {
            // The unchecked cast lets callers receive LiveData<T> while observers get null.
            @Suppress("UNCHECKED_CAST") return NullLiveData<T>() as LiveData<T>
        }
    }
}
