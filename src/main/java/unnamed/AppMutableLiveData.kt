package unnamed

import androidx.lifecycle.MutableLiveData

/** The app's MutableLiveData: with no value, or with a first value. */
open class AppMutableLiveData<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)
}
