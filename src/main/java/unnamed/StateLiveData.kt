package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData the owning view model sets or posts to; it may start with a value. */
open class StateLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(initial: T) : super(initial)
}

/** The same settable LiveData, under the names other view models use. */
typealias SettableLiveData<T> = StateLiveData<T>

typealias BaseMutableLiveData<T> = StateLiveData<T>

typealias MutableLiveData<T> = StateLiveData<T>

typealias UpdatableLiveData<T> = StateLiveData<T>

typealias AppLiveData<T> = StateLiveData<T>
