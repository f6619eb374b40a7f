package unnamed

import androidx.lifecycle.MutableLiveData

/** The LiveData the view models keep their state in; they write it through LiveDataUtils.toMutable. */
open class BaseLiveData<T> : MutableLiveData<T>()
